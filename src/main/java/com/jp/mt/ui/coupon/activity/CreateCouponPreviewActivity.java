/*
 * Shows a read-only preview of a coupon passed in as JSON and, when the user confirms, submits it
 * to the server as a coupon order and hands off to payment. initView parses the intent extra into
 * couponItem, fills the bound views and prepares a progress popup. The add button then either
 * uploads the local cover image first or submits straight away. Upload progress, success and
 * failure reach MyHandler as numbered messages; on success it stores the uploaded image URL in
 * couponItem before submitting. A successful submission closes this screen and opens the payment
 * screen with the returned order number and amount.
 */
package com.jp.mt.ui.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.cosupload.CosUploader;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.util.FileUtil;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.jp.mt.ui.goods.bean.OrderResult;
import com.jp.mt.ui.me.activity.PayActivity;
import com.mt.mmt.R;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;

import java.io.File;

import jiguang.chat.utils.ToastUtil;

public class CreateCouponPreviewActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.txt_start_time)
    TextView txt_start_time;
    @Bind(R.id.txt_end_time)
    TextView txt_end_time;
    @Bind(R.id.tv_num)
    TextView tv_num;
    @Bind(R.id.tv_limit_num)
    TextView tv_limit_num;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.tv_plate)
    TextView tv_plate;
    @Bind(R.id.tv_use_goods)
    TextView tv_use_goods;
    @Bind(R.id.tv_use_time)
    TextView tv_use_time;
    @Bind(R.id.tv_coupon_title)
    TextView tv_coupon_title;
    @Bind(R.id.tv_select)
    TextView tv_select;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_use_time_after)
    TextView tv_use_time_after;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_min_amount)
    TextView tv_min_amount;
    @Bind(R.id.iv_icon)
    ImageView iv_icon;
    @Bind(R.id.tv_goods_title)
    TextView tv_goods_title;
    @Bind(R.id.tv_use_goods_id)
    TextView tv_use_goods_id;
    @Bind(R.id.tv_coupon_content)
    TextView tv_coupon_content;
    @Bind(R.id.tv_order_amount)
    TextView tv_order_amount;
    @Bind(R.id.tv_add)
    TextView tv_add;
    @Bind(R.id.ll_use_goods_value)
    LinearLayout ll_use_goods_value;
    @Bind(R.id.ll_time_fixed)
    LinearLayout ll_time_fixed;
    /**
     * Parsed in setView and later changed by the upload success handler; it is serialized whole as
     * the request body, so any field set on it before CreateCouponOrder is sent.
     */
    private CouponItem couponItem;
    private SoapManager mAbSoapUtil = null;
    /**
     * Raw JSON from the launching intent; empty until initView reads the extra.
     */
    private String couponJson = "";
    private AppApplication application;
    private CosXmlProgressListener mCosXmlProgressListener;
    private CosXmlResultListener mCosXmlResultListener;
    private COSXMLUploadTask cosxmlUploadTask;
    /**
     * Written by the upload success listener and read by the handler when message 3 arrives, so it
     * is set before that message is posted.
     */
    private String txyUrl;
    /**
     * Set by uploadTXY for the current upload; cosPath is the object key made of device id, user
     * id, a slash and the local file name.
     */
    private String srcPath, ext, cosPath;
    private com.codingending.popuplayout.PopupLayout popupProgressLayout;
    private TextView tv_progress;
    private TextView tv_progress_title;
    private DonutProgress mDonutProgress;
    /**
     * Created with the no-argument constructor while the activity is constructed, so it handles
     * messages on that thread's looper; the upload listeners post to it rather than touching views
     * themselves.
     */
    private MyHandler myHandler = new MyHandler();

    /**
     * Serializes the whole couponItem to JSON and posts it with the user id to the AddCoupon call;
     * when it runs after an upload, couponItem already carries the remote cover URL.
     */
    private void CreateCouponOrder() {
        String mJsonStr = JsonUtils.toJson(couponItem);


        startProgressDialog("数据提交中...");

        RequestParams params = new RequestParams();

        params.put("key", "YOUR_API_KEY");
        params.put("jsonContent", mJsonStr);
        params.put("source", "ANDROID");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        // The progress dialog started above is stopped in both callbacks, so the screen is not
        // left blocked whatever the outcome.
        mAbSoapUtil.post(this, "AddCoupon", params, new ResponseCallback(0) {

            @Override
            public void onFailure(int statusCode, String content, Throwable e) {
                showShortToast("提交优惠券失败");
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content, int flag) {
                try {
                    stopProgressDialog();
                    BaseResult<OrderResult> result = (BaseResult<OrderResult>) JsonUtils.fromJson(content,
                            new TypeToken<BaseResult<OrderResult>>() {
                            }.getType());
                    // A result code below 1 means the server refused the coupon: its description
                    // is shown and the screen stays open.
                    if (result.getResultCode() < 1) {
                        ToastUtil.shortToast(mContext, result.getResultDesc());//提示信息
                    } else {
                        // Finishing before starting PayActivity removes the preview from the back
                        // stack; the order number is passed as both the third and fifth arguments,
                        // and the amount is turned into a string.
                        finish();
                        PayActivity.startAction(mContext, "1", result.getData().getOrder_no(), result.getData().getAmount() + "", result.getData().getOrder_no());
                    }
                } catch (Exception e) {
                    // A parse error or a null data field ends here, and a failure message is shown.
                    e.printStackTrace();
                    showShortToast("提交优惠券失败");
                }

            }
        });

    }

    /**
     * A non-empty local cover path sends control through uploadTXY, whose success message later
     * calls CreateCouponOrder; otherwise the coupon is submitted at once with whatever cover_image
     * it already holds.
     */
    private void UploadCouponOrder() {

        if (StringUtils.isNotEmpty(couponItem.getCover_img_local(), false)) {
            uploadTXY(couponItem.getCover_img_local());
        } else {
            CreateCouponOrder();
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.act_create_coupon_preview;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Builds the non-cancelable popup once, from initView, and keeps references to its donut and
     * labels so uploadTXY and the handler can reset and update them. It must run before any upload
     * starts, since uploadTXY shows this popup.
     */
    private void initProgress() {
        View inflate = View.inflate(mContext, R.layout.layout_progress, null);
        popupProgressLayout = com.codingending.popuplayout.PopupLayout
                .init(mContext, inflate);
        popupProgressLayout.setCancelable(false);
        tv_progress_title = (TextView) inflate.findViewById(R.id.tv_title);
        tv_progress_title.setText("上传封面图");
        tv_progress = (TextView) inflate.findViewById(R.id.tv_proress);
        mDonutProgress = (DonutProgress) inflate
                .findViewById(R.id.donut_progress);
        popupProgressLayout
                .setDismissListener(new com.codingending.popuplayout.PopupLayout.DismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
        View.OnClickListener onTitleClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                }
            }
        };
        inflate.findViewById(R.id.tv_cancel_download).setOnClickListener(
                onTitleClickListener);
    }

    /**
     * Packs a code and two ints into a message for myHandler; the codes used are 3 for upload
     * success, 4 for progress with bytes done and total, and 5 for failure.
     */
    private void sendHandlerMsg(int what, int arg1, int arg2) {
        Message message = new Message();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        myHandler.sendMessage(message);
    }

    /**
     * The SOAP helper and application are fetched before setView, and the popup is built last,
     * before any click can reach uploadTXY.
     */
    @Override
    public void initView() {
        toolbar.setTitleText("优惠券预览");
        StatusBarUtils.initStatusBar(this, toolbar, false);
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();
        couponJson = getIntent().getStringExtra("couponJson");
        setView();
        initProgress();

    }


    /**
     * Any exception while parsing or filling views is caught and ignored, so tv_add is made
     * visible only when every step before it completed.
     */
    private void setView() {
        try {
            couponItem = JsonUtils.fromJson(couponJson, CouponItem.class);
            tv_coupon_title.setText(couponItem.getTitle());
            tv_type.setText(couponItem.getCoupon_type_desc());
            tv_plate.setText(couponItem.getUse_platform_desc());
            // The local cover path, when present, is shown instead of the remote cover URL, so the
            // preview shows the picked image.
            if (StringUtils.isNotEmpty(couponItem.getCover_img_local(), true)) {
                ImageLoaderUtils.display(mContext, iv_image, couponItem.getCover_img_local());
            } else {
                ImageLoaderUtils.display(mContext, iv_image, couponItem.getCover_image());
            }

            tv_num.setText(couponItem.getNum() + "");
            // The cast to int drops any fractional part before display.
            tv_amount.setText((int) couponItem.getAmount() + "");
            tv_limit_num.setText(couponItem.getLimit_num() + "");
            tv_min_amount.setText((int) couponItem.getMin_amount() + "");
            txt_start_time.setText(couponItem.getStart_time());
            txt_end_time.setText(couponItem.getEnd_time());
            tv_use_time.setText(couponItem.getUse_time_type_desc());
            tv_use_time_after.setText(couponItem.getUse_time_after() + "");
            tv_use_goods.setText(couponItem.getUse_goods_desc());
            tv_goods_title.setText(couponItem.getUse_goods_value_title());
            if (StringUtils.isNotEmpty(couponItem.getUse_goods_value_icon(), false)) {
                ImageLoaderUtils.display(mContext, iv_icon, couponItem.getUse_goods_value_icon());
            }
            tv_coupon_content.setText(couponItem.getCoupon_content());

            // The goods row is shown for any use_goods value other than "all".
            if (!couponItem.getUse_goods().equals("all")) {
                ll_use_goods_value.setVisibility(View.VISIBLE);
            }

            // The fixed-time row is shown only for the relative use-time type.
            if (couponItem.getUse_time_type().equals("relative")) {
                ll_time_fixed.setVisibility(View.VISIBLE);
            }

            // The order total is the per-coupon amount times the coupon count, without the int
            // cast used above: amount 5 with num 100 gives 500.
            tv_order_amount.setText(couponItem.getAmount() * couponItem.getNum() + "");

            tv_add.setVisibility(View.VISIBLE);
        } catch (Exception e) {


        }


    }

    /**
     * Callers pass the coupon already serialized to JSON; initView reads it back under the same
     * couponJson key.
     */
    public static void startAction(Context mContext, String couponJson) {
        Intent intent = new Intent(mContext, CreateCouponPreviewActivity.class);
        intent.putExtra("couponJson", couponJson);
        mContext.startActivity(intent);
    }

    /**
     * tv_add starts the upload-or-submit flow; each tap begins a fresh flow.
     */
    @OnClick({R.id.tv_back, R.id.tv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_add:
                UploadCouponOrder();

                break;
        }
    }

    /**
     * Shows the progress popup at zero, derives the object key, then starts the upload and
     * attaches listeners to the returned task. For a local file c.jpg the key ends in the user id,
     * a slash and c.jpg. The listeners only post messages, so all view work happens in MyHandler.
     */
    private void uploadTXY(String srcPath) {
        popupProgressLayout.show(com.codingending.popuplayout.PopupLayout.POSITION_CENTER);

        mDonutProgress.setProgress(0);
        this.srcPath = srcPath;
        ext = FileUtil.getExtension(this.srcPath);
        File file = new File(srcPath);
        cosPath = ApiConfig.deviceId + application.getCurrentUser().getUserId() + "/" + file.getName();

        mCosXmlProgressListener = new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target) {
                // Byte counts are narrowed to int to fit the message fields; the handler divides
                // them to get the percentage.
                sendHandlerMsg(4, (int) complete, (int) target);

            }
        };


        mCosXmlResultListener = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                // The remote URL is kept in a field before message 3 is posted because the message
                // carries no object.
                txyUrl = result.accessUrl;


                sendHandlerMsg(3, 0, 0);

            }


            @Override
            public void onFail(CosXmlRequest request,
                               CosXmlClientException clientException, CosXmlServiceException serviceException) {
                sendHandlerMsg(5, 0, 0);
            }
        };
        cosxmlUploadTask = CosUploader.upload2(mContext, ApiConfig.clientVersion, cosPath, this.srcPath);
        cosxmlUploadTask.setCosXmlProgressListener(mCosXmlProgressListener);
        cosxmlUploadTask.setCosXmlResultListener(mCosXmlResultListener);

    }


    private class MyHandler extends Handler {
        public MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // Upload finished: the remote URL replaces the cover image in couponItem before it
                // is serialized, then the popup closes and submission starts.
                case 3:
                    couponItem.setCover_image(txyUrl);
                    popupProgressLayout.dismiss();
                    CreateCouponOrder();
                    break;
                case 4:
                    // The percentage is done over total times 100 in float, so 512 of 2048 bytes
                    // gives 25.0; the donut itself gets the raw byte counts as max and progress.
                    float result = (((float) msg.arg1 / (float) msg.arg2) * 100);
                    mDonutProgress.setMax(msg.arg2);
                    mDonutProgress.setProgress(msg.arg1);
                    mDonutProgress.setText(FormatUtil.formatFloat(result) + "%");
                    break;
                // On failure the popup closes and nothing is submitted, so the user can tap add
                // again.
                case 5:
                    popupProgressLayout.dismiss();
                    showShortToast("上传图片失败");
                    break;

            }
        }
    }

}
