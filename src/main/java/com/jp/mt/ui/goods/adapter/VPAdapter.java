/*
 * Pager adapter over a list of fragments kept by reference: getItem returns the fragment at a
 * position and getCount returns the list size.
 */
package com.jp.mt.ui.goods.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 商品详情的页面：介绍、商品、评价
 */
public class VPAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public VPAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position throws from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
