/*
 * Shows the current user's profile and lets the nickname be changed. initView fills the views from
 * the user cached in AppApplication, and onResume asks the presenter for fresh data each time the
 * screen comes back, for example after a password is set on another screen. A nickname save sets
 * changed when the server answers code "1" and triggers a refetch. The next returnUserInfo then
 * stores the new user, redraws the views and posts USER_INFO_CHANGE once.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.me.contract.InfoEditContract;
import com.jp.mt.ui.me.model.InfoEditModel;
import com.jp.mt.ui.me.presenter.InfoEditPresenter;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

/**
 * 个人资料与设置：头像、昵称(可修改)、手机号、邀请码；设置或修改密码、我的二维码
 */
public class MeActivity extends BaseActivity<InfoEditPresenter, InfoEditModel> implements InfoEditContract.View, View.OnClickListener {
    //修改项目：昵称
    private static final int TYPE_NICK_NAME = 1;

    private NormalTitleBar ntb;
    private ImageView iv_head;
    private EditText et_nick_name;
    private TextView tv_mobile;
    private TextView tv_user_code;
    private TextView tv_password;

    private AppApplication application;
    //修改成功后重新取到的用户信息要通知个人中心
    private boolean changed = false;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, MeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_activity;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        et_nick_name = (EditText) findViewById(R.id.et_nick_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_user_code = (TextView) findViewById(R.id.tv_user_code);
        tv_password = (TextView) findViewById(R.id.tv_password);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_save_nick_name).setOnClickListener(this);
        findViewById(R.id.ll_password).setOnClickListener(this);
        findViewById(R.id.ll_qrcode_card).setOnClickListener(this);
        StatusBarUtils.setStatusBar(this, ntb, false);
        ntb.setTitleText("个人资料");
        // Cached data is shown first, so the screen is filled before the network answer requested
        // in onResume arrives.
        setUserInfo(application.getCurrentUser());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getUserInfoRequest(mContext, application.getCurrentUser().getUserId());
    }

    private void setUserInfo(UserInfo user) {
        ImageLoaderUtils.displayRound(mContext, iv_head, user.getHeadimgurl());
        et_nick_name.setText(user.getNick_name());
        tv_mobile.setText(user.getMobile());
        tv_user_code.setText(user.getUser_code());
        // A set_password value of 1 means a password exists, so the row offers to change it; any
        // other value offers to set one.
        tv_password.setText(user.getSet_password() == 1 ? "修改密码" : "设置密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save_nick_name:
                String nickName = et_nick_name.getText().toString().trim();
                // An empty or blank nickname stops here without sending any request.
                if (nickName.length() <= 0) {
                    showShortToast("请输入昵称！");
                    return;
                }
                // TYPE_NICK_NAME is passed as the field type, so the request updates the nickname
                // with this value.
                mPresenter.updateUserInfo(mContext, application.getCurrentUser().getUserId(), TYPE_NICK_NAME, nickName);
                break;
            case R.id.ll_password:
                SetPasswordActivity.startAction(mContext);
                break;
            case R.id.ll_qrcode_card:
                QrcodeActivity.startAction(mContext);
                break;
        }
    }

    @Override
    public void returnUserInfo(UserInfo result) {
        // A null answer leaves the cached user and the views as they were.
        if (result == null) {
            return;
        }
        application.setUser(result);
        setUserInfo(result);
        // The flag is cleared before posting, so a later plain refresh from onResume does not
        // announce a change again.
        if (changed) {
            changed = false;
            mRxManager.post(AppConstant.USER_INFO_CHANGE, "");
        }
    }

    @Override
    public void returnUpdateUserInfo(String code, String desc) {
        // The server's description is shown whatever the code; only "1" counts as success.
        showShortToast(desc);
        if (code.equals("1")) {
            changed = true;
            mPresenter.getUserInfoRequest(mContext, application.getCurrentUser().getUserId());
        }
    }

    @Override
    public void returnPayResult(String result) {

    }

    @Override
    public void reloadUserInfo() {
        // Redraws from the cached user without making a request.
        setUserInfo(application.getCurrentUser());
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }
}
