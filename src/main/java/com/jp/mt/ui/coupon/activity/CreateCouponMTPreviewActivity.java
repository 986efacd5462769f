/*
 * Shows a preview of one coupon the user created: it loads the coupon from the server by id, fills
 * the preview views, and builds a QR code for the coupon's share link. The QR code is built on a
 * worker thread from a bundled logo and handed back through a Handler, which sets the image on the
 * main thread and closes the loading dialog. A switch turns the coupon on or off on the server;
 * the isload flag keeps the switch from sending requests while it is set by code rather than by
 * the user. Buttons copy the share text to the clipboard, open the share panel or download, and
 * open the coupon's claim log.
 */
package com.jp.mt.ui.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.common.widget.ViewShareManager;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.kyleduo.switchbutton.SwitchButton;
import com.mt.mmt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

/**
 * <p>
 * 生成优惠券预览Activity
 * <p>
 */
public class CreateCouponMTPreviewActivity extends BaseActivity {
    /**
     * These fields are filled by the matching ViewBinder by resource id and set to null on unbind.
     */
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_limit_num)
    TextView tv_limit_num;
    @Bind(R.id.tv_use_goods)
    TextView tv_use_goods;
    @Bind(R.id.tv_use_time)
    TextView tv_use_time;
    @Bind(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_use_time_after)
    TextView tv_use_time_after;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.iv_goods_image)
    ImageView iv_goods_image;
    @Bind(R.id.iv_user_head)
    ImageView iv_user_head;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.tv_user_name)
    TextView tv_user_name;
    @Bind(R.id.tv_goods_title)
    TextView tv_goods_title;
    @Bind(R.id.tv_use_goods_id)
    TextView tv_use_goods_id;
    @Bind(R.id.tv_coupon_content)
    TextView tv_coupon_content;
    @Bind(R.id.tv_coupon_amount)
    TextView tv_coupon_amount;
    @Bind(R.id.tv_coupon_link)
    TextView tv_coupon_link;
    @Bind(R.id.tv_copy)
    TextView tv_copy;
    @Bind(R.id.tv_share_doc)
    TextView tv_share_doc;
    @Bind(R.id.ll_use_goods_value)
    LinearLayout ll_use_goods_value;
    @Bind(R.id.ll_time_fixed)
    LinearLayout ll_time_fixed;
    @Bind(R.id.ll_coupon_qrcode)
    LinearLayout ll_coupon_qrcode;
    @Bind(R.id.sb_status)
    SwitchButton sb_status;
    @Bind(R.id.tv_status)
    TextView tv_status;
    /**
     * Client for the named server calls; both requests below post through it with this activity as
     * context.
     */
    private SoapManager mAbSoapUtil = null;
    private AppApplication application;
    private UserInfo user;

    /**
     * 优惠券ID
     */
    private int couponId = 0;
    /** 设备的像素密度 */
    private float density = 0;
    /**
     * 数据是否已加载
     */
    private boolean isload = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_create_coupon_mt_preview2;
    }

    @Override
    public void initPresenter() {

    }

    /** 分享管理 */
    private ViewShareManager mViewShareManager;

    /**
     * 启动器
     */
    public static void startAction(Context context, int couponId) {
        // The extra key "couponId" must match the key read in initView; a missing extra is read
        // there as 0.
        Intent intent = new Intent(context, CreateCouponMTPreviewActivity.class);
        intent.putExtra("couponId", couponId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // The switch listener is set before GetCoupon so that setView's setChecked call updates
        // the label; isload is still false at that point, so no update request is sent.
        toolbar.setTitleText("优惠券预览");
        StatusBarUtils.setStatusBarLayout(this, toolbar, false);
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();
        user = application.getCurrentUser();
        couponId = getIntent().getIntExtra("couponId", 0);
        density = this.getResources().getDisplayMetrics().density;
        // The share manager works on ll_coupon_qrcode, the block that holds the generated QR
        // image.
        mViewShareManager = new ViewShareManager(this, ll_coupon_qrcode, "coupon_mt");
        setSwitchListener();
        GetCoupon();
    }


    /**
     * 按钮点击事件
     */
    @OnClick({R.id.tv_back, R.id.tv_share, R.id.tv_copy, R.id.ll_coupon_log, R.id.ll_download})
    public void onClick(View view) {
        // All five click targets arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_share:
                // 显示分享页面
                mViewShareManager.showShareLayout();
                // Share and download also copy the text, with a toast; the copy button copies
                // without a toast and asks about opening WeChat instead.
                copyDoc(true);
                break;
            case R.id.ll_download:
                //点击下载
                mViewShareManager.createCurrQrCode();
                copyDoc(true);
                break;
            case R.id.tv_copy:
                copyDoc(false);
                ShareUtil.showShareDialog(mContext, "推广文案已复制，是否前往微信");
                break;
            case R.id.ll_coupon_log:
                CouponGetListActivity.startAction(mContext, couponId);
                break;
        }
    }

    /**
     * 复制推广文案
     */
    private void copyDoc(boolean isAlert) {
        // Builds the text from the shown share text and, once the coupon is loaded, a blank line
        // then the link title and URL; for text "A", title "Link:" and URL "u" the clipboard gets
        // "A\n\nLink:u". Before loading only the shown text is copied.
        String coupon_content = tv_coupon_content.getText().toString();
        if (couponItem != null) {
            coupon_content = coupon_content + "\n\n" + couponItem.getShare_url_title();
            coupon_content = coupon_content + couponItem.getShare_url();
        }
        ShareUtil.copyToClipboard(mContext, coupon_content);
        if (isAlert) {
            showShortToast("推广文案已复制");
        }
    }

    /**
     * 查询优惠券信息
     */
    private void GetCoupon() {
        // The dialog is closed on failure here; on success it is closed in onSuccess and again by
        // the Handler once the QR code is done.
        startProgressDialog("加载中...");
        final RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("couponId", couponId + "");
        // The user id is read from the current user again at call time, not from the user field.
        params.put("userId", application.getCurrentUser().getUserId() + "");
        mAbSoapUtil.post(this, "GetCreateCouponInfo", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                showShortToast("获取优惠券信息失败03");
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int code, String t, int i) {
                try {
                    stopProgressDialog();
                    // The reply is parsed as a BaseResult holding a CouponItem; a result code of 1
                    // or more fills the views, and any other code leaves the screen unfilled with
                    // no message.
                    BaseResult result = (BaseResult) JsonUtils.fromJson(t, new TypeToken<BaseResult<CouponItem>>() {
                    }.getType());
                    if (result.getResultCode() >= 1) {
                        setView((CouponItem) result.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 更新优惠券开关状态
     */
    private void UpdateCouponStatus() {
        startProgressDialog("加载中...");
        final RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("couponId", couponId + "");
        // The status sent is the switch's state at the moment of the toggle: 1 when checked, else
        // 0.
        final int istatus = sb_status.isChecked() ? 1 : 0;
        params.put("status", istatus + "");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        mAbSoapUtil.post(this, "UpdateCouponStatus", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int errorNo, String strMsg, Throwable t) {
                showShortToast("修改优惠券状态失败");
                stopProgressDialog();
                // Puts the switch back to where it was before the toggle: a failed attempt to turn
                // on (1) sets it unchecked, a failed attempt to turn off (0) sets it checked.
                revertSwitch(istatus != 1);
            }

            @Override
            public void onSuccess(int code, String t, int i) {
                try {
                    stopProgressDialog();
                    // Parsed without a data type because only the result code is read.
                    BaseResult result = (BaseResult) JsonUtils.fromJson(t, BaseResult.class);
                    if (result.getResultCode() >= 1) {
                        if (istatus == 1) {
                            showTopMsg("优惠券已开启");
                        } else {
                            showTopMsg("优惠券已关闭");
                        }
                    } else {
                        showShortToast("修改优惠券状态失败");
                        revertSwitch(istatus != 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("修改优惠券状态失败");
                    revertSwitch(istatus != 1);
                }
            }
        });
    }

    /**
     * Stays null until setView runs; copyDoc checks it before adding the link.
     */
    private CouponItem couponItem = null;

    /**
     * 数据绑定到视图
     */
    private void setView(CouponItem couponItem) {
        // Any exception here ends in the catch, so a step that throws skips all later ones,
        // including isload and the QR code thread. The catch closes the progress dialog.
        try {
            this.couponItem = couponItem;
            tv_coupon_title.setText(this.couponItem.getTitle());
            ImageLoaderUtils.display(mContext, iv_image, this.couponItem.getCover_image());
            ImageLoaderUtils.display(mContext, iv_goods_image, this.couponItem.getCover_image());
            ImageLoaderUtils.displayRound(mContext, iv_user_head, user.getHeadimgurl());
            tv_user_name.setText(user.getNick_name() + "");
            tv_num.setText(this.couponItem.getNum() + "");
            // The amount is cast to int before display, so a fractional part is dropped: 9.9 shows
            // as "9".
            tv_amount.setText((int) this.couponItem.getAmount() + "");

            tv_limit_num.setText(this.couponItem.getLimit_num() + "");
            tv_use_time.setText(this.couponItem.getUse_time_type_desc());
            tv_use_time_after.setText(this.couponItem.getUse_time_after() + "");
            tv_use_goods.setText(this.couponItem.getUse_goods_desc());

            tv_coupon_amount.setText((int) this.couponItem.getAmount() + "");
            tv_share_doc.setText(this.couponItem.getShare_doc());

            // The icon is loaded only when its URL is not empty; a first goods item below replaces
            // it with that item's cover image.
            if (StringUtils.isNotEmpty(this.couponItem.getUse_goods_value_icon(), false)) {
                ImageLoaderUtils.display(mContext, iv_icon, this.couponItem.getUse_goods_value_icon());
            }

            tv_coupon_content.setText(this.couponItem.getShare_doc());
            tv_coupon_link.setText(this.couponItem.getShare_url_title() + this.couponItem.getShare_url());

            // These blocks are only made visible here, never hidden, so their starting visibility
            // comes from the layout.
            if (!"all".equals(this.couponItem.getUse_goods())) {
                ll_use_goods_value.setVisibility(View.VISIBLE);
            }

            if ("relative".equals(this.couponItem.getUse_time_type())) {
                ll_time_fixed.setVisibility(View.VISIBLE);
            }

            // Only the first goods item in the list is shown.
            if (this.couponItem.getList() != null && this.couponItem.getList().size() > 0) {
                tv_goods_title.setText(this.couponItem.getList().get(0).getTitle());
                ImageLoaderUtils.display(mContext, iv_icon, this.couponItem.getList().get(0).getCover_image());
            }
            // Any listener call caused by this setChecked only changes the label, because isload
            // is still false.
            if (this.couponItem.getStatus() == 1) {
                sb_status.setChecked(true);
            } else {
                sb_status.setChecked(false);
            }
            // From here on, a change to the switch sends an update request.
            isload = true;

            //生成二维码
            new Thread(new Runnable() {
                // Glide's submit().get() blocks until the 150x150 logo is ready, which is why this
                // runs off the main thread. On error the message is still sent so the dialog
                // closes, and the image is set from whatever the bitmap field then holds.
                @Override
                public void run() {
                    try {
                        Bitmap ima = (Bitmap) ((RequestBuilder) Glide.with(mContext)
                                .asBitmap().load(R.mipmap.logo).centerCrop()).submit(150, 150).get();
                        String content = CreateCouponMTPreviewActivity.this.couponItem.getShare_url();
                        // The bitmap field is written here on the worker thread and read by the
                        // Handler after the message arrives.
                        bitmap = createCode(content, ima, BarcodeFormat.QR_CODE);

                        sendViewCommand(0);
                    } catch (Exception e) {
                        sendViewCommand(0);
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
            stopProgressDialog();
        }
    }

    private Bitmap bitmap;
    /**
     * A Handler made without a Looper uses the current thread's, here the main thread that creates
     * the activity, so handleMessage may touch views. Only message 0 is handled; iv_qrcode is
     * checked because unbind may already have cleared it.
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
     * 设置开关监听事件
     */
    private void setSwitchListener() {
        // Every change keeps the label in step with the switch; the server is updated only when
        // isload is true.
        sb_status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    tv_status.setText("开启");
                } else {
                    tv_status.setText("关闭");
                }
                if (isload) {
                    UpdateCouponStatus();
                }
            }
        });
    }
    /**
     * 恢复开关状态，不提交到服务器
     */
    private void revertSwitch(boolean checked) {
        // Sets the switch back without sending a new request by clearing isload around setChecked;
        // the label still updates.
        if (sb_status == null) {
            return;
        }
        isload = false;
        sb_status.setChecked(checked);
        isload = true;
    }

    /**
     * 二维码参数设置
     */
    private int IMAGE_HALFWIDTH = 45;
    /**
     * Side length in pixels passed to the QR encoder, scaled by screen density in createCode.
     */
    private int QR_WIDTH = 600;
    private String filePath = "";

    /**
     * <p>
     * 生成二维码
     * </p>
     *
     * @param content   生成二维码的源内容
     * @param barcodeBm 生成二维码的中间小图标
     * @param format    条码格式
     */
    public Bitmap createCode(String content, Bitmap barcodeBm, BarcodeFormat format) throws WriterException {

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_qrcode.getLayoutParams();

        // Both sizes are scaled by density / 3; at density 2 the half width 45 becomes 30 and the
        // QR width 600 becomes 400.
        IMAGE_HALFWIDTH = (int) (IMAGE_HALFWIDTH * density / 3);

        QR_WIDTH = (int) (QR_WIDTH * density / 3);

        Matrix m = new Matrix();
        // The logo is scaled to a square of twice the half width; with half width 45 a 150-pixel
        // logo is scaled by 0.6 to 90 by 90.
        float sx = (float) 2 * IMAGE_HALFWIDTH / barcodeBm.getWidth();
        float sy = (float) 2 * IMAGE_HALFWIDTH / barcodeBm.getHeight();
        m.setScale(sx, sy);// 设置缩放信息
        // 将logo图片按martix设置的信息缩放
        barcodeBm = Bitmap.createBitmap(barcodeBm, 0, 0,
                barcodeBm.getWidth(), barcodeBm.getHeight(), m, false);
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable hst = new Hashtable();
        // UTF-8 lets the link text hold non-ASCII characters; the version hint is given as the
        // string "7".
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.QR_VERSION, "7");//设置二维码版本
        BitMatrix matrix = writer.encode(content, format, QR_WIDTH,
                QR_WIDTH, hst);
        // Removing the quiet zone makes the final bitmap smaller than QR_WIDTH, so the centre is
        // worked out from the cropped size.
        matrix = deleteWhite(matrix);// 删除白边
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int halfW = width / 2;
        int halfH = height / 2;
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels strictly inside the central square take the logo pixel at the same
                // offset; with half width 45 the offsets run from 1 to 89, all inside the 90-pixel
                // logo.
                if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH
                        && y > halfH - IMAGE_HALFWIDTH
                        && y < halfH + IMAGE_HALFWIDTH) {
                    pixels[y * width + x] = barcodeBm.getPixel(x - halfW
                            + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                } else {
                    // Dark modules become opaque black; every other pixel stays 0, which in
                    // ARGB_8888 is fully transparent.
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;//设置二维码颜色
                    }
                }

            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 删除白边
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        // The enclosing rectangle gives left, top, width and height of the set bits; set bits are
        // copied shifted by left and top so the code starts at 0,0.
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }

    private void saveImage(Bitmap bmp) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            filePath = AppConstant.fileRootPath;
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }

            filePath = AppConstant.imagePath;
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }

            File f = new File(filePath, "mt_my_qrcode.jpg");
            f.exists();
            try {
                FileOutputStream out = new FileOutputStream(f);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 发送刷新视图命令
     */
    public void sendViewCommand(int result) {
        // Posting through the Handler moves the work onto the main thread; result becomes the
        // message's what, which handleMessage matches.
        Message msg = viewHandler.obtainMessage();
        msg.what = result;
        viewHandler.sendMessage(msg);
    }
}
