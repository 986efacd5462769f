/*
 * Opens the order screen. startAction stores a tab index under the "index" extra, and initView
 * reads it back, sets the title and puts a MyMtOrderFragment built from that index into the
 * fl_body container. The back button is wired through the view binder and finishes the activity.
 */
package com.jp.mt.ui.order.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.order.frament.MyMtOrderFragment;
import com.mt.mmt.R;

/**
 * Order screen: hosts MyMtOrderFragment, whose five tabs are MyMtOrderListFrament children
 * filtered by status, pay status and express status.
 */
public class MyMtOrderActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    private AppApplication application;

    public static void startAction(Context mContext, int index) {
        Intent intent = new Intent(mContext, MyMtOrderActivity.class);
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_my_mt_act;
    }

    @Override
    public void initView() {
        // An intent made without startAction has no "index" extra, so position 0 is used.
        int currentIndex = getIntent().getIntExtra("index", 0);
        application = (AppApplication) getApplication();
        ntb.setTitleText(getString(R.string.my_order_mt));
        // The list fragments cast their parent to MyMtOrderFragment, so the tabs live there.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_body, MyMtOrderFragment.newInstance(currentIndex))
                .commit();
    }

    @OnClick({R.id.tv_back})
    @Override
    public void onClick(View v) {
        // tv_back is the only view the binder connects to this listener, so any other id does
        // nothing.
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
