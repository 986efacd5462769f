/*
 * Builds and shows the current user's QR code card and lets the user share the saved image.
 * initView starts a worker thread that loads the avatar through Glide and encrypts a string built
 * from the user's openid and id. createCode encodes that string as a QR code with the avatar in
 * its centre, and CodeImage draws the code onto a background drawable and saves the result as a
 * JPEG. viewHandler then shows the card on the main thread and closes the progress dialog. The
 * send button shares the file only after saveImage has set filePath.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.util.DesCipher;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.ShareUtils;
import com.mt.mmt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class QrcodeActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;

    /**
     * Set from the display metrics before the worker starts; sizes are scaled by density / 3, so a
     * density of 3 keeps the base sizes.
     */
    private float density = 0;// 屏幕密度
    private int IMAGE_HALFWIDTH = 45;// 中心图片的一半宽度
    private int QR_WIDTH = 600;

    /**
     * Written by the worker thread in saveImage and read on the main thread in onClick, hence
     * volatile; stays empty until a save succeeds.
     */
    private volatile String filePath = "";

    /**
     * Set by the worker before it posts message 0: null if the avatar load or QR encoding threw,
     * and the bare QR code if only CodeImage threw.
     */
    private Bitmap bitmap;
    private AppApplication application;

    @Override
    public void initView() {

        application = (AppApplication) getApplication();

        StatusBarUtils.setStatusBar(this, ntb, false);
        ntb.setTitleText(getString(R.string.qrcode_card));

        // 获取屏幕密度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;

        // Both the success path and the failure path of the worker send message 0, so the dialog
        // closes whichever path runs.
        startProgressDialog("正在加载二维码...");
         new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap();
                    requestBuilder.load(application.getCurrentUser().getHeadimgurl());
                    // get() blocks this worker thread until Glide delivers a 150 by 150
                    // centre-cropped bitmap, and it throws if the load fails, which jumps to the
                    // outer catch.
                    Bitmap bmp = (Bitmap) ((RequestBuilder) requestBuilder.centerCrop()).submit(150, 150).get();
                    String remote_text = "MORETEAMUSER" + application.getCurrentUser().getOpenid() + application.getCurrentUser().getUserId();
                    try {
                        // If encryption throws, the plain concatenated text is encoded instead.
                        remote_text = DesCipher.encrypt(remote_text, "GBK", "CHANGEME");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bitmap = createCode(remote_text, bmp, BarcodeFormat.QR_CODE);
                    bitmap = CodeImage(bitmap);
                    sendViewCommand(0);
                } catch (Exception e) {
                    sendViewCommand(0);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // iv_qrcode is checked because unbind nulls it if the screen is torn down before the
            // worker finishes.
            if (msg.what == 0) {
                if (iv_qrcode != null) {
                    iv_qrcode.setImageBitmap(bitmap);
                }
                stopProgressDialog();
            }
        }
    };

    public void sendViewCommand(int what) {
        Message msg = viewHandler.obtainMessage();
        msg.what = what;
        viewHandler.sendMessage(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_qrcode_act;
    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_back, R.id.btn_send})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_send:
                // Without a successful save, for example when external storage is not mounted, the
                // tap does nothing.
                if (filePath.isEmpty()) {
                    break;
                }
                ShareUtils.share(1, "我的二维码", "我的二维码", filePath + "/mt_my_qrcode.jpg", filePath + "/mt_my_qrcode.jpg");
                break;
        }
    }

    /**
     * 将二维码绘制到背景图上并保存
     *
     * @param bitmap 二维码图片
     * @return 合成后的图片
     */
    public Bitmap CodeImage(Bitmap bitmap) {
        Bitmap bg_myqrcode = BitmapFactory.decodeResource(getResources(), R.drawable.bg_myqrcode);
        // Canvas needs a mutable bitmap, so the decoded background is copied into a mutable
        // ARGB_8888 one.
        bg_myqrcode = bg_myqrcode.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap dstbmp = Bitmap.createBitmap(bg_myqrcode);
        Canvas canvas = new Canvas(dstbmp);
        Paint paint = new Paint();
        int bg_W = bg_myqrcode.getWidth();
        int bg_H = bg_myqrcode.getHeight();
        int bar_W = bitmap.getWidth();
        int bar_H = bitmap.getHeight();
        paint.setColor(Color.TRANSPARENT);
        paint.setAlpha(0);
        canvas.drawRect(0, 0, bg_myqrcode.getWidth(), bg_myqrcode.getHeight(), paint);
        Paint paint2 = new Paint();
        // The code's top-left corner sits at (305, 480) scaled by density / 3; at density 2 that
        // is (203, 320).
        canvas.drawBitmap(bitmap, (int) (305 * density / 3.0f), (int) (480 * density / 3.0f), paint2);
        canvas.save();
        canvas.restore();

        saveImage(dstbmp);
        return dstbmp;
    }

    /**
     * 生成中心带logo的码图
     *
     * @param contents 内容
     * @param logoBmp  logo
     * @param format   格式
     * @return 生成的图片
     * @throws WriterException
     */
    public Bitmap createCode(String contents, Bitmap logoBmp, BarcodeFormat format) throws WriterException {
        // Both fields are overwritten with scaled values. At density 2, 45 becomes 30 and 600
        // becomes 400, giving a 400-pixel code with a 60-pixel logo square.
        IMAGE_HALFWIDTH = (int) (IMAGE_HALFWIDTH * density / 3.0f);
        QR_WIDTH = (int) (QR_WIDTH * density / 3.0f);
        // 缩放
        Matrix m = new Matrix();
        // Scales the avatar to a square of 2 * IMAGE_HALFWIDTH; a 150-pixel avatar with a half
        // width of 45 gets factor 0.6 and becomes 90 by 90.
        float sx = (float) 2 * IMAGE_HALFWIDTH / logoBmp.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / logoBmp.getHeight();
        m.setScale(sx, sy);// 设置缩放信息
        // 将logo图片按martix设置的信息缩放
        logoBmp = Bitmap.createBitmap(logoBmp, 0, 0, logoBmp.getWidth(), logoBmp.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8"); // 设置字符编码
        hst.put(EncodeHintType.QR_VERSION, "7"); // 设置二维码版本
        BitMatrix matrix = writer.encode(contents, format, QR_WIDTH, QR_WIDTH, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // 二维矩阵转为一维像素数组,也就是一直横着排了
        int halfW = width / 2;
        int halfH = height / 2;

        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels strictly inside the centre square come from the logo. With width 600 and
                // half width 45, x runs from 256 to 344 and maps to logo column x - 300 + 45, that
                // is 1 to 89, inside the 90-pixel logo.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) {
                    pixels[y * width + x] = logoBmp.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    // 这里的matrix.get()方法如果返回true，是黑色色块
                    if (matrix.get(x, y)) {
                        // Only dark modules are written; every other pixel keeps the array's 0,
                        // which is fully transparent in ARGB, so the background shows through when
                        // CodeImage draws the code.
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }


    private void saveImage(Bitmap bmp) {

        // When external storage is not mounted, nothing is written and filePath stays empty.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String dir = AppConstant.fileRootPath;
            File file = new File(dir);
            if (!file.exists())
                file.mkdir();
            dir = AppConstant.imagePath;
            file = new File(dir);
            if (!file.exists())
                file.mkdir();
            file = new File(dir, "mt_my_qrcode.jpg");
            file.exists();
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                // filePath is set only after compress and flush succeed, and that is what enables
                // sharing.
                filePath = dir;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, QrcodeActivity.class);
        context.startActivity(intent);
    }


}
