/*
 * Turns the wallet page link for the current user into a QR code, shows it, and writes it to a
 * JPEG file that the send button shares. initView does all of this once. filePath is set only
 * after both encoding and saving succeed, and the click handler checks it before sharing.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 钱包收款码：钱包页地址({uid} 换成用户 id)的二维码，存到图片目录后可发给微信好友
 */
public class WxMoneyCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Requested size in pixels for both sides of the code.
     */
    private static final int QR_WIDTH = 400;

    private NormalTitleBar ntb;
    private ImageView iv_qrcode;
    private String filePath;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, WxMoneyCodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_wx_money_code_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        StatusBarUtils.setStatusBar(this, ntb, false);
        ntb.setTitleText("收款码");

        AppApplication application = (AppApplication) getApplication();
        // Every {uid} in the configured link is replaced with the numeric user id.
        String url = application.getAppInfo().getWallet().getUrl()
                .replace("{uid}", "" + application.getCurrentUser().getUserId());
        try {
            Bitmap bitmap = createCode(url);
            iv_qrcode.setImageBitmap(bitmap);
            filePath = saveImage(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("收款码生成失败");
        }
    }

    private Bitmap createCode(String contents) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.QR_CODE, QR_WIDTH, QR_WIDTH);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are stored row by row: the module at column x, row y lands at y*width+x,
                // so x=3, y=2 in a 400-wide matrix is index 803. Set modules become black and the
                // rest white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private String saveImage(Bitmap bitmap) throws Exception {
        File dir = new File(AppConstant.imagePath);
        dir.mkdirs();
        // The file name is fixed, so each visit overwrites the previous image.
        File file = new File(dir, "mt_money_code.jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file.getPath();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_send:
                // Without a saved file the tap is ignored.
                if (filePath != null) {
                    ShareUtils.share(1, "我的收款码", "我的收款码", filePath, filePath);
                }
                break;
        }
    }
}
