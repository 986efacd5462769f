/*
 * Lets the current user set a first password, or change an existing one, from a screen of three
 * text fields. initView reads the user from the application and shows or hides the old-password
 * field to match, and the title bar's text follows the same flag. Tapping submit checks the fields
 * in order and stops at the first problem, shown as an error on that field. When every check
 * passes it posts the passwords to the "SetUserPassword" service and shows a progress dialog. The
 * reply callback closes the dialog, reports the outcome in a toast and finishes the activity on
 * success.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.me.contract.InfoEditContract;
import com.jp.mt.ui.me.model.InfoEditModel;
import com.jp.mt.ui.me.presenter.InfoEditPresenter;
import com.mt.mmt.R;

public class SetPasswordActivity extends BaseActivity<InfoEditPresenter, InfoEditModel> implements InfoEditContract.View, View.OnClickListener{
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private AppApplication application;

    @Bind(R.id.til_old_pwd)
    TextInputLayout til_old_pwd;
    @Bind(R.id.til_new_pwd)
    TextInputLayout til_new_pwd;
    @Bind(R.id.til_new_pwd2)
    TextInputLayout til_new_pwd2;
    @Bind(R.id.et_old_pwd)
    EditText et_old_pwd;
    @Bind(R.id.et_new_pwd)
    EditText et_new_pwd;
    @Bind(R.id.et_new_pwd2)
    EditText et_new_pwd2;
    @Bind(R.id.tv_submit)
    TextView tv_submit;

    private String brandId;

    private String content;

    /**
     * Set in initView from the application; submit and the reply callback read its set-password
     * flag, so both need initView to have run first.
     */
    private UserInfo user;

    private int type = 0;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        context.startActivity(intent);
    }

    private void submit() {
        // All three values are trimmed, so spaces typed around a password are neither counted nor
        // sent.
        String old_password = et_old_pwd.getText().toString().trim();
        String password = et_new_pwd.getText().toString().trim();
        String password2 = et_new_pwd2.getText().toString().trim();
        // the old password is only asked for when one has already been set
        if(user.getSet_password()==1) {
            // When the user already has a password and the old-password field is empty, an error
            // asks for the original password and nothing is sent.
            if (old_password.length() <= 0) {
                til_old_pwd.setError("请输入原密码！");
                return;
            } else {
                // Passing an empty string replaces any error left on the field by an earlier
                // attempt.
                til_old_pwd.setError("");
            }
        } else{
            // For a user without a password, any text in the hidden field is discarded and an
            // empty old password is sent.
            old_password = "";
        }
        // The length is taken after trimming: "  abc12 " becomes "abc12", 5 characters, and is
        // rejected; "abcdef" has 6 and passes.
        if(password.length()<6 ||password.length()>20){
            til_new_pwd.setError("请输入6-20位密码！");
            return;
        }else {
            til_new_pwd.setError("");
        }
        if(password2.length()<6 || password2.length()>20) {
            til_new_pwd2.setError("请输入6-20位密码！");
            return;
        }else {
            til_new_pwd2.setError("");
        }
        // The mismatch error goes on the confirmation field, the same field the preceding length
        // check uses for its error.
        if(!password.equals(password2)){
            til_new_pwd2.setError("两次密码输入不相同！");
            return;
        }else {
            til_new_pwd2.setError("");
        }
        // The progress dialog opened next is closed when setPassword()'s answer or failure arrives.
        setPassword(mContext,user.getUserId(),old_password,password,password2);
        startProgressDialog();
    }

    //初始化P层
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The cast requires the app's application class to be AppApplication.
        application = (AppApplication) getApplication();
        user = application.getCurrentUser();
        StatusBarUtils.setStatusBar(this, ntb, false);
        // A set-password flag of 1 gives the change-password title and shows the old-password
        // field; any other value gives the set-password title and hides the field, matching the
        // branch in submit.
        if(user.getSet_password()==1) {
            ntb.setTitleText("修改密码");
            til_old_pwd.setVisibility(View.VISIBLE);
        } else {
            ntb.setTitleText("设置密码");
            til_old_pwd.setVisibility(View.GONE);
        }
        brandId = getIntent().getStringExtra("brandId");
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_set_password_act;
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_submit})
    public void onClick(View v) {
        // Only the back and submit views send clicks here; back closes the screen without sending
        // anything.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void reloadUserInfo() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading(getString(R.string.loading));
    }

    @Override
    public void returnUserInfo(UserInfo result) {

    }

    @Override
    public void returnPayResult(String result) {

    }

    @Override
    public void returnUpdateUserInfo(String money, String memberlevel) {

    }

    /**
     * Sends the user id and the three passwords as string parameters, the old one empty when no
     * password exists yet. The service answers through the callback below.
     */
    public void setPassword(Context activity, int userId, String oldPwd, String newPwd, String newPwd2) {
        SoapManager manager = SoapManager.getInstance(activity);
        RequestParams params = new RequestParams();
        params.put("key", "API_KEY_PLACEHOLDER");
        params.put("userId", userId + "");
        params.put("old_password", oldPwd + "");
        params.put("new_password", newPwd + "");
        params.put("new_password2", newPwd2 + "");
        manager.post(activity, "SetUserPassword", params, new ResponseCallback(0) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String response, int id) {
                stopProgressDialog();
                try {
                    BaseResult resultBean = JsonUtils.fromJson(response, BaseResult.class);
                    // A result code below 1 means the service refused, and its own description is
                    // shown as the toast.
                    if(resultBean.getResultCode()<1){
                        showShortToast(resultBean.getResultDesc());
                    } else {
                        // The success message uses the same set-password flag as the title, so it
                        // matches the action the user saw on screen.
                        if(user.getSet_password()==1) {
                            showShortToast("修改密码成功！");
                        } else {
                            showShortToast("设置密码成功！");
                        }
                        finish();
                    }
                } catch (Exception e) {
                    showShortToast("操作失败，请重试！");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed request only closes the dialog; no message is shown and the screen
                // stays open.
                stopProgressDialog();
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
