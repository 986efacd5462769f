/*
 * Screen where the user enters the return shipment's logistics company and tracking number for an
 * after-sales order. initView reads the order number from the launch intent, and the submit button
 * triggers validation of both fields and a SOAP call to UploadWorkOrderLogistics. The JSON reply
 * is parsed in setResult, which either finishes the screen with a result aimed at AsInfoActivity
 * or shows the server's message.
 */
package com.jp.mt.ui.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.mt.mmt.R;

/**
 *填写退货物流
 */

public class AsExpressAddActivity extends BaseActivity implements View.OnClickListener {
    private AppApplication application;
    /**
     * Starts as an empty string but is overwritten in initView with the intent extra, which is
     * null if the activity was launched without it.
     */
    private String asOrderNo = "";
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et_express_name)
    EditText et_express_name;
    @Bind(R.id.et_express_no)
    EditText et_express_no;

    /**
     * Success is a resultCode of 1; any other code shows the server's resultDesc and leaves the
     * screen open for another try.
     */
    private void setResult(String result) {
        BaseResult baseResult = JsonUtils.fromJson(result, BaseResult.class);
        if (baseResult.getResultCode() == 1) {
            showShortToast("填写退货物流成功！");
            Intent intent = new Intent();
            intent.setClass(this, AsInfoActivity.class);
            intent.putExtra("msg", "1");
            // Calls the Activity setResult(int, Intent) overload with code 0, the value of
            // RESULT_CANCELED, so a caller has to read the "msg" extra of "1" to recognise
            // success.
            setResult(0, intent);
            finish();
        } else {
            showShortToast(baseResult.getResultDesc());
        }
    }

    public static void startAction(Context mContext, String asOrderNo) {
        Intent intent = new Intent(mContext, AsExpressAddActivity.class);
        intent.putExtra("asOrderNo", asOrderNo);
        mContext.startActivity(intent);
    }

    private void uploadWorkOrderLogistics() {
        String logisticsName = et_express_name.getText().toString();
        String logisticsNo = et_express_no.getText().toString();
        int userId = application.getCurrentUser().getUserId();
        // Fields are checked in order, company first, so only the first missing one is reported
        // and no request is sent.
        if (!StringUtils.isValid(logisticsName, true)) {
            showShortToast("请填写物流公司");
            return;
        }
        if (!StringUtils.isValid(logisticsNo, true)) {
            showShortToast("请填写物流单号");
            return;
        }
        SoapManager soapManager = SoapManager.getInstance(mContext);
        RequestParams requestParams = new RequestParams();
        requestParams.put("key", "YOUR_API_KEY");
        // Values are turned into strings by concatenation, so a null asOrderNo would be sent as
        // the text "null".
        requestParams.put("userId", userId+"");
        requestParams.put("asOrderNo", asOrderNo+"");
        requestParams.put("logisticsName", logisticsName+"");
        requestParams.put("logisticsNo", logisticsNo+"");
        requestParams.put("source", "ANDROID");
        String method="UploadWorkOrderLogistics";

        // onSuccess passes the body to the String overload of setResult; onFailure shows a toast.
        soapManager.post(mContext, method, requestParams, new ResponseCallback(0) {

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String responseBody, int caseId) {
                setResult(responseBody);
            }

            @Override
            public void onFailure(int statusCode, String responseBody, Throwable error) {
                showShortToast("填写退货物流失败，请重试");
            }
        });
    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null, false);
        ntb.setTitleText("填写退货物流");
        application = (AppApplication) getApplication();
        asOrderNo = getIntent().getStringExtra("asOrderNo");
    }

    @OnClick({R.id.btn_commit})
    @Override
    public void onClick(View v) {
        // Only btn_commit is handled; the binder routes that button's clicks here.
        switch (v.getId()) {
            case R.id.btn_commit:// 提交
                uploadWorkOrderLogistics();
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.as_express_add_act;
    }

}
