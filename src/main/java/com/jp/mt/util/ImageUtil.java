/*
 * Decodes image files at reduced size and writes bitmaps back to disk. decodeSampledBitmap reads
 * only the bounds first, then decodes with a power-of-two sample rate; loadScaledBitmap builds on
 * it with an exact proportional shrink. Failures show up as a null bitmap or a printed stack
 * trace, not as exceptions.
 */
package com.jp.mt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtil {

    //按目标宽高采样读取图片(不小于目标尺寸的最大2的幂采样率)
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the rate while the halved size still covers both targets: a 4000x3000 image with
        // a 1000x750 target goes 1, 2, 4 and stops because 4000/8 is below 1000, so it decodes at
        // 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadSampledBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }

    //读取图片并等比缩小到不超过maxWidth x maxHeight
    public static Bitmap loadScaledBitmap(String path, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeSampledBitmap(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        // A 1000x800 bitmap with a 500x500 limit gives scale 0.5 and becomes 500x400; a scale of 1
        // or more returns the bitmap unchanged, so small images are never enlarged.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        // createScaledBitmap can return the same instance when the size is unchanged, and that one
        // must stay alive for the caller.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    //保存图片到文件，recycle为true时保存后回收
    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, boolean recycle) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (recycle) {
            bitmap.recycle();
        }
    }
}
