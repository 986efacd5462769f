/*
 * Small file helpers that create a directory tree, read a file-name extension and delete a single
 * plain file; the results of mkdirs and delete are ignored.
 */
package com.jp.mt.util;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    //目录不存在时创建
    public static void ensureDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    //文件扩展名(不含点)，没有时返回null
    public static String getFileExtension(String path) {
        if (path == null) {
            return null;
        }
        // Only the last path segment is searched, so "/a.b/c" gives null, "x.tar.gz" gives "gz"
        // and ".hidden" gives "hidden"; a trailing dot also gives null.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return null;
        }
        return name.substring(dot + 1);
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }
}
