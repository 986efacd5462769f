/*
 * Startup screen that records screen size and package version in AppConstant, then runs a fixed
 * chain of requests. getAppInfo fetches version info, and only its success calls getAppConfig;
 * only that success calls toNext. toNext restores a saved user from the local database and opens
 * MainActivity, or LoginActivity when there is none, then finishes. A failure anywhere in the
 * chain shows a toast and stops, leaving the splash screen open.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.bean.AppConfig;
import com.jp.mt.ui.main.bean.AppVersionResult;
import com.mt.mmt.R;

/**
 * des:启动页：取应用信息与配置，再进入登录页或主页
 */
public class SplashActivity extends BaseActivity {

    private AppApplication application;
    private SoapManager mAbSoapUtil;

    //启动方法
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        mAbSoapUtil = SoapManager.getInstance(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        AppConstant.screenWidth = dm.widthPixels;
        // Dialog width is four fifths of the screen, using integer division; e.g. 1080 px gives
        // 864 px.
        AppConstant.dialogWidth = dm.widthPixels * 4 / 5;
        try {
            // Version name and code are read before getAppInfo because the request sends
            // versionCode. If the package lookup fails, both keep whatever AppConstant already
            // held.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            AppConstant.versionName = packageInfo.versionName;
            AppConstant.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getAppInfo();
    }

    /**
     * 取应用信息
     */
    private void getAppInfo() {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("versionCode", AppConstant.versionCode + "");
        mAbSoapUtil.post(this, "GetAppVersion", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                try {
                    // A null parse makes getResultCode throw. That is caught and gives the same
                    // network-failure toast as a transport error.
                    BaseResult<AppVersionResult> result = (BaseResult<AppVersionResult>) JsonUtils.fromJson(content, new TypeToken<BaseResult<AppVersionResult>>() {
                    }.getType());
                    // A result code of 1 or above means success. The app info is stored on the
                    // application before the config request starts.
                    if (result.getResultCode() >= 1) {
                        application.setAppInfo(result.getData());
                        // The config request starts only after version info succeeded, so the two
                        // calls always run one after the other.
                        getAppConfig();
                    } else {
                        showShortToast(result.getResultDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("网络连接失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                showShortToast("网络连接失败");
            }
        });
    }

    /**
     * 取应用配置
     */
    private void getAppConfig() {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        mAbSoapUtil.post(this, "GetAppConfig", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                try {
                    BaseResult<AppConfig> result = (BaseResult<AppConfig>) JsonUtils.fromJson(content, new TypeToken<BaseResult<AppConfig>>() {
                    }.getType());
                    if (result.getResultCode() >= 1) {
                        application.setAppConfig(result.getData());
                        // Navigation happens only once both app info and config are stored on the
                        // application.
                        toNext();
                    } else {
                        showShortToast(result.getResultDesc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("网络连接失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                showShortToast("网络连接失败");
            }
        });
    }

    /**
     * 已保存的用户进主页，否则进登录页
     */
    private void toNext() {
        // A null or empty stored string skips parsing, which leaves user null and sends the flow
        // to login.
        String userJson = new AppDatabaseHelper(mContext).getUserInfo();
        UserInfo user = null;
        if (userJson != null && !userJson.equals("")) {
            user = JsonUtils.fromJson(userJson, UserInfo.class);
        }
        // A parsed user also needs a positive id; for example, a stored user with id 0 goes to
        // LoginActivity.
        if (user != null && user.getUserId() > 0) {
            application.setUser(user);
            MainActivity.startAction(this);
        } else {
            LoginActivity.startAction(this);
        }
        // Finishing takes the splash out of the back stack, so pressing back on the next screen
        // does not return here.
        finish();
    }
}
