/*
 * The intent carries four strings. type and orderNo go into the pay-parameter request, amount is
 * shown as given, and activityNo is only forwarded to the result screen. Tapping pay posts
 * GetWxPayParams through SoapManager, and a code of exactly 1 hands the returned fields to
 * sendToWx. The WX_PAY_RESULT subscription made in initView must already be in place, because a
 * request WeChat accepts reports back only through that event, which ends in showPayResult.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.me.bean.WxPayParams;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import rx.functions.Action1;

/**
 * Pays an order with WeChat Pay: asks the server for the order's pay parameters, hands them to
 * WeChat, and opens the pay result screen with WeChat's answer (WX_PAY_RESULT, posted by
 * WXPayEntryActivity). When WeChat does not take the request the order stays unpaid.
 */
public class PayActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tv_order_no)
    TextView tv_order_no;
    @Bind(R.id.tv_amount)
    TextView tv_amount;
    @Bind(R.id.tv_pay)
    TextView tv_pay;

    private AppApplication application;
    private String type;
    private String orderNo;
    private String amount;
    private String activityNo;

    /**
     * All four values are passed as strings and read back unchanged in initView.
     */
    public static void startAction(Context context, String type, String orderNo, String amount, String activityNo) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("amount", amount);
        intent.putExtra("activityNo", activityNo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pay_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        ntb.setTitleText("订单支付");
        StatusBarUtils.setStatusBar(this, null, false);
        application = (AppApplication) getApplication();
        type = getIntent().getStringExtra("type");
        orderNo = getIntent().getStringExtra("orderNo");
        amount = getIntent().getStringExtra("amount");
        activityNo = getIntent().getStringExtra("activityNo");
        tv_order_no.setText("订单号：" + orderNo);
        tv_amount.setText(amount);

        // The event's payload is turned into a string and passed straight on as the pay result.
        mRxManager.on(AppConstant.WX_PAY_RESULT, new Action1<Object>() {
            @Override
            public void call(Object o) {
                showPayResult(o.toString());
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_pay:
                getPayParams();
                break;
        }
    }

    private void getPayParams() {
        // Each callback closes this dialog first, before anything else.
        startProgressDialog();
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        params.put("orderNo", orderNo);
        params.put("type", type);
        params.put("source", "ANDROID");
        SoapManager.getInstance(this).post(this, "GetWxPayParams", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                stopProgressDialog();
                BaseResult<WxPayParams> result = JsonUtils.fromJson(content, new TypeToken<BaseResult<WxPayParams>>() {
                }.getType());
                // Only a code of exactly 1 proceeds. Any other code shows the server's description
                // and leaves the screen open for another try.
                if (result.getResultCode() != 1) {
                    showShortToast(result.getResultDesc());
                    return;
                }
                sendToWx(result.getData());
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                stopProgressDialog();
                showShortToast("获取支付信息失败");
            }
        });
    }

    private void sendToWx(WxPayParams payParams) {
        // The API object is built with the app id from ApiConfig, while the request itself carries
        // the appid the server returned.
        IWXAPI api = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId);
        // Seven fields are copied unchanged from the server's answer into the PayReq.
        PayReq req = new PayReq();
        req.appId = payParams.getAppid();
        req.partnerId = payParams.getPartnerid();
        req.prepayId = payParams.getPrepayid();
        req.packageValue = payParams.getPackageValue();
        req.nonceStr = payParams.getNoncestr();
        req.timeStamp = payParams.getTimestamp();
        req.sign = payParams.getSign();
        // A true return only means WeChat took the request; the actual outcome arrives later
        // through WX_PAY_RESULT.
        if (!api.sendReq(req)) {
            // WeChat did not take the request: nothing was paid.
            showPayResult(AppConstant.WX_PAY_RESULT_FAIL);
        }
    }

    /**
     * Opens the pay result screen, pay type 4 (WeChat).
     */
    private void showPayResult(String payResult) {
        // finish() follows, so going back from the result screen does not return to this page.
        PayCompleteActivity.startAction(this, orderNo, 4, payResult, amount, activityNo);
        finish();
    }
}
