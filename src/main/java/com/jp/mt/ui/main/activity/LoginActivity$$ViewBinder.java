/*
 * Wires the login screen to its layout. It fills eight view fields by id and sends taps on six
 * views to the screen's single onClick, which switches on the view id. btn_login and tv_panel_back
 * get both a field and a listener, while ll_btn, ll_other, tv_close and tv_ok get only a listener.
 * Every lookup uses findRequiredView, so a layout missing any of these ids fails while binding
 * rather than later through a null field.
 */
package com.jp.mt.ui.main.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class LoginActivity$$ViewBinder<T extends com.jp.mt.ui.main.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
        target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
        target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
        // The one looked-up view serves both the field cast and the listener below, so the
        // listener attaches to the same button stored in btn_login.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
        target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap on the
        // login button does not start two login requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
        target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
        view = finder.findRequiredView(source, R.id.iv_mt_man, "field 'iv_mt_man'");
        target.iv_mt_man = finder.castView(view, R.id.iv_mt_man, "field 'iv_mt_man'");
        // As with btn_login, this view is stored in a field and also given a listener.
        view = finder.findRequiredView(source, R.id.tv_panel_back, "field 'tv_panel_back' and method 'onClick'");
        target.tv_panel_back = finder.castView(view, R.id.tv_panel_back, "field 'tv_panel_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_xy_panel, "field 'll_xy_panel'");
        target.ll_xy_panel = finder.castView(view, R.id.ll_xy_panel, "field 'll_xy_panel'");
        view = finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'");
        target.wvWebView = finder.castView(view, R.id.wvWebView, "field 'wvWebView'");
        // The next four views are only click targets, so no field receives them and unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ll_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_other, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears all eight fields filled in bind so the target no longer holds the views; the
     * listeners are left on the views.
     */
    @Override
    public void unbind(T target) {
        target.et_account = null;
        target.et_pwd = null;
        target.btn_login = null;
        target.ll_login = null;
        target.iv_mt_man = null;
        target.tv_panel_back = null;
        target.ll_xy_panel = null;
        target.wvWebView = null;
    }
}
