/*
 * Connects the views of MeFragment's inflated layout to its fields and routes taps on nine of
 * those views to its single onClick method. bind looks up each id through the Finder, which fails
 * with the quoted description when a required view is missing or has the wrong type. It then
 * stores the cast view on the target. Views that carry both a field and a click handler are looked
 * up once and reused through a shared local, while six views get only a listener. unbind nulls the
 * nineteen fields set in bind so the fragment stops holding its old views; the listeners stay
 * attached to the views themselves.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Implements ButterKnife's ViewBinder contract for MeFragment and any subtype of it, so subclasses
 * get the same bindings.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for the three views that need both a field and a listener. Each reassignment must
        // come before its castView and setOnClickListener pair.
        View view;
        // The description names both the field and onClick, so a missing img_logo reports every
        // binding that needed it.
        view = (View) finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo' and method 'onClick'");
        target.imgLogo = (ImageView) finder.castView(view, R.id.img_logo, "field 'imgLogo'");
        // The debouncing listener ignores further clicks until its posted re-enable runs, so a
        // fast double tap reaches onClick once. Every listener here forwards the tapped view so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_username = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'"), R.id.tv_username, "field 'tv_username'");
        view = (View) finder.findRequiredView(source, R.id.tv_vip_level, "field 'tv_vip_level' and method 'onClick'");
        target.tv_vip_level = (TextView) finder.castView(view, R.id.tv_vip_level, "field 'tv_vip_level'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'"), R.id.tv_amount, "field 'tv_amount'");
        target.tv_pre_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_amount, "field 'tv_pre_amount'"), R.id.tv_pre_amount, "field 'tv_pre_amount'");
        target.tv_tx_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tx_amount, "field 'tv_tx_amount'"), R.id.tv_tx_amount, "field 'tv_tx_amount'");
        target.tv_point = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_point, "field 'tv_point'"), R.id.tv_point, "field 'tv_point'");
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // The view with id refreshLayout is cast to the RefreshLayout interface, so the layout
        // must use a view class that implements it or binding fails here.
        target.refreshLayout = (RefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        // Field and id names differ here: the field buttonBar is filled from the view whose id is
        // buttonBarLayout.
        target.buttonBar = (ButtonBarLayout) finder.castView((View) finder.findRequiredView(source, R.id.buttonBarLayout, "field 'buttonBar'"), R.id.buttonBarLayout, "field 'buttonBar'");
        target.scrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        target.toolbar_avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_avatar, "field 'toolbar_avatar'"), R.id.toolbar_avatar, "field 'toolbar_avatar'");
        target.pb_exp = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_exp, "field 'pb_exp'"), R.id.pb_exp, "field 'pb_exp'");
        target.rv_server = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_server, "field 'rv_server'"), R.id.rv_server, "field 'rv_server'");
        target.tv_user_code = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_code, "field 'tv_user_code'"), R.id.tv_user_code, "field 'tv_user_code'");
        view = (View) finder.findRequiredView(source, R.id.iv_vip, "field 'iv_vip' and method 'onClick'");
        target.iv_vip = (ImageView) finder.castView(view, R.id.iv_vip, "field 'iv_vip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_sales_panel = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_sales_panel, "field 'll_sales_panel'"), R.id.ll_sales_panel, "field 'll_sales_panel'");
        target.ll_cz_amount = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_cz_amount, "field 'll_cz_amount'"), R.id.ll_cz_amount, "field 'll_cz_amount'");
        // Last field binding. The six views after it are looked up only to attach a listener, so
        // the fragment keeps no reference to them and unbind has nothing to clear for them.
        target.tv_cz_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_cz_amount, "field 'tv_cz_amount'"), R.id.tv_cz_amount, "field 'tv_cz_amount'");
        ((View) finder.findRequiredView(source, R.id.iv_nc, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_wallet, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_copy_user_code, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_user_info, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_vip, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_qrcode, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Clears the same nineteen fields that bind assigns. After this the fragment must not touch
     * those fields until bind runs again, or it gets a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.imgLogo = null;
        target.tv_username = null;
        target.tv_vip_level = null;
        target.tv_amount = null;
        target.tv_pre_amount = null;
        target.tv_tx_amount = null;
        target.tv_point = null;
        target.toolbar = null;
        target.refreshLayout = null;
        target.buttonBar = null;
        target.scrollView = null;
        target.toolbar_avatar = null;
        target.pb_exp = null;
        target.rv_server = null;
        target.tv_user_code = null;
        target.iv_vip = null;
        target.ll_sales_panel = null;
        target.ll_cz_amount = null;
        target.tv_cz_amount = null;
    }
}
