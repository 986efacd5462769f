// Stands in for the picker screen of laojiang's ImagePicker (not served). There is no camera or gallery UI here:
// it takes the newest media from MediaStore (or the given data), crops if asked, and returns them as "ImageBeans".
package com.laojiang.imagepickers.ui.grid.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageDataActivity extends Activity {

    public static final String EXTRA_PICK_TYPE = "imagepicker.pickType";
    public static final String EXTRA_MAX_NUM = "imagepicker.maxNum";
    public static final String EXTRA_NEED_VIDEO = "imagepicker.needVideo";
    public static final String EXTRA_CACHE_PATH = "imagepicker.cachePath";
    public static final String EXTRA_CROP = "imagepicker.crop";
    public static final String EXTRA_RESULT_CODE = "imagepicker.resultCode";
    public static final String EXTRA_INIT_DATA = "imagepicker.initData";
    public static final String RESULT_KEY = "ImageBeans";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImagePickType pickType = ImagePickType.valueOf(getIntent().getStringExtra(EXTRA_PICK_TYPE));
        int maxNum = pickType == ImagePickType.SINGLE ? 1 : Math.max(1, getIntent().getIntExtra(EXTRA_MAX_NUM, 1));
        ArrayList<MediaDataBean> picked = new ArrayList<>();
        if (pickType == ImagePickType.DEFAULT_DATA) {
            List<MediaDataBean> initData = getIntent().getParcelableArrayListExtra(EXTRA_INIT_DATA);
            if (initData != null) {
                picked.addAll(initData.subList(0, Math.min(maxNum, initData.size())));
            }
        } else if (pickType != ImagePickType.ONLY_CAMERA) {
            // No camera on this host: ONLY_CAMERA returns nothing.
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, maxNum, picked);
            if (getIntent().getBooleanExtra(EXTRA_NEED_VIDEO, false) && picked.size() < maxNum) {
                query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, maxNum, picked);
            }
        }
        int[] crop = getIntent().getIntArrayExtra(EXTRA_CROP);
        if (crop != null && picked.size() == 1) {
            crop(picked.get(0), crop, getIntent().getStringExtra(EXTRA_CACHE_PATH));
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(getIntent().getIntExtra(EXTRA_RESULT_CODE, RESULT_OK),
                    new Intent().putParcelableArrayListExtra(RESULT_KEY, picked));
        }
        finish();
    }

    /** Adds the newest media of the collection, up to maxNum in all. */
    private void query(Uri collection, int maxNum, List<MediaDataBean> picked) {
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(collection, projection, null, null,
                    MediaStore.MediaColumns.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            return;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (picked.size() < maxNum && cursor.moveToNext()) {
                MediaDataBean bean = new MediaDataBean();
                bean.setImageId(cursor.getString(0));
                bean.setMediaPath(cursor.getString(1));
                bean.setThumbnailPath(cursor.getString(1));
                picked.add(bean);
            }
        } finally {
            cursor.close();
        }
    }

    /** Crops the centre to aspectX:aspectY, scales to outputX x outputY and saves a JPEG in cachePath. */
    private void crop(MediaDataBean bean, int[] crop, String cachePath) {
        Bitmap source = BitmapFactory.decodeFile(bean.getMediaPath());
        if (source == null || cachePath == null) {
            return;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (width * crop[1] > height * crop[0]) {
            width = height * crop[0] / crop[1];
        } else {
            height = width * crop[1] / crop[0];
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, crop[2], crop[3], true);
        File dir = new File(cachePath);
        dir.mkdirs();
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            bean.setMediaPath(out.getAbsolutePath());
            bean.setThumbnailPath(out.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
