/*
 * Hosts a WebFragmentHY under a NormalTitleBar, using the url, title and paddingTop extras that
 * startAction writes. An optional shareContent JSON string controls whether a share icon appears.
 * initView copies the extras into fields and the fragment's Bundle, sets the title, and adds the
 * fragment unless one already exists. It then sets up sharing and listens for
 * AppConstant.WX_PAY_RESULT, which opens PayCompleteActivity and finishes this activity.
 */
package com.jp.mt.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.common.fragment.WebFragmentHY;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.me.activity.PayCompleteActivity;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import rx.functions.Action1;

/**
 * 使用 WebFragmentHY 的 web 页面
 */
public class WebHYActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private FragmentTransaction transaction;
    private WebFragmentHY mWebFragment;

    /**
     * These defaults are overwritten in initView. String extras that were never supplied come back
     * as null.
     */
    private String url = "";
    private String title = "";
    private boolean paddingTop = false;
    /**
     * Built only when the share JSON parses into a ShareURL, and reused by every tap on the share
     * icon.
     */
    private ShareDialog shareManager;

    private AppApplication application;

    /**
     * 分享URL
     */
    private void initShareURL() {
        // Only the parsing and the title-bar calls sit inside this try. The click listener runs
        // later, outside it, and an exception caught here is dropped.
        try {
            String shareContentStr = getIntent().getStringExtra("shareContent");
            // startAction stores whatever shareContent it was given, so null or an empty string
            // means no share icon.
            if (shareContentStr == null || shareContentStr.equals("")) {
                //没有ShareContent
                return;
            }
            ShareURL mShareURL = JsonUtils.fromJson(shareContentStr, ShareURL.class);
            if (mShareURL != null) {
                shareManager = new ShareDialog(this);
                ntb.setRightImagSrc(R.drawable.icon_share_peach);
                ntb.setRightImagVisibility(true);
                // The share link is rebuilt on each tap from the current user's id and the parsed
                // ShareURL.
                ntb.setOnRightImagListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String url = mShareURL.getUrl();
                        final String uid = "" + application.getCurrentUser().getUserId();
                        // replace swaps every {uid} occurrence. For example, share?u={uid} with
                        // user id 7 gives share?u=7.
                        final String shareUrl = url.replace("{uid}", uid);
                        final String cover_image = mShareURL.getCover_image();
                        // With no cover image, the logo_whitebg resource and the circle title go
                        // to the dialog. With one, the dialog waits for Glide to load the Bitmap
                        // and opens in onResourceReady.
                        if (cover_image.equals("")) {
                            shareManager.showShareWithResource(mShareURL.getShare_title(), mShareURL.getDesc(), shareUrl, R.mipmap.logo_whitebg, mShareURL.getShare_title_circle());
                        } else {
                            RequestBuilder<Bitmap> mBuilder = Glide.with(mContext).asBitmap();
                            mBuilder.load(cover_image);
                            mBuilder.into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap arg0, Transition<? super Bitmap> arg1) {
                                    shareManager.showShareWithBitmap(mShareURL.getShare_title(), mShareURL.getDesc(), shareUrl, arg0);
                                }
                            });
                        }
                    }
                });
            }

        } catch (Exception e) {

        }

    }

    /**
     * The keys written here must match the ones initView and initShareURL read.
     */
    public static void startAction(Context mContext, String url, String title, boolean paddingTop, String shareContent) {
        Intent mIntent = new Intent(mContext, WebHYActivity.class);
        mIntent.putExtra("url", url);
        mIntent.putExtra("title", title);
        mIntent.putExtra("paddingTop", paddingTop);
        mIntent.putExtra("shareContent", shareContent);
        mContext.startActivity(mIntent);
    }

    @Override
    public int getLayoutId() {
        // Same layout as WebActivity. It has to provide ntb, tv_back and the fl_body container.
        return R.layout.web_view_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        StatusBarUtils.setTranslucent(this, null, false);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        paddingTop = getIntent().getBooleanExtra("paddingTop", false);
        ntb.setTitleText(title);
        // A fragment already held under the tag mWebFragment is reused, so a second one is not
        // added to fl_body and its Bundle is not rebuilt.
        mWebFragment = (WebFragmentHY) getSupportFragmentManager().findFragmentByTag("mWebFragment");
        if (mWebFragment == null) {
            mWebFragment = new WebFragmentHY();
            Bundle mBundle = new Bundle();
            mBundle.putString("url", url);
            mBundle.putString("title", title);
            mBundle.putBoolean("paddingTop", paddingTop);
            mWebFragment.setArguments(mBundle);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_body, mWebFragment, "mWebFragment");
            transaction.commit();
        }
        //分享
        initShareURL();

        // On each WX_PAY_RESULT event, PayCompleteActivity receives the event's toString() as its
        // fourth argument, then this activity finishes.
        mRxManager.on(AppConstant.WX_PAY_RESULT, new Action1<Object>() {
            @Override
            public void call(Object o) {
                PayCompleteActivity.startAction(mContext, "", 4, o.toString(), "0", "");
                finish();
            }
        });
    }

    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        // Any id other than tv_back is ignored.
        switch (v.getId()) {
            case R.id.tv_back: {
                finish();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
