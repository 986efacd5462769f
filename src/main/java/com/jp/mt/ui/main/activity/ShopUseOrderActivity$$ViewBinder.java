/*
 * Connects the order screen's views to the fields of a ShopUseOrderActivity and clears them again,
 * using the ButterKnife Finder. bind finds each view by resource id inside source, casts it to the
 * field's declared type and stores it on target. It then gives the back and buy views debounced
 * click listeners, and both of them forward to target.onClick. Each lookup carries a description
 * of the field or method, so a missing view is reported under that name. unbind nulls every field
 * that bind set, but it leaves the two click listeners in place.
 */
package com.jp.mt.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class ShopUseOrderActivity$$ViewBinder<T extends com.jp.mt.ui.main.activity.ShopUseOrderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Must run after the activity's layout is inflated, since every view here is required and a
     * missing id makes findRequiredView fail instead of returning null.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup, and each pair of lines below finds a
        // view and then casts it to the type of the field it fills.
        View view;
        // castView repeats the id and description so that a view of the wrong type can be reported
        // against the field it was meant for.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.shopRecyclerView, "field 'shopRecyclerView'");
        target.shopRecyclerView = finder.castView(view, R.id.shopRecyclerView, "field 'shopRecyclerView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.tv_total_quantity, "field 'tv_total_quantity'");
        target.tv_total_quantity = finder.castView(view, R.id.tv_total_quantity, "field 'tv_total_quantity'");
        view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
        target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
        view = finder.findRequiredView(source, R.id.tv_total_amount_sale, "field 'tv_total_amount_sale'");
        target.tv_total_amount_sale = finder.castView(view, R.id.tv_total_amount_sale, "field 'tv_total_amount_sale'");
        view = finder.findRequiredView(source, R.id.ll_button, "field 'll_button'");
        target.ll_button = finder.castView(view, R.id.ll_button, "field 'll_button'");
        view = finder.findRequiredView(source, R.id.ll_count, "field 'll_count'");
        target.ll_count = finder.castView(view, R.id.ll_count, "field 'll_count'");
        view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
        target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv_shop_use_desc, "field 'tv_shop_use_desc'");
        target.tv_shop_use_desc = finder.castView(view, R.id.tv_shop_use_desc, "field 'tv_shop_use_desc'");
        // The three input fields bound here are the ones the activity reads when the order is
        // placed.
        view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
        target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view = finder.findRequiredView(source, R.id.et_message, "field 'et_message'");
        target.et_message = finder.castView(view, R.id.et_message, "field 'et_message'");
        // tv_back and tv_buy have no fields of their own; only a listener is attached, and the
        // description names the method they trigger.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        // The debouncing listener filters out rapid repeat clicks before doClick runs, so a quick
        // double tap does not reach onClick twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Nulls exactly the fifteen fields assigned in bind so the activity stops holding its views;
     * the two views that only got listeners were never stored and need nothing here.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.recyclerView = null;
        target.shopRecyclerView = null;
        target.refreshLayout = null;
        target.tv_total_quantity = null;
        target.tv_amount = null;
        target.tv_total_amount_sale = null;
        target.ll_button = null;
        target.ll_count = null;
        target.loadedTip = null;
        target.tv_time = null;
        target.tv_shop_use_desc = null;
        target.et_username = null;
        target.et_mobile = null;
        target.et_message = null;
    }
}
