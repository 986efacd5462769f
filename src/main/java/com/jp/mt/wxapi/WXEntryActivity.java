/*
 * Receives WeChat SDK callbacks: onCreate hands the launching intent to the IWXAPI, which calls
 * back onResp. Login responses post the returned auth code on the "WxLogin" event through an
 * RxBus. Mini-program responses become a pay result posted under AppConstant.WX_PAY_RESULT, and
 * the activity finishes after any response.
 */
package com.jp.mt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.MiniPayResult;
import com.jp.mt.config.ApiConfig;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jiguang.chat.utils.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private RxBus loginHelper;

    /**
     * The login code is posted on the RxBus taken from getInstance.
     */
    public WXEntryActivity() {
        this.loginHelper = RxBus.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handleIntent reads the intent this activity was launched with and dispatches it to onReq
        // or onResp on this handler.
        this.api = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId, false);
        this.api.handleIntent(this.getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    com.jaydenxiao.common.baserx.RxManager payResultStore;

    @Override
    public void onResp(BaseResp baseResp) {
        // A new RxManager is made for each response and carries pay results, apart from the RxBus
        // used for login.
        payResultStore = new com.jaydenxiao.common.baserx.RxManager();
        switch (baseResp.getType()) {

            case ConstantsAPI.COMMAND_SENDAUTH:
                System.out.println("=========微信登录");
                // Each error code shows a toast and prints its own number (1 cancel, 2 denied, 3
                // unsupported, 4 anything else); only ERR_OK goes on.
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误3");
                        System.out.println("=========微信登录错误3");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误2");
                        System.out.println("=========微信登录错误2");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误1");
                        System.out.println("=========微信登录错误1");
                        break;
                    case BaseResp.ErrCode.ERR_OK:

                        // Under COMMAND_SENDAUTH the response is a SendAuth.Resp, and its code is
                        // the only value passed on.
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        if (resp != null) {
                            String code = new String(resp.code);
                            loginHelper.post("WxLogin", code);
                        }

                        break;
                    default:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误4");
                        System.out.println("=========微信登录错误4");

                        break;

                }

                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                String extMsg = ((WXLaunchMiniProgram.Resp) baseResp).extMsg;
                try {
                    // Any "false" in the message is read as cancel without parsing. Otherwise it
                    // is parsed as JSON into MiniPayResult, and payStatus picks success or fail.
                    if (extMsg.indexOf("false") != -1) {
                        payResultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_CANCEL);
                    } else {
                        MiniPayResult miniPayResult = JsonUtils.fromJson(extMsg, MiniPayResult.class);
                        if (miniPayResult.isPayStatus()) {
                            payResultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_SUCCESS);
                        } else {
                            payResultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_FAIL);
                        }

                    }
                } catch (Exception e) {
                    // A null extMsg throws on indexOf and posts nothing here, while non-null text
                    // that fails to parse posts FAIL.
                    System.out.println("小程序返回：" + e.getMessage());
                    if (extMsg != null) {
                        payResultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_FAIL);
                    }
                }

                System.out.println("小程序返回：" + extMsg);
                break;
        }

        // Runs for every response type, including ones that neither case handles, so the activity
        // closes after each callback.
        finish();

    }

}
