// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mt.mmt.R;

public class ImageLoaderUtils {
    /** Loads url with a grey placeholder, also shown on failure. */
    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions()
                        .placeholder(R.color.lib_common_image_placeholder)
                        .error(R.color.lib_common_image_placeholder))
                .into(imageView);
    }

    /** Loads a drawable resource. */
    public static void display(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** Loads url with a transparent placeholder. */
    public static void displayBlank(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(android.R.color.transparent))
                .into(imageView);
    }

    /** Loads url without any placeholder. */
    public static void displayNoPlace(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Loads url cropped to a circle. */
    public static void displayRound(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().circleCrop()
                        .placeholder(R.color.lib_common_image_placeholder)
                        .error(R.color.lib_common_image_placeholder))
                .into(imageView);
    }

    /** Loads a drawable resource cropped to a circle. */
    public static void displayRound(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** A copy of bitmap with its corners rounded by pixels. */
    public static Bitmap toRoundCorner(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
