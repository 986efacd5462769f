/*
 * Connects the cart screen's layout to its activity. bind looks up each view by id in the given
 * source, casts it to the field's type, stores it on the target, and attaches click listeners that
 * all forward to the target's single onClick handler. unbind later clears the same view fields but
 * leaves the listeners on the views. bind must run after the layout is inflated, because every
 * lookup is required.
 */
package com.jp.mt.ui.main.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The type parameter lets this binder fill any subclass of the cart activity, since it only
 * touches fields and onClick declared there.
 */
public class ShopingCartActivity$$ViewBinder<T extends ShopingCartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the layout. castView fails with the same description when the view has another type. So
        // a layout change that drops or retypes a view shows up at bind time rather than as a
        // later null.
        target.toolbar = (NormalTitleBar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.tv_total_quantity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_quantity, "field 'tv_total_quantity'"), R.id.tv_total_quantity, "field 'tv_total_quantity'");
        target.tv_total_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_amount, "field 'tv_total_amount'"), R.id.tv_total_amount, "field 'tv_total_amount'");
        target.tv_total_amount_sale = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_total_amount_sale, "field 'tv_total_amount_sale'"), R.id.tv_total_amount_sale, "field 'tv_total_amount_sale'");
        target.ll_button = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_button, "field 'll_button'"), R.id.ll_button, "field 'll_button'");
        target.ll_count = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_count, "field 'll_count'"), R.id.ll_count, "field 'll_count'");
        // cb_all is both a field and a click source, so its view is looked up once and used for
        // both the cast and the listener; the description names both uses for the error message.
        View view = (View) finder.findRequiredView(source, R.id.cb_all, "field 'cb_all' and method 'onClick'");
        target.cb_all = (CheckBox) finder.castView(view, R.id.cb_all, "field 'cb_all'");
        // DebouncingOnClickListener collapses rapid repeat clicks across all views bound this way,
        // so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.loadedTip = (LoadingTip) finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
        target.ll_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bar, "field 'll_bar'"), R.id.ll_bar, "field 'll_bar'");
        target.ll_bar2 = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bar2, "field 'll_bar2'"), R.id.ll_bar2, "field 'll_bar2'");
        ((View) finder.findRequiredView(source, R.id.tv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The back, share, buy, delete and second buy views are click sources with no field,
            // so unbind has nothing to clear for them; each forwards to the same onClick, which
            // dispatches on the view id.
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_share, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_del_cart, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_buy2, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only view fields are nulled here; the activity's callbacks test several of them for null
        // so a late response after unbind does not touch cleared views.
        target.toolbar = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tv_total_quantity = null;
        target.tv_total_amount = null;
        target.tv_total_amount_sale = null;
        target.ll_button = null;
        target.ll_count = null;
        target.cb_all = null;
        target.loadedTip = null;
        target.ll_bar = null;
        target.ll_bar2 = null;
    }
}
