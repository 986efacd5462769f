/*
 * Binds the activity's views from a view source into the target's fields and routes two clicks to
 * the target's onClick. bind must run against a source whose layout already holds every listed
 * view id. Each field is looked up and cast in a separate step. unbind clears only the fields and
 * leaves the two click listeners in place.
 */
package com.jp.mt.ui.zone.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

/**
 * The bound on T lets this binder assign the activity's package-visible fields directly, for the
 * activity or any subclass of it.
 */
public class ViewYYLActivity$$ViewBinder<T extends com.jp.mt.ui.zone.activity.ViewYYLActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is found with findRequiredView and then cast to the field's declared type. The
     * quoted text only names the field or method in the error that is raised when the id is absent
     * or the cast fails.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup, since each view is stored in its field before
        // the next lookup.
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.txt_kjtj, "field 'txt_kjtj'");
        target.txt_kjtj = finder.castView(view, R.id.txt_kjtj, "field 'txt_kjtj'");
        view = finder.findRequiredView(source, R.id.txt_actName, "field 'txt_actName'");
        target.txt_actName = finder.castView(view, R.id.txt_actName, "field 'txt_actName'");
        view = finder.findRequiredView(source, R.id.txt_actNum, "field 'txt_actNum'");
        target.txt_actNum = finder.castView(view, R.id.txt_actNum, "field 'txt_actNum'");
        view = finder.findRequiredView(source, R.id.txt_message, "field 'txt_message'");
        target.txt_message = finder.castView(view, R.id.txt_message, "field 'txt_message'");
        view = finder.findRequiredView(source, R.id.sb_share_more, "field 'sb_share_more'");
        target.sb_share_more = finder.castView(view, R.id.sb_share_more, "field 'sb_share_more'");
        view = finder.findRequiredView(source, R.id.sb_no_share, "field 'sb_no_share'");
        target.sb_no_share = finder.castView(view, R.id.sb_no_share, "field 'sb_no_share'");
        view = finder.findRequiredView(source, R.id.rv_fl_list, "field 'rv_fl_list'");
        target.rv_fl_list = finder.castView(view, R.id.rv_fl_list, "field 'rv_fl_list'");
        view = finder.findRequiredView(source, R.id.iv_code, "field 'iv_code'");
        target.iv_code = finder.castView(view, R.id.iv_code, "field 'iv_code'");
        view = finder.findRequiredView(source, R.id.iv_goods, "field 'iv_goods'");
        target.iv_goods = finder.castView(view, R.id.iv_goods, "field 'iv_goods'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'");
        target.tv_nick_name = finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
        target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
        view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'");
        target.tv_goods_title = finder.castView(view, R.id.tv_goods_title, "field 'tv_goods_title'");
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
        target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
        view = finder.findRequiredView(source, R.id.ll_mini_code, "field 'll_mini_code'");
        target.ll_mini_code = finder.castView(view, R.id.ll_mini_code, "field 'll_mini_code'");
        // tv_back and tv_buy get no fields and are looked up only to attach listeners. Both call
        // the same target.onClick, which tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
        // DebouncingOnClickListener drops a rapid repeat click, so one tap on tv_buy starts at
        // most one capture-and-share.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the same sixteen fields that bind assigned. It does not detach the listeners on
     * tv_back and tv_buy.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.txt_kjtj = null;
        target.txt_actName = null;
        target.txt_actNum = null;
        target.txt_message = null;
        target.sb_share_more = null;
        target.sb_no_share = null;
        target.rv_fl_list = null;
        target.iv_code = null;
        target.iv_goods = null;
        target.iv_head = null;
        target.tv_nick_name = null;
        target.tv_num = null;
        target.tv_goods_title = null;
        target.tv_message = null;
        target.ll_mini_code = null;
    }
}
