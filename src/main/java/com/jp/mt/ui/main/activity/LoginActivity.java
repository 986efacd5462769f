/*
 * Login screen offering phone-and-password login and WeChat login; both end with the returned user
 * stored in the application and the local database, then MainActivity opens and this screen
 * finishes. Phone login validates the inputs and posts LoginForPhone through SoapManager. WeChat
 * login sends an SDK auth request; a code from the WxLogin bus event is exchanged for a token and
 * openid, the profile is fetched, and its JSON is posted to LoginForWX. Until the agreement is
 * accepted, a WebView panel covers the screen, and accepting it stores a flag and starts further
 * app services.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.data.PreferenceUtil;
import com.jp.mt.net.HttpUtil;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.wxapi.RxBus;
import com.jp.mt.wxapi.RxBusCallback;
import com.mt.mmt.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * des:登录注册界面
 */
public class LoginActivity extends BaseActivity {
    /**
     * These view fields are filled by LoginActivity$$ViewBinder from the ids in their annotations
     * and cleared again by its unbind.
     */
    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.ll_login)
    LinearLayout ll_login;
    @Bind(R.id.iv_mt_man)
    ImageView iv_mt_man;
    @Bind(R.id.tv_panel_back)
    TextView tv_panel_back;
    @Bind(R.id.ll_xy_panel)
    LinearLayout ll_xy_panel;
    @Bind(R.id.wvWebView)
    WebView wvWebView;

    /**
     * Shared bus instance; initView registers the WxLogin handler on it and onDestroy calls
     * unregister.
     */
    private RxBus rxBus=RxBus.getInstance();
    /**
     * Assigned and given its timeout in initView; both login posts go through it, so neither may
     * run before initView.
     */
    private SoapManager mAbSoapUtil = null;


    private AppDatabaseHelper mSQLHelper;
    private AppApplication application;
    private float density = 0;

    //启动方法
    public static void startAction(Activity c) {
        // overridePendingTransition must come right after startActivity for the fade animations to
        // apply to this transition.
        c.startActivity(new Intent(c, LoginActivity.class));
        c.overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_act;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void initView() {
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this,false);


        density =getResources().getDisplayMetrics().density;


        mSQLHelper=new AppDatabaseHelper(mContext);
        application = (AppApplication) getApplication();
        mAbSoapUtil = SoapManager.getInstance(this);
        mAbSoapUtil.setTimeout(10 * 1000);


        // The WeChat authorization code arrives as this event's payload; its toString value is
        // taken as the code and starts the token exchange.
        rxBus.register("WxLogin", new RxBusCallback() {
            @Override

            public void onRxBusResult(Object object) {
                getAccess_token(object.toString());
            }
        });
        initXy();

    }

    private void initXy(){
        wvWebView = (WebView) findViewById(R.id.wvWebView);
        // js可用
        wvWebView.getSettings().setJavaScriptEnabled(true);

        wvWebView.getSettings().setDomStorageEnabled(false);
        // 添加自定义接口
        wvWebView.addJavascriptInterface(new JavaScriptInterface(), "Android");

        // Only a tv_ok tap stores agreeXy as 1. While the stored value is below 1, the panel is
        // shown every time this screen opens, loading the agreement URL from the app config.
        if(PreferenceUtil.getInt2("agreeXy",mContext)<1){
            showXyPanel(application.getAppConfig().getXieYiUrl(),true);
        }
    }

    /**
     * When falg is true, it shows the back view and the panel and loads url. Otherwise it hides
     * both views and loads an empty string, which is also the url tv_ok passes.
     */
    private void showXyPanel(String url,boolean falg){
        System.out.println(url);
        if(falg){
            tv_panel_back.setVisibility(View.VISIBLE);
            ll_xy_panel.setVisibility(View.VISIBLE);
            wvWebView.loadUrl(url);
        }else{
            tv_panel_back.setVisibility(View.GONE);
            ll_xy_panel.setVisibility(View.GONE);
            wvWebView.loadUrl("");
        }

    }

    @OnClick({R.id.ll_btn, R.id.ll_other,R.id.btn_login,R.id.tv_close,R.id.tv_ok,R.id.tv_panel_back})
    public void onClick(View v) {
        // No case matches tv_panel_back, so a tap on it passes through this switch without effect.
        switch (v.getId()) {
            case R.id.ll_btn:
                checkLoginWX();
                break;
            case R.id.ll_other:
                // ll_other toggles the phone-and-password form between visible and gone.
                if (ll_login.getVisibility() == View.VISIBLE) {
                    ll_login.setVisibility(View.GONE);
                } else {
                    ll_login.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_ok:
                // Storing the flag first means initXy skips the panel on later visits; the two
                // application init calls run here only after the user accepts.
                PreferenceUtil.setInt("agreeXy",1,mContext);
                showXyPanel("",false);
                application.initJiGuang();
                application.initX5();
                break;
        }
    }


    /**
     * Checks the trimmed phone with isMobileNO and requires a non-empty trimmed password. It
     * toasts and returns on the first failure, asking for a phone number or a password. The
     * progress dialog is shown only after both checks pass, so a failed check never leaves a
     * dialog open.
     */
    private void login() {

        if (!FormatUtil.isMobileNO(et_account.getText().toString().trim())) {

            showShortToast("请输入手机号码！");
            return;
        }
        if (et_pwd.getText().toString().trim().length() == 0) {

            showShortToast("请输入密码！");
            return;
        }

        startProgressDialog(getString(R.string.loging));


        loginAccount(et_account.getText().toString().trim(),et_pwd.getText().toString().trim());

    }
    /**
     * Posts the phone and password to LoginForPhone, and every callback path stops the dialog that
     * login opened. The reply is parsed as BaseResult<UserInfo>. Only result code 1 counts as
     * success; any other code toasts the server's description. A parse failure or a null result is
     * caught, and its message is toasted.
     */
    private void loginAccount(String mobile,String pwd){
        RequestParams mParams = new RequestParams();
        mParams.put("phone", mobile);
        mParams.put("password", pwd);
        mParams.put("key", "YOUR_INTERFACE_KEY");

        mAbSoapUtil.post(this,"LoginForPhone",mParams, new ResponseCallback(0){
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                stopProgressDialog();
                showShortToast("登录失败:" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content, int psotion) {
                stopProgressDialog();
                try {
                    BaseResult<UserInfo> result= (BaseResult<UserInfo>) JsonUtils.fromJson(content, new TypeToken<BaseResult<UserInfo>>(){}.getType());
                    if(result.getResultCode()==1){
                        application.setUser(result.getData());
                        // The user is saved keyed by openid, with an empty second argument and the
                        // whole user as JSON, the same call the WeChat path makes.
                        mSQLHelper.saveUser(result.getData().getOpenid(),"", JsonUtils.toJson(result.getData()));
                        MainActivity.startAction(LoginActivity.this);
                        finish();
                    }else{

                        showShortToast(result.getResultDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showLongToast(e.getMessage());
                }
            }
        });
    }


    /**
     * 微信
     */
    private void checkLoginWX() {
        // Creates and registers the API with the configured app id on each tap. It sends a
        // userinfo-scope auth request only when WeChat is installed, and otherwise shows the
        // not-installed message. No result is read here; the code is picked up by the WxLogin
        // handler from initView.
        IWXAPI api = WXAPIFactory.createWXAPI(this, ApiConfig.wxAppId, true);
        api.registerApp(ApiConfig.wxAppId);
        if (api != null && api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            api.sendReq(req);
        } else {
            showLongToast(R.string.app_no_wx);
        }
    }

    /**
     * Exchanges the code for an access token and openid at the WeChat OAuth endpoint. A request
     * exception stops the dialog and toasts. Otherwise both values are read from the reply and
     * passed on, with the dialog still showing.
     */
    private void getAccess_token(String code) {
        startProgressDialog(getString(R.string.loging));
        String urlToken = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                ApiConfig.wxAppId + "&secret=" + ApiConfig.wxAppSecret + "&code=" + code + "&grant_type=authorization_code";
        HttpUtil.getInstance().request(null, urlToken, 1, new HttpUtil.HttpCallback() {
            @Override
            public void onHttpResponse(int reqId, String jsonStr, Exception e) {
                if (e != null) {
                    stopProgressDialog();
                    showShortToast(R.string.login_wx_fail2);
                    return;
                }
                String openid = JsonUtils.getValue(jsonStr, "openid");
                String accessToken = JsonUtils.getValue(jsonStr, "access_token");

                getUserMesg(accessToken, openid);
            }
        });
    }

    /**
     * Fetches the user profile with the token and openid and hands the whole JSON string to
     * loginWX. The dialog opened in getAccess_token is stopped only on an exception here or in
     * loginWX's callbacks.
     */
    private void getUserMesg(String accessToken, String openid) {

        String urlUserMesg = "https://api.weixin.qq.com/sns/userinfo?access_token=" +
                accessToken + "&openid=" + openid;

        HttpUtil.getInstance().request(null, urlUserMesg, 1, new HttpUtil.HttpCallback() {
            @Override
            public void onHttpResponse(int reqId, String jsonStr, Exception e) {
                if (e != null) {
                    stopProgressDialog();
                    showShortToast(R.string.login_wx_fail2);
                    return;
                }
                System.out.println(jsonStr);
                JsonUtils.getValue(jsonStr, "nickname");
                JsonUtils.getValue(jsonStr, "sex");
                JsonUtils.getValue(jsonStr, "headimgurl");
                JsonUtils.getValue(jsonStr, "city");
                loginWX(jsonStr);


            }
        });
    }

    /**
     * Posts the raw profile JSON as user_info to LoginForWX. Unlike the phone path, any result
     * code of 1 or more counts as success: code 2 logs in, while code 0 toasts a failure. Every
     * branch, including a failed parse, stops the dialog.
     */
    private void loginWX(String mesg){
        System.out.println(mesg);
        RequestParams mParams = new RequestParams();
        mParams.put("user_info", mesg);
        mAbSoapUtil.post(this,"LoginForWX",mParams, new ResponseCallback(0){
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showShortToast(R.string.login_wx_fail3);
                stopProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content, int psotion) {
                try {
                    BaseResult<UserInfo> result= (BaseResult<UserInfo>) JsonUtils.fromJson(content, new TypeToken<BaseResult<UserInfo>>(){}.getType());
                    if(result.getResultCode()<1){
                        showShortToast(R.string.login_wx_fail);
                        stopProgressDialog();
                    }else{
                        application.setUser(result.getData());
                        mSQLHelper.saveUser(result.getData().getOpenid(),"", JsonUtils.toJson(result.getData()));
                        stopProgressDialog();
                        MainActivity.startAction(LoginActivity.this);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast(R.string.login_wx_fail2);
                    stopProgressDialog();
                }
            }
        });

    }

    final class JavaScriptInterface {

        JavaScriptInterface() {
        }

        /**
         * 打开网页
         */
        @JavascriptInterface
        public void APP_OpenUrl(String title,String url) {
            // Opens the given url and title in WebActivity, while the panel's own WebView stays on
            // its current page.
            WebActivity.startAction(mContext, title, url, false,"");
        }

        /**
         * Accepts the call from page script and does nothing, whatever type is passed.
         */
        @JavascriptInterface
        public void APP_WebViewBack(int type) {

        }
    }
    /**
     * Pairs with the WxLogin registration made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxBus.unregister();
    }
}
