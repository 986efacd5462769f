/*
 * Hosts an IM conversation list fragment. initView runs checkIM, which adds the fragment at once
 * when the package name matches one fixed value or the IM client is already online. Otherwise it
 * logs in with the current user's IM account and password behind a progress dialog. After that
 * login it adds the fragment whether the login succeeds or fails, and shows a toast on failure.
 * getMessageList adds the fragment at most once and finds it again by its tag.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jp.mt.app.AppApplication;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.service.MainService;
import com.jp.mt.service.ShareImageDownloader;
import com.jp.mt.ui.main.adapter.MessageAdapter;
import com.jp.mt.ui.main.bean.MtMessage;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.fragment.ConversationListFragment;
import jiguang.chat.utils.JGUtils;
import jiguang.chat.utils.ToastUtil;

/**
 * 客服
 */

public class MessageIMActivity extends BaseActivity implements View.OnClickListener {


    private ShareImageDownloader.ProgressListener mDownLoadListener;
    private AppApplication application;
    private String key;
    private MainService mainService;

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, MessageIMActivity.class);
        mContext.startActivity(intent);
    }

    private FragmentTransaction transaction;


    private MessageAdapter mAdapter;
    private List<MtMessage> datas = new ArrayList<>();

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarMode(this, null, false);
        application = (AppApplication) getApplication();

        checkIM();

    }

    private void checkIM() {
        //检查IM环境
        if (getPackageName().equals("com.jp.mttest")) {
            getMessageList();
        } else {
            // JGUtils.checkOnline decides whether a login has to happen before the list is shown.
            if (JGUtils.checkOnline()) {
                getMessageList();
            } else {
                // The dialog stays up until one of the login callbacks below stops it.
                startProgressDialog("正在连接客服...");
                JGUtils.loginJGIM(application.getCurrentUser().getIm_account(), application.getCurrentUser().getIm_pwd(), new JGUtils.JGLoginListener() {
                    @Override
                    public void onLoginFail() {
                        stopProgressDialog();
                        // The list is shown even after a failed login, together with a toast
                        // asking the user to reopen the app.
                        getMessageList();
                        ToastUtil.shortToast(mContext, "连接客服失败，请重新打开APP");
                    }

                    @Override
                    public void onLoginSuccess() {
                        stopProgressDialog();
                        getMessageList();
                    }
                });
            }
        }
    }


    private void getMessageList() {
        // The tag check stops a second conversation fragment from being added, for example when
        // the system has restored the first one after the activity was recreated.
        if (getSupportFragmentManager().findFragmentByTag("mWebFragment") != null) {
            return;
        }
        Fragment mConversationFragment = new ConversationListFragment();
        mConversationFragment.setArguments(new Bundle());
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_body, mConversationFragment, "mWebFragment");
        // The IM login may end after the screen has stopped and saved its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_im_act;
    }

    /**
     * 注入点击事件
     */
    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    public void returnData(String s) {

    }


}
