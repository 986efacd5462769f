// Stands in for com.laojiang.imagepickers.utils.GlideImagePickerDisplayer of laojiang's ImagePicker (not served): loads with Glide.
package com.laojiang.imagepickers.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImagePickerDisplayer implements IImagePickerDisplayer {

    @Override
    public void display(Context context, String url, ImageView imageView, int maxWidth, int maxHeight) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView);
    }
}
