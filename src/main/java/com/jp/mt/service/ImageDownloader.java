/*
 * Makes sure the app's root and image directories exist, then downloads a URL into the image
 * directory on an AsyncTask background thread and passes the saved path to a callback on the main
 * thread. The file name is the last slash-separated segment of the URL, so when a file with that
 * name already exists it is reused with no network access. The callback runs for any non-null
 * result, which covers both a fresh download and a reused file.
 */
package com.jp.mt.service;

import android.os.AsyncTask;

import com.jp.mt.app.AppConstant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 图片下载工具
 */
public class ImageDownloader {

    /**
     * 下载图片到图片目录
     */
    public static void download(String url, DownloadCallback callback) {
        String rootPath = AppConstant.fileRootPath;
        File rootFile = new File(rootPath);
        // mkdir creates a single directory level and its boolean result is ignored, so these
        // checks do not confirm that the directories were created.
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        String imagePath = AppConstant.imagePath;
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        downloadTo(imageFile.getPath(), url, callback);
    }

    /**
     * The task takes no parameters, declares Double progress values that are never published, and
     * returns the saved file path as a String.
     */
    private static void downloadTo(final String dirPath, final String url, final DownloadCallback callback) {
        new AsyncTask<Void, Double, String>() {

            InputStream inputStream;
            OutputStream outputStream;
            String fileName;

            @Override
            protected String doInBackground(Void... voids) {

                String[] tempStrings = url.split("/");
                fileName = tempStrings[tempStrings.length - 1];
                File file = new File(dirPath + File.separator + fileName);
                // A file that is already present counts as downloaded and is returned without
                // being checked.
                if (file.exists()) {
                    return file.getPath();
                } else {
                    try {
                        inputStream = new URL(url).openStream();
                        if (inputStream == null) {
                            return null;
                        }

                        outputStream = new FileOutputStream(file);
                        // Copies in 256-byte chunks, and each write uses the count from its read
                        // because the last read is usually shorter.
                        byte[] buffer = new byte[0x100];
                        int readStatus = 0;

                        while ((readStatus = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, readStatus);
                        }
                        if (inputStream != null) {
                            inputStream.close();
                        }
                        if (outputStream != null) {
                            outputStream.close();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // Removes the partly written file so that a later call for the same name
                        // does not find it at the existence check and treat it as cached.
                        file.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                        file.delete();
                    } finally {
                        // Each stream is closed in its own try block, so a failure closing one
                        // still lets the other be closed.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached after success and also after a caught exception, so the path is
                    // returned in both cases.
                    return file.getPath();
                }

            }

            @Override
            protected void onProgressUpdate(Double... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(String savePath) {
                super.onPostExecute(savePath);
                if (savePath != null) {
                    callback.onDownloaded(savePath, url);
                }
            }
        }.execute();
    }

    /**
     * 下载回调
     */
    public static interface DownloadCallback {
        /**
         * path is the saved file's location and url is the same string that was passed to
         * download.
         */
        public void onDownloaded(String path, String url);
    }

}
