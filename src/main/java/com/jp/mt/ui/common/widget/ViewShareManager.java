/*
 * Renders shareView into a bitmap on a white background and writes it as a JPEG under the app's
 * external pictures directory. The file is then either added to the gallery or, after the user
 * picks WeChat friends or Moments, passed by path to ShareUtils. Both actions go through
 * saveViewImage and stop silently if the view has no size yet.
 */
package com.jp.mt.ui.common.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.ImageUtil;
import com.jp.mt.util.ShareUtils;

import java.io.File;

/**
 * 把页面上的一块布局(二维码海报等)截成图片：保存到相册，或分享到微信好友、朋友圈
 */
public class ViewShareManager {

    private Activity activity;
    private View shareView;
    private String tag;

    public ViewShareManager(Activity activity, View shareView, String tag) {
        this.activity = activity;
        this.shareView = shareView;
        this.tag = tag;
    }

    //截图保存到相册
    public void createCurrQrCode() {
        String path = saveViewImage();
        if (path == null) {
            // Nothing is saved and no toast appears when the view has not been laid out.
            return;
        }
        GalleryUtil.saveToGallery(activity, path, "IMAGE");
        Toast.makeText(activity, "图片已保存到相册", Toast.LENGTH_SHORT).show();
    }

    //选择分享到微信好友或朋友圈
    public void showShareLayout() {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(new String[]{"微信好友", "朋友圈"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each pick writes a new image file, because the file name carries the
                        // current time.
                        String path = saveViewImage();
                        if (path == null) {
                            return;
                        }
                        // The first item, friends, passes type 1; the second, Moments, passes 0.
                        int type = which == 0 ? 1 : 0;
                        ShareUtils.share(activity, type, "", "", path, path);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    //把布局画到图片上并保存为jpg，布局还没有尺寸时返回null
    private String saveViewImage() {
        if (shareView.getWidth() <= 0 || shareView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(shareView.getWidth(), shareView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is filled white first because JPEG keeps no transparency, so clear areas of
        // the view would otherwise not come out white.
        canvas.drawColor(Color.WHITE);
        shareView.draw(canvas);
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // For a tag of "shop" the file is shop_qrcode_ followed by the current milliseconds and
        // .jpg.
        String path = new File(dir, tag + "_qrcode_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        ImageUtil.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG, true);
        return path;
    }
}
