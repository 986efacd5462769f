/*
 * Receives WeChat payment results, posts them as an in-app event and then closes. Both onCreate
 * and onNewIntent hand the intent to the WeChat API, which calls onResp. onResp maps the error
 * code to a pay result and posts it through a fresh RxManager under AppConstant.WX_PAY_RESULT.
 */
package com.mt.mmt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.jaydenxiao.common.baserx.RxManager;
import com.jp.mt.app.AppConstant;
import com.jp.mt.config.ApiConfig;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    RxManager resultStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent keeps getIntent in step when an existing instance is reused.
        // The api handle set in onCreate is reused here.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("wechat",resp.toString());
        resultStore = new RxManager();
        // An error code of 0 maps to success, -1 to fail and -2 to cancel. Any other code posts
        // nothing, but the activity still finishes.
        if (resp.errCode == 0) {
            resultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_SUCCESS);
        } else if (resp.errCode == -1) {
            resultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_FAIL);
        } else if (resp.errCode == -2) {
            resultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_CANCEL);
        }
        finish();
    }
}
