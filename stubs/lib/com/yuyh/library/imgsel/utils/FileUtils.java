// Stands in for com.yuyh.library.imgsel.utils.FileUtils of yuyh's ImageSelector (not served): the delete helpers.
package com.yuyh.library.imgsel.utils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static void deleteFile(File file) throws IOException {
        if (file.exists() && !file.delete()) {
            throw new IOException("Could not delete " + file);
        }
    }

    public static void deleteFolder(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFolder(file);
                } else {
                    deleteFile(file);
                }
            }
        }
        deleteFile(folder);
    }
}
