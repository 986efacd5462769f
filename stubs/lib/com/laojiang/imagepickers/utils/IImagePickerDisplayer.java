// Stands in for com.laojiang.imagepickers.utils.IImagePickerDisplayer of laojiang's ImagePicker (not served).
package com.laojiang.imagepickers.utils;

import android.content.Context;
import android.widget.ImageView;

public interface IImagePickerDisplayer {

    void display(Context context, String url, ImageView imageView, int maxWidth, int maxHeight);
}
