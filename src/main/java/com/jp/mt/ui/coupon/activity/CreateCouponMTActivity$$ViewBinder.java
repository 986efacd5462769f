/*
 * Binds the coupon-creation screen's views and click handlers onto the activity's fields, and
 * clears those fields again on unbind. bind must run after the layout is inflated, because every
 * lookup is required and fails if its id is missing.
 */
package com.jp.mt.ui.coupon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

/**
 * Each lookup passes a description such as "field 'toolbar'", which is used in the error if that
 * id is absent from the layout.
 */
public class CreateCouponMTActivity$$ViewBinder<T extends CreateCouponMTActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local view is reused for each lookup, and castView casts it to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tv_coupon_title'");
        target.tv_coupon_title = finder.castView(view, R.id.tv_coupon_title, "field 'tv_coupon_title'");
        view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
        target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'");
        target.tv_goods_title = finder.castView(view, R.id.tv_goods_title, "field 'tv_goods_title'");
        view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'");
        target.tv_goods_price = finder.castView(view, R.id.tv_goods_price, "field 'tv_goods_price'");
        view = finder.findRequiredView(source, R.id.tv_income, "field 'tv_income'");
        target.tv_income = finder.castView(view, R.id.tv_income, "field 'tv_income'");
        view = finder.findRequiredView(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'");
        target.tv_coupon_desc = finder.castView(view, R.id.tv_coupon_desc, "field 'tv_coupon_desc'");
        view = finder.findRequiredView(source, R.id.tv_user_price, "field 'tv_user_price'");
        target.tv_user_price = finder.castView(view, R.id.tv_user_price, "field 'tv_user_price'");
        view = finder.findRequiredView(source, R.id.tv_income_coupon, "field 'tv_income_coupon'");
        target.tv_income_coupon = finder.castView(view, R.id.tv_income_coupon, "field 'tv_income_coupon'");
        // The back and add buttons are looked up only to attach listeners, so they get no field
        // and unbind does not touch them.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a fast double tap on add submits once. Both buttons route to the same
        // target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_add, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls each bound field so the activity stops holding views after unbind. Click listeners
     * stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.tv_coupon_title = null;
        target.iv_image = null;
        target.tv_amount = null;
        target.tv_goods_title = null;
        target.tv_goods_price = null;
        target.tv_income = null;
        target.tv_coupon_desc = null;
        target.tv_user_price = null;
        target.tv_income_coupon = null;
    }
}
