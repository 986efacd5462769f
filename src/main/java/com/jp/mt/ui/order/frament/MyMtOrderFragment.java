/*
 * Hosts the order tabs in a ViewPager over the child fragment manager. initView finds the views,
 * calls getTabs to build the five list fragments and their titles once, then selects the tab named
 * by the "index" argument. Later calls to getTabs find the adapter already set, call reload(null)
 * on every child fragment and return.
 */
package com.jp.mt.ui.order.frament;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.TabFragmentAdapter;
import com.jp.mt.util.PackageUtils;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The order tabs: five MyMtOrderListFrament children filtered by status, pay status and express
 * status. The argument "index" picks the starting tab.
 */
public class MyMtOrderFragment extends BaseFragment {
    private TabLayout tabs;
    private ViewPager viewPager;

    /**
     * The index is kept in the arguments, which Android restores when the fragment is recreated;
     * initView reads it back and falls back to 0.
     */
    public static MyMtOrderFragment newInstance(int index) {
        MyMtOrderFragment fragment = new MyMtOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.order_my_mt_frament;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        tabs = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.view_pager);
        getTabs();
        // Comes after getTabs so the pager already has an adapter to select from; with no
        // arguments the first tab, "全部订单", is shown.
        viewPager.setCurrentItem(getArguments() == null ? 0 : getArguments().getInt("index", 0));
    }

    private MyMtOrderListFrament createListFragments(String status, String payStatus, String expressStatus) {
        MyMtOrderListFrament aTabFrament = new MyMtOrderListFrament();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("payStatus", payStatus);
        bundle.putString("expressStatus", expressStatus);
        aTabFrament.setArguments(bundle);
        return aTabFrament;
    }

    /**
     * Builds the tabs once; later calls (a list pulled down, an order cancelled) reload each list
     * on from page 1, the calling list included, without replacing any.
     */
    public void getTabs() {
        if (viewPager.getAdapter() != null) {
            // Every child of the child fragment manager is cast to MyMtOrderListFrament, so any
            // other child fragment added here would throw a ClassCastException.
            for (Fragment list : getChildFragmentManager().getFragments()) {
                ((MyMtOrderListFrament) list).reload(null);
            }
            return;
        }
        List<String> titles = new ArrayList<>();
        titles.add("全部订单");
        titles.add("未支付");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("已完成");
        List<Fragment> fragments = new ArrayList<>();
        // Each tuple is (status, payStatus, expressStatus) and belongs to the title at the same
        // index, e.g. "待发货" sends "2","2","1" and "全部订单" sends "0","0","0"; titles and fragments
        // must keep the same order and length.
        fragments.add(createListFragments("0", "0", "0"));
        fragments.add(createListFragments("1", "1", "1"));
        fragments.add(createListFragments("2", "2", "1"));
        fragments.add(createListFragments("2", "2", "2"));
        fragments.add(createListFragments("3", "2", "2"));
        viewPager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), fragments, titles));
        tabs.setupWithViewPager(viewPager);
        PackageUtils.adjustTabs(tabs);
    }
}
