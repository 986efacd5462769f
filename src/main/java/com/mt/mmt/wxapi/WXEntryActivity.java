/*
 * Receives the responses WeChat sends back after a login request or a mini-program launch and
 * turns them into in-app events. onCreate builds the WeChat API handle with the configured app id
 * and passes it the launching intent, which calls back into onResp. A successful login posts its
 * code on the RxBus under "WxLogin". Mini-program payment outcomes are posted through an RxManager
 * under AppConstant.WX_PAY_RESULT. The activity finishes after every response, so it never stays
 * on screen.
 */
package com.mt.mmt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.MiniPayResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.wxapi.RxBus;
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

    /**
     * Set in onCreate and used only to dispatch the incoming intent to this handler.
     */
    private IWXAPI api;
    private RxBus loginSender= RxBus.getInstance();
    RxManager resultStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId, false);
        // handleIntent reads the WeChat payload from the intent and calls onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Requests started from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }


    // 基础认证

    @Override
    public void onResp(BaseResp resp) {
        // A fresh RxManager is created for each response and is used only for pay-result events.
        resultStore = new RxManager();
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                switch (resp.errCode) {
                    // Only a successful auth carries a usable code, which is posted as a String
                    // under "WxLogin" for the login flow to pick up.
                    case BaseResp.ErrCode.ERR_OK:
                        SendAuth.Resp authResp = (SendAuth.Resp) resp;
                        if (authResp != null) {
                            String code= authResp.code;
                            loginSender.post("WxLogin",new String(code));
                        }
                        break;
                    // Each failure branch shows a numbered toast (1 cancel, 2 denied, 3
                    // unsupported, 4 anything else) and logs it, but posts nothing, so "WxLogin"
                    // listeners get no event when login fails.
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误1");
                        System.out.println("=========微信登录错误1");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误2");
                        System.out.println("=========微信登录错误2");
                        break;
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误3");
                        System.out.println("=========微信登录错误3");
                        break;
                    default:
                        ToastUtil.shortToast(getApplicationContext(), "微信登录错误4");
                        System.out.println("=========微信登录错误4");
                        break;
                }
                break;
            // resp是启动小程序拉起的返回值
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                WXLaunchMiniProgram.Resp launchMiniProResp = ((WXLaunchMiniProgram.Resp) resp);
                String extraData = launchMiniProResp.extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性

                try {
                    // The text "false" anywhere in extMsg counts as a cancel and is checked before
                    // any parsing. For example, {"payStatus":false} ends here as a cancel, while
                    // {"payStatus":true} is parsed and posts success.
                    if(extraData.indexOf("false")!=-1){
                        resultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_CANCEL);
                    } else {
                        // The returned JSON is parsed into MiniPayResult, and isPayStatus decides
                        // between success and fail.
                        MiniPayResult minipayresult = JsonUtils.fromJson(extraData, MiniPayResult.class);
                        if(minipayresult.isPayStatus()){
                            resultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_SUCCESS);
                        } else {
                            resultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_FAIL);
                        }
                    }
                } catch (Exception e) {
                    System.out.println("小程序返回：" + e.getMessage());
                    // A parse error posts fail whenever extMsg was present. A null extMsg throws
                    // at indexOf, lands here and posts nothing.
                    if (extraData != null) {
                        resultStore.post(AppConstant.WX_PAY_RESULT, AppConstant.WX_PAY_RESULT_FAIL);
                    }
                }
                System.out.println("小程序返回：" + extraData);
                break;
            // Results of sending messages to WeChat need no handling.
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:

                break;
            default:
                break;
        }

        // Reached for every response type, including those that are not handled.
        finish();
    }
}
