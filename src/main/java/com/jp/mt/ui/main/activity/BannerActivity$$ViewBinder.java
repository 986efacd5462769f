/*
 * ButterKnife binder for BannerActivity: bind finds the required ntb view and stores it in the
 * activity's field, and routes tv_back clicks to the activity's onClick; unbind clears ntb.
 */
package com.jp.mt.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class BannerActivity$$ViewBinder<T extends BannerActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent from the layout.
        view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
        target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        // The debouncing listener ignores a click that comes right after another, so rapid taps on
        // back reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

    }

    @Override
    public void unbind(T target) {

        target.ntb = null;
    }
}
