/*
 * Shows a brand's name, intro and logo, and builds a QR code for the brand's share URL with the
 * logo drawn in its centre. initView parses the brand JSON from the intent extra, then starts a
 * worker thread that loads the logo with Glide. The worker calls createCode, which encodes the QR,
 * saves a JPEG copy to external storage and returns the image, which is kept in the bitmap field.
 * sendViewCommand(0) then hands off to the main-thread Handler, which puts that image on screen
 * and closes the progress dialog. The download and share buttons check storage permission first
 * and then delegate to a ViewShareManager built on ll_qrcode.
 */
package com.jp.mt.ui.brand.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.brand.bean.BrandInfo;
import com.jp.mt.ui.common.widget.ViewShareManager;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class BrandQrCodeActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_intro)
    TextView tv_intro;
    @Bind(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    private AppApplication application;
    private BrandInfo brand;
    /**
     * Stays 0 until initView reads the display density; createCode multiplies sizes by density /
     * 3, so calling it earlier would give zero sizes.
     */
    private float density = 0;
    /**
     * Written on the worker thread and read in handleMessage on the main thread. It stays null if
     * QR generation fails, so the image view is then given null.
     */
    private Bitmap bitmap;
    private ViewShareManager mViewShareManager;

    //这个是中间图片的一半宽度
    private int IMAGE_HALFWIDTH = 45;
    //这个是二维码的宽高
    private int QR_WIDTH = 700;

    private String filePath = "";

    private static int REQUEST_PERMISSION_CODE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /*检查存储写入权限*/
    private boolean checkPersimmions() {
        // Checks only on API levels above 21; older devices always report true. If write access is
        // missing, it asks for both read and write and returns false, so the click handler stops
        // and the user must tap again once the permission is granted.
        if (Build.VERSION.SDK_INT > 21) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);//没有权限,提示对话框通过权限
                return false;//此时没有获得权限
            }
        }
        return true;//已经获取到权限了.
    }

    /**
     * Writes the QR as a JPEG at quality 100 to mt_my_qrcode.jpg, replacing any earlier file. It
     * does nothing when external storage is not mounted, and prints and swallows any write
     * failure.
     */
    private void saveImage(Bitmap bitmap) {
        if (android.os.Environment.getExternalStorageState()
                .equals(android.os.Environment.MEDIA_MOUNTED)) {

            // mkdir creates only one level, so the root directory is created before the image
            // directory inside it.
            filePath = AppConstant.fileRootPath;
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            filePath = AppConstant.imagePath;
            File dir1 = new File(filePath);
            if (!dir1.exists()) {
                dir1.mkdir();
            }

            File file = new File(filePath, "mt_my_qrcode.jpg");
            file.exists();
            try {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    // The finally block closes the stream even when compress or flush throws.
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * data must be a JSON string of a BrandInfo, because initView parses it back from the "data"
     * extra.
     */
    public static void startAction(Context context, String data) {
        Intent intent = new Intent(context, BrandQrCodeActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_qrcode_act;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Returns a QR bitmap with the logo drawn over its centre square. The light modules are
     * opaque white.
     */
    public Bitmap createCode(String content, Bitmap logoBitmap, BarcodeFormat barcodeFormat) throws WriterException {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_qrcode.getLayoutParams();
        // Sizes are set for density 3. At density 3 they stay 45 and 700; at density 2 they become
        // 30 and 466, because 700 * 2 / 3 = 466.67 is truncated.
        IMAGE_HALFWIDTH = (int) (IMAGE_HALFWIDTH * density / 3);
        QR_WIDTH = (int) (QR_WIDTH * density / 3);

        Matrix m = new Matrix();
        // Scales the logo to 2 * IMAGE_HALFWIDTH on each side. For example, with Glide's 150 x 150
        // logo and a half-width of 45, sx = 90 / 150 = 0.6, which gives a 90 x 90 logo.
        float sx = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / logoBitmap.getHeight();
        m.setScale(sx, sy);//设置缩放信息
        Bitmap scaleBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(), logoBitmap.getHeight(), m, false);

        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");//设置字符编码
        hst.put(EncodeHintType.QR_VERSION, "7");

        // The matrix size is read back from the result rather than assumed to be QR_WIDTH, and all
        // later indexing uses that width and height.
        BitMatrix matrix = writer.encode(content, barcodeFormat, QR_WIDTH, QR_WIDTH, hst);
        int width = matrix.getWidth();
        int height = matrix.getHeight();

        int halfW = width / 2;
        int halfH = height / 2;

        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The bounds are strict, so the window is 2 * IMAGE_HALFWIDTH - 1 pixels wide and
                // the logo offset runs from 1 to 2 * IMAGE_HALFWIDTH - 1. For example, with width
                // 700 and a half-width of 45, x runs from 306 to 394 and the logo column runs from
                // 1 to 89.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                    pixels[y * width + x] = scaleBitmap.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    // Outside the logo window, dark modules become opaque black and light modules
                    // opaque white.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
        }
        Bitmap mbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mbitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        // The save runs on the calling worker thread, so the file is written before the bitmap is
        // returned.
        saveImage(mbitmap);
        return mbitmap;
    }


    @Override
    public void initView() {
        StatusBarUtils.setStatusBarStyle(this, null, false);
        density = getResources().getDisplayMetrics().density;
        application = (AppApplication) getApplication();
        // If this yields null, no title or text is set, no thread starts and no QR code is
        // produced.
        brand = (BrandInfo) JsonUtils.fromJson(getIntent().getStringExtra("data"), BrandInfo.class);

        if (brand != null) {
            ntb.setTitleText(brand.getTitle());
            tv_name.setText(brand.getTitle());
            tv_intro.setText(brand.getIntro());
            ImageLoaderUtils.displayRound(mContext, iv_icon, brand.getLogo());

            // Glide's submit().get() blocks until the image is ready, which is why loading and
            // encoding run on a separate thread. The logo is center-cropped to 150 x 150 before
            // being passed to createCode.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        RequestBuilder<Bitmap> rb = Glide.with(mContext).asBitmap();
                        rb.load(brand.getLogo());
                        Bitmap logo = rb.centerCrop().submit(150, 150).get();
                        //把logo图的Bitmap传入生成一个中间有logo图的二维码

                        String content = brand.getShare_url();

                        bitmap = createCode(content, logo, BarcodeFormat.QR_CODE);
                        sendViewCommand(0);
                    } catch (Exception e) {
                        // The failure path also sends command 0, so the progress dialog is closed
                        // whether or not the QR code was built.
                        sendViewCommand(0);
                        e.printStackTrace();
                    }

                }
            }).start();
        }

        // The share manager is created even when brand is null, so the download and share buttons
        // still reach it.
        mViewShareManager = new ViewShareManager(this, ll_qrcode, "brand");
    }

    @OnClick({R.id.tv_back, R.id.ll_download, R.id.tv_share})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_download:
                // Both ll_download and tv_share stop here until storage permission is granted.
                if (!checkPersimmions()) {
                    return;
                }
                mViewShareManager.createCurrQrCode();
                break;
            case R.id.tv_share:
                if (!checkPersimmions()) {
                    return;
                }
                mViewShareManager.showShareLayout();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A true result means the video player handled the back press itself, so the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * A Handler made without a Looper binds to the thread that creates it; this field is set while
     * the activity is constructed, so messages are handled on the main thread.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (iv_qrcode != null) {
                    iv_qrcode.setImageBitmap(bitmap);
                }
                stopProgressDialog();
            }
        }
    };

    /**
     * The worker thread calls this method; the message it sends is handled by viewHandler on the
     * main thread.
     */
    public void sendViewCommand(int command) {
        Message m = viewHandler.obtainMessage();
        m.what = command;
        viewHandler.sendMessage(m);
    }
}
