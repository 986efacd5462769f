/*
 * Chat list screen that inflates its layout and turns the status bar gray; it has no presenter and
 * no bound views, and it handles no clicks.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

public class ImChatListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds the launch intent without starting it, so the caller decides how and when the screen
     * is started.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ImChatListActivity.class);
    }
    public static void startAction(Context context) {
        context.startActivity(new Intent(context, ImChatListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_chat_list_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Applies the same gray twice: once through the status bar utility, then through the base
        // class setter.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.im_bg_gray), 0f);
        SetStatusBarColor(getResources().getColor(R.color.im_bg_gray));
    }

    @OnClick({  })
    @Override
    public void onClick(View v) {
        // The click annotation lists no ids, so nothing routes taps here through binding, and any
        // call only reaches the default branch.
        switch (v.getId()) {
            default:
                break;
        }
    }
}
