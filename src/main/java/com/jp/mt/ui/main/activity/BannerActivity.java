/*
 * Screen that opens from a banner: it reads the banner id and title from the starting intent,
 * shows the title in the top bar and hosts a CustomListFrament, which gets the same two values as
 * arguments, in the fl_body container. A bottom share popup is built once in initView.
 * showShareLayout stores the URL, title, description and moments title in fields and opens the
 * popup. When a share button is tapped, the popup's listener reads those fields and passes them to
 * ShareUtils.share. The back view in the title area closes the screen.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.codingending.popuplayout.PopupLayout;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareDialog;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.main.fragment.CustomListFrament;
import com.mt.mmt.R;

/**
 * Banner对应的列表页，内容由CustomListFrament展示
 */
public class BannerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned by the generated binder; it stays null until binding runs and is cleared on unbind.
     */
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private PopupLayout popupShareLayout;

    private View shareView;
    //分享类型
    private int currentShareType = 0;

    /**
     * These four share fields start empty and are set only by showShareLayout; the popup's click
     * listener reads them at tap time.
     */
    private String share_url = "";   //要分享的url

    private String share_title = ""; //分享标题

    private String share_desc = "";  //分享内容

    private String share_title_circle = ""; //分享朋友圈标题

    private ShareDialog shareManager;

    private TextView tv_desc;
    private AppApplication application;

    /*
        Banner Id
     */
    private String bannerId = "";
    private String title = "";

    private CustomListFrament mCustomListFrament;
    private FragmentTransaction transaction;


    /**
     * Puts bannerId and title into the intent under the keys that initView reads back.
     */
    public static void startAction(Context context, String title, String bannerId, String content) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("bannerId", bannerId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        // The layout must hold fl_body for the fragment, plus the ntb and tv_back views that the
        // binder requires.
        return R.layout.web_view_activity;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The cast holds only while the app's Application class is AppApplication.
        application = (AppApplication) getApplication();

        StatusBarUtils.setStatusBar(this, null, false);

        bannerId = getIntent().getStringExtra("bannerId");

        title = getIntent().getStringExtra("title");

        ntb.setTitleText(title);

        // Looks up the fragment by tag first, because after the activity is recreated the fragment
        // manager restores the fragment it had; adding a new one each time would stack a second
        // copy in fl_body.
        mCustomListFrament = (CustomListFrament) getSupportFragmentManager().findFragmentByTag("mCustomListFrament");
        if (mCustomListFrament == null) {
            mCustomListFrament = new CustomListFrament();
            Bundle bundle = new Bundle();
            bundle.putString("bannerId", bannerId);
            bundle.putString("title", title);
            mCustomListFrament.setArguments(bundle);

            transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_body, mCustomListFrament, "mCustomListFrament");
            transaction.commit();
        }

        // Must run before showShareLayout, which relies on tv_desc and popupShareLayout being set
        // here.
        initShareLayout();
    }

    private void initShareLayout() {
        shareView = View.inflate(mContext, R.layout.layout_common_media_share_menu, null);

        popupShareLayout = PopupLayout.init(mContext, shareView);
        popupShareLayout.setUseRadius(true);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button sets its own share type and calls ShareUtils.share with the
                // stored fields and the logo bitmap; iv_pyq first copies the moments title to the
                // clipboard. tv_cancel falls to default and only closes the popup, since the hide
                // below runs on every path.
                switch (v.getId()) {
                    case R.id.iv_pyq: {
                        currentShareType = 0;
                        ShareUtil.copyToClipboard(mContext, share_title_circle);
                        ShareUtils.share(currentShareType, share_title, share_desc, share_url,
                                BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg), share_title_circle);
                        break;
                    }
                    case R.id.iv_wechat: {
                        currentShareType = 1;
                        ShareUtils.share(currentShareType, share_title, share_desc, share_url,
                                BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.logo_whitebg), share_title_circle);
                        break;
                    }
                    default:
                        break;

                }
                popupShareLayout.hide();
            }
        };

        // Hides the download entry and shows the description row, whose tv_desc later shows the
        // moments title.
        shareView.findViewById(R.id.ll_download).setVisibility(View.GONE);

        shareView.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(onClickListener);
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(onClickListener);

        shareView.findViewById(R.id.ll_desc).setVisibility(View.VISIBLE);

        tv_desc = (TextView) shareView.findViewById(R.id.tv_desc);
    }

    /*
        获取分享url
     */
    private void initShareURL() {
        try {
            final String strShareContent = getIntent().getStringExtra("shareContent");
            if (strShareContent == null || strShareContent.equals("")) {

            } else {
                final ShareURL mShareURL = (ShareURL) JsonUtils.fromJson(strShareContent, ShareURL.class);
                if (mShareURL == null) {

                } else {

                    shareManager = new ShareDialog(this);

                    ntb.setRightImagSrc(R.drawable.icon_share_peach);
                    ntb.setRightImagVisibility(true);
                    ntb.setOnRightImagListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String inviterUrl = mShareURL.getUrl();

                            inviterUrl = inviterUrl.replace("{uid}", application.getCurrentUser().getUserId() + "");

                            final String url = inviterUrl;

                            final String cover_image = mShareURL.getCover_image();

                            if (cover_image.equals("")) {

                                shareManager.showShareWithResource(mShareURL.getShare_title(), mShareURL.getDesc(), url, R.mipmap.logo_whitebg, mShareURL.getShare_title_circle());

                            } else {
                                RequestBuilder<Bitmap> requestBuilder = Glide.with(mContext).asBitmap();
                                requestBuilder.load(cover_image);
                                requestBuilder.into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        shareManager.showShareWithBitmap(mShareURL.getShare_title(), mShareURL.getDesc(), url, resource);
                                    }
                                });
                            }
                        }
                    });
                }
            }

        } catch (Exception ex) {

        }
    }

    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        // Only tv_back is bound to this method, and it closes the screen.
        if (v.getId() == R.id.tv_back) {
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /*
        显示分享框
     */
    public void showShareLayout(String share_url, String share_title, String share_desc, String share_title_circle) {
        // The values are kept in fields so the popup's button listener can use them after the
        // popup is shown; tv_desc is updated at once so the popup shows the new moments title.
        this.share_url = share_url;
        this.share_title = share_title;
        this.share_desc = share_desc;
        this.share_title_circle = share_title_circle;

        tv_desc.setText(this.share_title_circle);

        popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
    }


}
