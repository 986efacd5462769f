/*
 * Attaches AddYYLActivity's view fields and click handling to its layout through ButterKnife's
 * Finder. bind looks up each required view by id, casts it into the matching field on the target,
 * and sends taps on the back and buy views to the activity's onClick through debouncing listeners.
 * unbind nulls the same nine fields so the activity no longer holds those views. The click
 * listeners are left on the views.
 */
package com.jp.mt.ui.zone.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.mt.mmt.R;

public class AddYYLActivity$$ViewBinder<T extends AddYYLActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field in its message, when source has no view with that
    // id, so a layout missing any of these ids stops binding at that point.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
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
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    // The description names a method instead of a field because the back and buy views are only
    // wired as click sources and are never stored on the target.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on buy reaches
    // onClick once.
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
   * Only the fields that bind assigned are cleared.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.spinner = null;
    target.txt_actName = null;
    target.txt_actNum = null;
    target.txt_message = null;
    target.sb_share_more = null;
    target.sb_no_share = null;
    target.rv_fl_list = null;
    target.tv_desc = null;
  }
}
