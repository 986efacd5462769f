/*
 * Connects OrderPreviewActivity to its inflated layout. bind looks up each required view by
 * resource id and casts it into the matching activity field. It also attaches debounced click
 * listeners that all forward to the activity's single onClick. unbind clears the stored fields.
 * bind must run after the layout exists, since every lookup here is required.
 */
package com.jp.mt.ui.goods.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

/**
 * The type bound lets one binder serve OrderPreviewActivity or any subclass, since every field and
 * onClick is reached through T.
 */
public class OrderPreviewActivity$$ViewBinder<T extends OrderPreviewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the layout. A renamed or removed view therefore breaks binding at once instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.tv_total_amount_sale, "field 'tv_total_amount_sale'");
        target.tv_total_amount_sale = finder.castView(view, R.id.tv_total_amount_sale, "field 'tv_total_amount_sale'");
        view = finder.findRequiredView(source, R.id.tv_total_amount, "field 'tv_total_amount'");
        target.tv_total_amount = finder.castView(view, R.id.tv_total_amount, "field 'tv_total_amount'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
        target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
        target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
        // ll_address is both stored and clickable, which is why its description names the field
        // and the method.
        view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onClick'");
        target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_back and tv_buy get only a listener and no field; the activity tells the three views
        // apart by id inside onClick.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.toolbar = null;
        target.recyclerView = null;
        target.tv_total_amount_sale = null;
        target.tv_total_amount = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.ll_address = null;
    }
}
