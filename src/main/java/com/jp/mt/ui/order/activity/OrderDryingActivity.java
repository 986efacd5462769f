/*
 * Shows the web page passed in the "url" extra and lets the user download or share a snapshot of
 * it. The download button and the share popup's two targets each check storage permission, record
 * the operation in currOperateType and the target in currentShareType, then call createCurrQrCode.
 * That method draws the WebView into a bitmap on the UI thread and hands it to a worker thread.
 * The worker writes it as a JPEG through saveImage, adds it to the gallery, and then either posts
 * message 0 to viewHandler for a toast or shares the saved path. The type fields are set on the UI
 * thread and read by the worker, which also sets and reads qrcode_image_path.
 */
package com.jp.mt.ui.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.OnClick;

import com.codingending.popuplayout.PopupLayout;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;
import com.yuyh.library.imgsel.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OrderDryingActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.wvWebView)
    WebView wvWebView;

    private AppApplication application;
    private String url;//地址链接
    private String orderNo;

    private PopupLayout popupShareLayout;
    /**
     * Request code sent with the permission request in checkPersimmions. PERMISSIONS_STORAGE asks
     * for both read and write, while only write is checked.
     */
    private static int REQUEST_PERMISSION_CODE = 0x1;
    private static String[] PERMISSIONS_STORAGE = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Built with the no-argument Handler constructor while the activity is created on the main
     * thread, so handleMessage runs there. The worker in createCurrQrCode reaches it through
     * sendViewCommand(0), and any other what value is ignored.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showTopMsg("图片已下载到手机相册");
            }
        }
    };

    /**
     * Set on the UI thread before createCurrQrCode and read by its worker thread to choose between
     * saving only (0) and sharing (1).
     */
    private int currOperateType = 0; //0下载 1分享
    private int currentShareType = 0;//当前分享类型  0朋友圈 1微信
    /**
     * Filled in by saveImage on the worker thread, then passed to ShareUtils.share.
     */
    private String qrcode_image_path = "";


    /**
     * 截取View可视区域，尺寸取View自身的宽高
     *
     * @param config Bitmap.Config
     */
    public static Bitmap capture(View view, float width, float height, boolean scroll, Bitmap.Config config) {
        if (!view.isDrawingCacheEnabled())
            view.setDrawingCacheEnabled(true);

        width = view.getWidth();
        height = view.getHeight();
        Bitmap b = Bitmap.createBitmap((int) width, (int) height, config);
        b.eraseColor(Color.WHITE);

        Canvas c = new Canvas(b);
        int dx = view.getLeft();
        int dy = view.getTop();
        // Without scroll, the canvas is shifted by the view's position in its parent. With scroll,
        // it is shifted by the scroll offsets, so the content now scrolled into view lands at the
        // bitmap's origin.
        if (scroll) {
            dx = view.getScrollX();
            dy = view.getScrollY();
        }
        int s = c.save();
        c.translate(-dx, -dy);
        // width was just set to the view's own width, so the scale is 1 (for example 1080 / 1080).
        float scale = width / (view).getWidth();
        c.scale(scale, scale, dx, dy);
        view.draw(c);
        // 恢复状态
        c.restoreToCount(s);

        // 绘制四个边
        Paint paint = new Paint();
        paint.setColor(Color.TRANSPARENT);
        c.drawRect(0, 0, 1, height, paint);
        c.drawRect(width - 1, 0, width, height, paint);
        c.drawRect(0, 0, width, 1, paint);
        c.drawRect(0, height - 1, width, height, paint);
        c.setBitmap(null);
        return b;
    }

    /**
     * 获取整个webview
     */
    public static Bitmap captureView(View view) throws Throwable {
        Bitmap screenshot;
        // The bitmap takes the view's on-screen width and height, so only what the view draws
        // inside that box is kept. A view that is not laid out has zero size, which makes
        // createBitmap throw; createCurrQrCode catches that.
        screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        view.draw(c);
        return screenshot;
    }

    /**
     * 检查是否授权存储权限
     */
    private boolean checkPersimmions() {
        // Above API 21 without write permission, this shows the request dialog and returns false,
        // so the caller drops the tap. The action only runs on a later tap once permission is
        // granted.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 截取网页保存为图片，然后下载或分享
     */
    private void createCurrQrCode() {
        final Bitmap bitmap;
        try {
            // The page is drawn here, on the UI thread; the worker thread saves and hands it on.
            bitmap = captureView(wvWebView);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return;
        }
        // The worker waits 500 ms, writes the bitmap through saveImage, registers the file with
        // GalleryUtil, then either asks the UI thread for a toast or shares. Any failure is
        // printed and the operation ends silently.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Runs on a worker thread. The share popup is dismissed only after
                    // createCurrQrCode returns.
                    Thread.sleep(500);

                    String path = saveImage(bitmap);
                    GalleryUtil.saveToGallery(mContext, path, "IMAGE");
                    // currOperateType is read here on the worker thread, after the delay, so it
                    // holds whatever the UI thread stored last.
                    if (currOperateType == 0) {//下载
                        sendViewCommand(0);
                    } else {
                        // Shares the path that saveImage just stored, passed as both of the last
                        // two arguments. The target comes from currentShareType, which the popup
                        // sets to 0 or 1.
                        ShareUtils.share(mContext, currentShareType, "", "", qrcode_image_path, qrcode_image_path);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }.start();

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, OrderDryingActivity.class);
    }


    /**
     * 从绘制缓存中获取View的截图，缓存为空时返回null
     */
    public static Bitmap getCacheBitmapFromView(View v) {
        // The drawing cache is switched back off only when it produced a bitmap; otherwise it
        // stays enabled.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache(true);
        Bitmap b = null;
        Bitmap drawingCache = v.getDrawingCache();
        if (drawingCache != null) {
            Bitmap bitmap = Bitmap.createBitmap(drawingCache);
            v.setDrawingCacheEnabled(false);
            return bitmap;
        }
        return b;
    }

    /**
     * 分享弹窗布局
     */
    private void initShareLayout() {
        // The share menu layout has a download entry, which is hidden here. Downloading on this
        // screen goes through the ll_download view in onClick.
        View dialogView = View.inflate(mContext, R.layout.layout_common_media_share_menu, null);
        popupShareLayout = PopupLayout.init(mContext, dialogView);
        popupShareLayout.setOutsideTouchable(true);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_cancel matches no case and only dismisses the popup. A share case that fails
                // the permission check returns before dismiss, so the popup stays open while the
                // permission dialog shows.
                switch (v.getId()) {
                    case R.id.iv_wechat:
                        if (!checkPersimmions()) {
                            return;
                        }
                        currOperateType = 1;
                        currentShareType = 1;//微信
                        createCurrQrCode();
                        break;
                    case R.id.iv_pyq:
                        if (!checkPersimmions()) {
                            return;
                        }
                        currOperateType = 1;
                        currentShareType = 0;//朋友圈
                        createCurrQrCode();
                        break;
                }
                popupShareLayout.dismiss();
            }
        };

        dialogView.findViewById(R.id.ll_download).setVisibility(View.GONE);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.iv_pyq).setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.iv_wechat).setOnClickListener(onClickListener);
    }


    /**
     * Bitmap保存成图片
     */
    private String saveImage(Bitmap bm) {
        // The file name depends only on orderNo, so saving twice for one order overwrites the same
        // file. An orderNo of "A1" gives imagePath + "qrcode_A1.jpg", and a missing extra gives
        // "qrcode_null.jpg" through string concatenation.
        qrcode_image_path = AppConstant.imagePath + "qrcode_" + orderNo + ".jpg";
        try {
            // Any existing file is deleted first. If the delete fails, the error is printed and
            // the write is still attempted.
            FileUtils.deleteFile(new File(qrcode_image_path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // When external storage is not mounted nothing is written, but the path is still stored
        // and returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断sd卡是否存在
            File rootPath = new File(AppConstant.fileRootPath);
            // mkdir creates one directory and no missing parents, so the root folder is made
            // before the image folder.
            if (!rootPath.exists()) {
                rootPath.mkdir();
            }

            File out = new File(AppConstant.imagePath);
            if (!out.exists()) {
                out.mkdir();
            }

            File file = new File(qrcode_image_path);
            try {
                FileOutputStream outStream = new FileOutputStream(file);
                // Written as JPEG at quality 90. The bitmap is recycled after a successful write,
                // so it cannot be drawn again and each save needs a fresh capture.
                bm.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                outStream.flush();
                outStream.close();
                bm.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return qrcode_image_path;
    }

    private void showShareLayout() {
        popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    public static void startAction(Context mContext, String orderNo, String url) {
        Intent intent = new Intent(mContext, OrderDryingActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("orderNo", orderNo);
        mContext.startActivity(intent);
    }

    public Bitmap captureView2(View view) {
        Picture picture = wvWebView.capturePicture();
        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(),
                picture.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        return bitmap;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_drying_activity;
    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        toolbar.setTitleText("我要晒单");
        // url and orderNo come from the extras written by startAction.
        url = getIntent().getStringExtra("url");
        orderNo = getIntent().getStringExtra("orderNo");
        // 设置状态栏
        StatusBarUtils.setStatusBar(this, toolbar, true);
        initShareLayout();

        // The progress dialog stays up until the WebChromeClient reports 100 percent progress.
        startProgressDialog();
        wvWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress >= 100) {
                    stopProgressDialog();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Enables JavaScript and DOM storage. Wide viewport plus overview mode zooms the page out
        // to fit the view's width.
        wvWebView.getSettings().setJavaScriptEnabled(true);
        wvWebView.getSettings().setDomStorageEnabled(true);//设置使用DOM储存API，localStorage
        wvWebView.getSettings().setUseWideViewPort(true);// 调整到适合webview大小
        wvWebView.getSettings().setLoadWithOverviewMode(true);
        wvWebView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);// H5的缓存(AppCache自API 33移除)

        wvWebView.setDrawingCacheEnabled(true);// 启用webView的绘制缓存

        wvWebView.loadUrl(url);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.tv_back, R.id.ll_download, R.id.tv_share})
    @Override
    public void onClick(View v) {
        // tv_share only opens the popup, and the permission check for sharing runs when a target
        // inside it is tapped. ll_download checks permission here.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ll_download:
                if (!checkPersimmions()) {
                    return;
                }
                currOperateType = 0;//下载
                createCurrQrCode();
                break;
            case R.id.tv_share:
                showShareLayout();
                break;
        }
    }

    /**
     * Lets the worker thread hand a message id to viewHandler, whose handleMessage then runs on
     * the main thread.
     */
    public void sendViewCommand(int msgWhat) {
        Message msg = viewHandler.obtainMessage();
        msg.what = msgWhat;
        viewHandler.sendMessage(msg);
    }


}
