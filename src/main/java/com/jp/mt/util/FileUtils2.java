/*
 * Empties a directory recursively while keeping the directory itself; a path that is not a
 * readable directory does nothing.
 */
package com.jp.mt.util;

import java.io.File;

/**
 * 目录工具类
 */
public class FileUtils2 {

    //删除目录下的全部文件和子目录(目录本身保留)
    public static void deleteDirectory(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursing first matters because File.delete fails on a directory that still has
                // entries.
                deleteDirectory(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
