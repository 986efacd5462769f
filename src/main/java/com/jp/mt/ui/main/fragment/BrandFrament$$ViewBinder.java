/*
 * Binds the brand screen's views to the fields of a BrandFrament. It also routes taps on the share
 * and search views to the fragment's onClick through a debouncing click listener. Every lookup
 * uses findRequiredView, so a layout missing any of these ids fails at bind time rather than
 * leaving a null field.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;

import com.mt.mmt.R;

/**
 * unbind nulls only the four view fields. The click listeners stay on the share and search views,
 * which are discarded along with the view tree.
 */
public class BrandFrament$$ViewBinder<T extends com.jp.mt.ui.main.fragment.BrandFrament> implements butterknife.ButterKnife.ViewBinder<T> { @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"); target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'"); view = finder.findRequiredView(source, R.id.rv_fl_list, "field 'rv_fl_list'"); target.rv_fl_list = finder.castView(view, R.id.rv_fl_list, "field 'rv_fl_list'"); view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'"); target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'"); view = finder.findRequiredView(source, R.id.ll_classify, "field 'll_classify'"); target.ll_classify = finder.castView(view, R.id.ll_classify, "field 'll_classify'"); view = finder.findRequiredView(source, R.id.tv_share, "method 'onClick'"); view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override public void doClick( android.view.View p0) { target.onClick(p0); } }); view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'"); view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() { @Override public void doClick( android.view.View p0) { target.onClick(p0); } }); } @Override public void unbind(T target) { target.viewPager = null; target.rv_fl_list = null; target.ll_main = null; target.ll_classify = null; } }
