/*
 * Registers an existing image or video file with the MediaStore so it shows in the gallery. The
 * media kind comes from the type argument or the file's extension and picks both the MIME type and
 * the image or video collection. From Android 10 a new entry is inserted under Pictures or Movies
 * and the bytes are copied into it; on older versions the entry just points at the file's absolute
 * path. A missing file or a failed insert returns silently.
 */
package com.jp.mt.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册工具类：把下载或生成的图片、视频文件登记到系统相册(MediaStore)
 */
public class GalleryUtil {

    //type为"IMAGE"或"VIDEO"；扩展名是视频格式时也按视频登记
    public static void saveToGallery(Context context, String path, String type) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        String mimeType = null;
        String extension = FileUtil.getFileExtension(path);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        // A video extension wins over the type argument: "clip.MP4" lowercases to "mp4", maps to
        // video/mp4 and goes to the video collection even when type is "IMAGE".
        boolean isVideo = "VIDEO".equals(type) || (mimeType != null && mimeType.startsWith("video/"));
        if (mimeType == null) {
            // Unknown or missing extensions fall back by kind, so a file named "photo" with type
            // "IMAGE" is stored as image/jpeg.
            mimeType = isVideo ? "video/mp4" : "image/jpeg";
        }
        Uri collection = isVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        ContentResolver resolver = context.getContentResolver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            //分区存储：把文件内容复制到相册目录
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, isVideo ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                return;
            }
            InputStream in = null;
            OutputStream out = null;
            try {
                in = new FileInputStream(file);
                out = resolver.openOutputStream(uri);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Drops the half-written entry so the gallery is not left with an empty item; the
                // source file is untouched.
                resolver.delete(uri, null, null);
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            //文件已在外部存储上，登记它的路径
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
            resolver.insert(collection, values);
        }
    }

    public static void addMedia(Context context, String path, String type) {
        saveToGallery(context, path, type);
    }

    public static void addImageToGallery(Context context, String path, String type) {
        saveToGallery(context, path, type);
    }
}
