/*
 * Shows a titled screen listing the names from the news_channel_name_static string array, one
 * plain TextView per entry in array order; the screen has no presenter, and no click listener is
 * set on the rows.
 */
package com.jp.mt.ui.news.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

/**
 * 频道管理：列出素材页的频道
 */
public class NewsChannelActivity extends BaseActivity {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, NewsChannelActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_channel_act;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        NormalTitleBar toolbar = (NormalTitleBar) findViewById(R.id.toolbar);
        toolbar.setTitleText("频道管理");
        StatusBarUtils.setTitleBarStyle(this, toolbar, false);
        LinearLayout ll_channels = (LinearLayout) findViewById(R.id.ll_channels);
        // An empty array leaves the container empty under the title bar.
        for (String name : getResources().getStringArray(R.array.news_channel_name_static)) {
            TextView tv = new TextView(this);
            // View.setPadding takes pixels, so these gaps stay at 32 and 24 px whatever the screen
            // density.
            tv.setPadding(32, 24, 32, 24);
            tv.setText(name);
            ll_channels.addView(tv);
        }
    }
}
