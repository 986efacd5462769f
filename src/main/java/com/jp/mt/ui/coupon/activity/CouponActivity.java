/*
 * Shows the coupons in three tabs, each a CouponListFrament told which status to list through a
 * "status" argument of 0, 1 or 2. initView sets up the title bar first, then calls setView, which
 * builds the matching titles and fragments and joins the pager to the tab strip. The right-hand
 * "发券" button opens CreateCouponActivity and is made visible only for users whose power string
 * contains "create_coupon". The back view closes the screen.
 */
package com.jp.mt.ui.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.coupon.frament.CouponListFrament;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.tabs)
    SlidingTabLayout tabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private AppApplication application;
    private BaseFragmentAdapter fragmentAdapter;

    private SoapManager mAbSoapUtil = null;


    /**
     * The fragment reads the number from its arguments bundle under "status". In setView, 0, 1 and
     * 2 line up with the first, second and third tab title.
     */
    private Fragment createFragment(int status) {
        Fragment fragment = new CouponListFrament();
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void setView() {
        try {
            // titles and fragments are matched by index, so both lists must keep the same length
            // and order. For example, index 1 labels the status-1 fragment "已发布".
            List<String> titles = new ArrayList<>();
            titles.add("待发布");
            titles.add("已发布");
            titles.add("已过期");

            List<Fragment> fragments = new ArrayList<>();
            fragments.add(createFragment(0));
            fragments.add(createFragment(1));
            fragments.add(createFragment(2));

            fragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles);
            viewPager.setAdapter(fragmentAdapter);
            // The tab strip builds its tabs from the pager's adapter, so the adapter must be set
            // on the pager before this call.
            tabs.setViewPager(viewPager);
            tabs.setCurrentTab(0);
            viewPager.setCurrentItem(0);

        } catch (Exception e) {

        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_coupon;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        toolbar.setTitleText("优惠券");

        // mAbSoapUtil is stored here, but this class sends no request of its own.
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();

        StatusBarUtils.fitStatusBar(this, toolbar, false);
        toolbar.setRightButtonEnable(true);
        toolbar.setRightButtonTitle("发券");
        // power is searched as a plain substring, so any power string that contains
        // "create_coupon" anywhere shows the button. A null power leaves visibility as the title
        // bar has it.
        if(application.getCurrentUser().getPower()!=null){
            if(application.getCurrentUser().getPower().indexOf("create_coupon")!=-1){
                toolbar.setRightButtonVisibility(true);
            }
        }
        toolbar.setOnRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCouponActivity.startAction(mContext);
            }
        });
        setView();
    }

    /**
     * The intent has no extras, and the screen always opens on the first tab.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        }
    }
}
