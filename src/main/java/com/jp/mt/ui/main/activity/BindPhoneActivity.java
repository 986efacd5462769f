/*
 * Lets the current user bind a mobile number to their account with a verification code. initView
 * uses the user's stored mobile to pick one of two panels: a read-only view of the bound number,
 * or the entry form. getcode checks the number, makes a five-digit code, keeps it in checkCode and
 * posts it with the number through GetCheckCode. A positive reply starts a 60-second countdown
 * held in the shared static AppConstant.ckeckCodeDowncount. bind then compares the typed code with
 * checkCode and posts BindPhone; on success it stores the number on the in-memory user and closes
 * the screen.
 */
package com.jp.mt.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.security.SecureRandom;
import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneActivity extends BaseActivity {

    @Bind(R.id.et_account)
    EditText et_account;
    @Bind(R.id.et_pwd)
    EditText et_pwd;
    @Bind(R.id.btn_login)
    Button btn_login;
    @Bind(R.id.ll_login)
    LinearLayout ll_login;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tv_get_code)
    TextView tv_get_code;
    @Bind(R.id.ll_banded)
    LinearLayout ll_banded;
    @Bind(R.id.tv_banged)
    TextView tv_banged;

    private SoapManager mAbSoapUtil = null;
    /**
     * checkCode stays null until getcode runs, so equals fails in bind and any code typed before a
     * request shows the wrong-code toast.
     */
    private String checkCode = null;
    private AppApplication application;

    public static void startAction(Activity activity){
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bind_phone_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("手机绑定");

        application= (AppApplication) getApplication();
        StatusBarUtils.initTitleBar(this, toolbar, true);
        mAbSoapUtil = SoapManager.getInstance(this);
        mAbSoapUtil.setTimeout(10000);
        UserInfo userInfo= application.getCurrentUser();

        // A null or empty mobile counts as unbound. Any other value shows the bound panel with the
        // number after the label and hides the form.
        if(userInfo.getMobile()!=null && !userInfo.getMobile().equals("")){
            ll_banded.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            tv_banged.setText("绑定的手机号："+userInfo.getMobile());
        }else{
            ll_banded.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_get_code,R.id.btn_login,R.id.tv_back,R.id.btn_reband })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getcode();
                break;
            // Rebinding only swaps back to the entry form. The old number stays on the user until
            // a later BindPhone call succeeds.
            case R.id.btn_reband:
                ll_banded.setVisibility(View.GONE);
                ll_login.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_login:
                bind();
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure. The number must pass
     * FormatUtil.isMobileNO, the trimmed code must be non-empty, and the untrimmed code must equal
     * checkCode exactly. Only then does the progress dialog open and the trimmed number go out.
     */
    private void bind() {
        if(!FormatUtil.isMobileNO(et_account.getText().toString().trim())){
            showShortToast("请输入手机号码！");
            return;
        }else if(et_pwd.getText().toString().trim().length()==0){
            showShortToast("请输入验证码！");
            return;
        }else if(!et_pwd.getText().toString().equals(checkCode)){
            showShortToast("验证码输入错误！");
            return;
        }
        startProgressDialog("正在绑定...");
        bindPhone(application.getCurrentUser().getUserId(),et_account.getText().toString().trim());
    }

    /**
     * Both callbacks close the progress dialog opened in bind. A resultCode below 1 shows the
     * server's description and keeps the screen open. A resultCode of 1 or more writes the number
     * to the in-memory user, which initView reads next time, and finishes. A body that fails to
     * parse falls into the catch and shows the generic failure toast.
     */
    private void bindPhone(int userId,final String phone) {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId+"");
        params.put("phone", phone+"");

        mAbSoapUtil.post(this, "BindPhone",
                params, new ResponseCallback(0) {
                    @Override
                    public void onSuccess(int statusCode, String content, int action) {
                        stopProgressDialog();
                        try {
                            BaseResult result = (BaseResult) JsonUtils.fromJson(content, BaseResult.class);
                            if (result.getResultCode() < 1) {
                                showShortToast(result.getResultDesc());
                            } else {
                                application.getCurrentUser().setMobile(phone);
                                showShortToast("绑定成功");
                                finish();
                            }
                        } catch (Exception ex) {
                            showShortToast("绑定失败");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        stopProgressDialog();
                        showShortToast("绑定失败");
                    }
                });

    }


    /**
     * A resultCode of 1 or more resets the shared count to 60, shows "60s" at once and starts the
     * timer. A resultCode below 1 shows the server's description. A body that fails to parse is
     * swallowed, with no toast and no countdown.
     */
    private void getCheckCode(int userId,String code,final String phone) {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId+"");
        params.put("code", code+"");
        params.put("phone", phone+"");
        mAbSoapUtil.post(this, "GetCheckCode",
                params, new ResponseCallback(0) {
                    @Override
                    public void onSuccess(int statusCode, String content, int action) {
                        try {
                            BaseResult result = (BaseResult) JsonUtils.fromJson(content, BaseResult.class);
                            if (result.getResultCode() < 1) {
                                showShortToast(result.getResultDesc());
                            } else {
                                AppConstant.ckeckCodeDowncount=60;
                                tv_get_code.setText(AppConstant.ckeckCodeDowncount + "s");
                                startTimer();
                            }
                        } catch (Exception ex) {
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        showShortToast("获取失败");
                    }
                });


    }

    /**
     * Each call replaces checkCode, so bind accepts only the most recently requested code.
     */
    private void getcode() {
        if (!FormatUtil.isMobileNO(et_account.getText().toString().trim())) {
            showShortToast("请输入手机号码！");
            return;
        }
        // 五位验证码：10000 ~ 99999
        checkCode=(new SecureRandom().nextInt(90000)+10000)+"";
        getCheckCode(application.getCurrentUser().getUserId(),checkCode,et_account.getText().toString().trim());

    }

    /**
     * 验证码倒计时
     */
    private Timer timer;

    private TimerTask task;

    /**
     * stopTimer runs first, so repeated successes never leave two timers decrementing the shared
     * count. The task waits 1000 ms, then fires every 1000 ms and posts to the UI thread so the
     * label is updated there. Starting from 60 the label shows 59s, 58s and so on. On the sixtieth
     * tick the count reaches 0, the timer stops and the label goes back to the send prompt.
     */
    private void startTimer() {
        stopTimer();
        timer=new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppConstant.ckeckCodeDowncount--;
                        tv_get_code.setText(AppConstant.ckeckCodeDowncount + "s");
                        if (AppConstant.ckeckCodeDowncount <= 0) {
                            stopTimer();
                            tv_get_code.setText("发送验证码");
                        }
                    }
                });
            }
        };
        timer.schedule(task, 1000, 1000);
    }

    /**
     * Works when nothing is running. Both references are nulled, so a later startTimer builds new
     * objects, since a cancelled Timer cannot schedule again.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Ends the task so it stops posting label updates after the activity is destroyed. The shared
     * count keeps whatever value it had reached.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
