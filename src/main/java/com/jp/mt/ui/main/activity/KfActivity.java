/*
 * Customer service screen. It titles its bar and closes on a back tap. On a copy tap it puts a
 * fixed contact id on the clipboard and then opens a ShareUtil dialog asking whether to go to
 * WeChat and add that contact.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

public class KfActivity extends BaseActivity implements View.OnClickListener {


    public static void startAction(Context context) {
        context.startActivity(new Intent(context, KfActivity.class));
    }
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Override
    public int getLayoutId() {
        return R.layout.kf_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        StatusBarUtils.setStatusBar(this, null, false);



        // The title text means customer service.
        ntb.setTitleText("客服");

    }

    @OnClick({R.id.tv_back,R.id.tv_copy})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_copy:
                // Copying comes before the dialog, so the id is already on the clipboard when the
                // user answers it.
                ShareUtil.copyToClipboard(mContext,"moreteam10000");
                ShareUtil.showShareDialog(mContext,"客服微信号已复制\n是否前往微信添加客服微信？");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

}
