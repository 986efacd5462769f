package com.jp.mt.ui.brand.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.brand.bean.BrandInfo;
import com.jp.mt.ui.brand.contract.BrandApplyContract;
import com.jp.mt.ui.brand.model.BrandApplyModel;
import com.jp.mt.ui.brand.presenter.BrandApplyPresenter;
import com.mt.mmt.R;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

/**
 * 申请品牌代理：显示品牌信息，填写姓名和手机号后提交
 */
public class BrandApplyActivity extends BaseActivity<BrandApplyPresenter, BrandApplyModel> implements BrandApplyContract.View, View.OnClickListener {
    private NormalTitleBar ntb;
    private TextView tv_name;
    private TextView tv_intro;
    private EditText et_username;
    private EditText et_phone;

    private AppApplication application;
    private UserInfo user;
    private String brandId;

    public static void startAction(Context context, String brandId) {
        Intent intent = new Intent(context, BrandApplyActivity.class);
        intent.putExtra("brandId", brandId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_apply_act;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        ntb = (NormalTitleBar) findViewById(R.id.ntb);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_intro = (TextView) findViewById(R.id.tv_intro);
        et_username = (EditText) findViewById(R.id.et_username);
        et_phone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        application = (AppApplication) getApplication();
        user = application.getCurrentUser();
        brandId = getIntent().getStringExtra("brandId");

        ntb.setTitleText("申请品牌代理");
        et_username.setText(user.getNick_name());
        mPresenter.getBrandInfo(mContext, user.getUserId(), brandId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String username = et_username.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        if (username.length() == 0) {
            showShortToast(R.string.name_not_empty);
            return;
        }
        if (phone.length() == 0) {
            showShortToast(R.string.phone_not_empty);
            return;
        }
        if (!FormatUtil.isMobileNO(phone)) {
            showShortToast(R.string.phone_fomat_error);
            return;
        }
        startProgressDialog();
        mPresenter.SubmitFranchiserApply(mContext, user.getUserId(), brandId, username, phone);
    }

    @Override
    public void returnBrandInfo(String info) {
        try {
            BaseResult<BrandInfo> result = JsonUtils.fromJson(info, new TypeToken<BaseResult<BrandInfo>>() {
            }.getType());
            if (result.getResultCode() >= 1) {
                tv_name.setText(result.getData().getTitle());
                tv_intro.setText(result.getData().getIntro());
            } else {
                showTopMsg(result.getResultDesc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnSubmitSupplierApplyResult(String result, String msg) {

    }

    @Override
    public void returnSubmitFranchiserApplyResult(String result, String msg) {
        stopProgressDialog();
        if (result.equals("1")) {
            LemonHelloInfo hd = LemonHello.getSuccessHello("申请成功", msg);
            hd.addAction(new LemonHelloAction[]{
                    new LemonHelloAction("我知道啦", new net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction button) {
                            view.hide();
                            finish();
                        }
                    })
            });
            hd.show(this);
        } else {
            LemonHelloInfo hd = LemonHello.getErrorHello("申请失败", msg);
            hd.addAction(new LemonHelloAction[]{
                    new LemonHelloAction("关闭", new net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate() {
                        @Override
                        public void onClick(LemonHelloView view, LemonHelloInfo info, LemonHelloAction button) {
                            view.hide();
                        }
                    })
            });
            hd.show(this);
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
        showShortToast(msg);
    }
}
