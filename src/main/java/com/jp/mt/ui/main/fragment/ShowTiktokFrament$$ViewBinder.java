/*
 * Connects the fragment's view fields to views in the inflated layout, and later clears them. bind
 * finds each required view by id, casts it to the field's type and stores it on the target. The
 * ll_top view also gets a click listener that forwards to the target's onClick. unbind sets the
 * same four fields to null, so the fragment keeps no view references after it.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.widget.VerticalViewPager;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShowTiktokFrament$$ViewBinder<T extends ShowTiktokFrament> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, using the quoted field description, if the id is not in the
        // layout, so the layout must contain all four ids.
        view = (View) finder.findRequiredView(source, R.id.vvp, "field 'mViewPager'");
        target.mViewPager = (VerticalViewPager) finder.castView(view, R.id.vvp, "field 'mViewPager'");
        view = (View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
        view = (View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top' and method 'onClick'");
        target.ll_top = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'll_top'");
        // A debouncing listener, so a quick burst of repeat taps on ll_top reaches onClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.loadedTip = null;
        target.ll_top = null;
        target.refreshLayout = null;
    }
}
