/*
 * Collects a request to become a brand supplier: name, phone, description and brand. The name is
 * prefilled from the current user's nickname. Each field is checked when it loses focus and again
 * on submit. A valid submit opens a progress dialog and passes the values, with the user id, to
 * BrandApplyPresenter. The outcome comes back through returnSubmitSupplierApplyResult, which
 * closes the dialog and shows a success or error message.
 */
package com.jp.mt.ui.brand.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.brand.contract.BrandApplyContract;
import com.jp.mt.ui.brand.model.BrandApplyModel;
import com.jp.mt.ui.brand.presenter.BrandApplyPresenter;
import com.mt.mmt.R;

import net.lemonsoft.lemonhello.LemonHello;
import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

public class SupplierApplyActivity extends BaseActivity<BrandApplyPresenter, BrandApplyModel> implements BrandApplyContract.View, View.OnClickListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.til_username)
    TextInputLayout til_username;
    @Bind(R.id.til_phone)
    TextInputLayout til_phone;
    @Bind(R.id.til_desc)
    TextInputLayout til_desc;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.et_desc)
    EditText et_desc;
    @Bind(R.id.et_brand)
    EditText et_brand;
    @Bind(R.id.tv_submit)
    TextView tv_submit;

    private AppApplication application;
    private UserInfo user;

    public static void startAction(Context context) {
        Intent intent = new Intent(context, SupplierApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_supplier_apply_act;
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and its model; the submit call and its result callback
        // depend on this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        // The screen relies on a current user: its nickname fills the name field and its id is
        // sent with the application.
        user = application.getCurrentUser();

        ntb.setTitleText(getString(R.string.apply_brand_supplier));
        et_username.setText(user.getNick_name());

        et_username.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // A false focus value means the field has just lost focus, so the name is checked
                // only when the user leaves it.
                if (!b) {
                    if (et_username.getText().toString().trim().length() == 0) {
                        til_username.setError(getString(R.string.name_not_empty));
                    } else {
                        til_username.setError(null);
                    }
                }
            }
        });
        et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    // The empty check comes before the format check, and the error is cleared only
                    // when both pass.
                    if (et_phone.getText().toString().trim().length() == 0) {
                        til_phone.setError(getString(R.string.phone_not_empty));
                    } else if (!FormatUtil.isMobileNO(et_phone.getText().toString().trim())) {
                        til_phone.setError(getString(R.string.phone_fomat_error));
                    } else {
                        til_phone.setError(null);
                    }
                }
            }
        });

        // The limit of 100 sets both the counter and this watcher; submit repeats the literal 100,
        // so both places must change together.
        int descLength = 100;
        til_desc.setCounterMaxLength(descLength);

        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length counts every character, including surrounding spaces, the same way
                // submit measures the untrimmed description.
                if(et_desc.getText().length() > descLength){
                    til_desc.setError(getString(R.string.desc_too_more));
                } else {
                    til_desc.setError(null);
                }
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.tv_submit})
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

    /**
     * Checks run in order and stop at the first failure, which sets that field's error and
     * returns. Name and phone are trimmed; the description and brand are sent as typed, and the
     * brand is never checked, so an empty brand is accepted.
     */
    private void submit() {
        String username = et_username.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String desc = et_desc.getText().toString();
        String brand = et_brand.getText().toString();

        if (username.length() == 0) {
            til_username.setError(getString(R.string.name_not_empty));
            return;
        }

        if (phone.length() == 0) {
            til_phone.setError(getString(R.string.phone_not_empty));
            return;
        }

        if (!FormatUtil.isMobileNO(phone)) {
            til_phone.setError(getString(R.string.phone_fomat_error));
            return;
        }

        if (desc.length() > 100) {
            til_desc.setError(getString(R.string.desc_too_more));
            return;
        }

        // This dialog is closed in returnSubmitSupplierApplyResult, when the presenter reports
        // back.
        startProgressDialog();
        mPresenter.SubmitSupplierApply(mContext, user.getUserId(), username, brand, desc, phone);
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
    public void showErrorTip(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        showLoading(getString(R.string.loading));
    }

    @Override
    public void returnBrandInfo(String info) {

    }

    @Override
    public void returnSubmitSupplierApplyResult(String result, String msg) {
        stopProgressDialog();

        // Only the string "1" counts as success; any other value shows the server's msg in the
        // error dialog.
        if (result.equals("1")) {
            showMsg(getString(R.string.apply_supplier_success), true, 1);
        } else {
            showMsg(msg, false, 0);
        }
    }

    @Override
    public void returnSubmitFranchiserApplyResult(String result, String msg) {

    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    public void showMsg(String text, boolean success, int type) {
        // Type 1 shows the success dialog, whose button hides it and closes the activity. Any
        // other type shows the error dialog, whose button only hides it, so the user can correct
        // the form and try again.
        if (type == 1) {
            LemonHelloInfo hd = LemonHello.getSuccessHello("申请成功", text);
            hd.setContentFontSize(14);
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
            LemonHelloInfo hd = LemonHello.getErrorHello("申请失败", text);
            hd.setContentFontSize(14);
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
}
