/*
 * Builds a five-tab order list. initView creates one MyOrderListFrament per title, each with
 * status, payStatus and expressStatus strings in its arguments. It puts them in a
 * TabFragmentAdapter on the ViewPager and links the TabLayout to the pager. The starting tab comes
 * from the "index" extra written by startAction, and the back button finishes the activity.
 */
package com.jp.mt.ui.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.TabFragmentAdapter;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.order.frament.MyOrderListFrament;
import com.jp.mt.util.PackageUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    private AppApplication application;
    private TabFragmentAdapter fragmentAdapter;

    /**
     * The FragmentManager keeps values passed through setArguments when it recreates the fragment,
     * which constructor parameters would not survive.
     */
    private MyOrderListFrament createListFragments(String status, String payStatus, String expressStatus) {
        MyOrderListFrament aTabFrament = new MyOrderListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("payStatus", payStatus);
        bundle.putString("expressStatus", expressStatus);
        aTabFrament.setArguments(bundle);
        return aTabFrament;
    }

    public static void startAction(Context mContext, int index) {
        Intent intent = new Intent(mContext, MyOrderActivity.class);
        intent.putExtra("index", index);
        mContext.startActivity(intent);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.order_my_act;
    }

    @Override
    public void initView() {
        int currentIndex = getIntent().getIntExtra("index", 0);
        application = (AppApplication) getApplication();
        ntb.setTitleText(getString(R.string.my_order));
        List<String> titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("未支付");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
        List<Fragment> fragments = new ArrayList<>();
        // The position picks the filter triple (status, payStatus, expressStatus): 0 gets 0/0/0, 1
        // gets 1/1/1, 2 gets 2/2/1, 3 gets 2/2/2 and 4 gets 3/2/2. A sixth title would get no
        // fragment, so titles and fragments would no longer line up.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(createListFragments("0", "0", "0"));
            } else if (i == 1) {
                fragments.add(createListFragments("1", "1", "1"));
            }else if (i == 2) {
                fragments.add(createListFragments("2", "2", "1"));
            } else if (i == 3) {
                fragments.add(createListFragments("2", "2", "2"));
            } else if (i == 4) {
                fragments.add(createListFragments("3", "2", "2"));
            }
        }
        fragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentAdapter);
        // ViewPager clamps the index into the adapter's range, so an index of 7 opens the last tab
        // (4) and a negative index opens the first.
        viewPager.setCurrentItem(currentIndex);
        // This runs after the current item is set, so the TabLayout builds its tabs from the
        // adapter titles and selects the pager's current page.
        tabs.setupWithViewPager(viewPager);
        PackageUtils.adjustTabs(tabs);
    }

    @OnClick({R.id.tv_back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
        }
    }
}
