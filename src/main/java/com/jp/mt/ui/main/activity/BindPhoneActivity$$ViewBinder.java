/*
 * Wires the bind-phone screen's views into a BindPhoneActivity and sends their taps to that
 * activity's onClick. bind looks up each required view by id in source, casts it and stores it in
 * the matching target field. Four views (btn_login, tv_get_code, tv_back, btn_reband) also get a
 * debouncing click listener that passes the tapped view to target.onClick. unbind clears the eight
 * stored fields but leaves the listeners on the views. The activity must not read these fields
 * before bind runs or after unbind.
 */
package com.jp.mt.ui.main.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout. A
    // layout lacking any of these ids therefore stops binding at that view rather than leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    // The variable view still holds btn_login here, so the listener goes on the button just cast.
    // Each listener is a new anonymous object, and target is the only thing they share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login, "field 'll_login'");
    target.ll_login = finder.castView(view, R.id.ll_login, "field 'll_login'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tv_get_code' and method 'onClick'");
    target.tv_get_code = finder.castView(view, R.id.tv_get_code, "field 'tv_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_banded, "field 'll_banded'");
    target.ll_banded = finder.castView(view, R.id.ll_banded, "field 'll_banded'");
    view = finder.findRequiredView(source, R.id.tv_banged, "field 'tv_banged'");
    target.tv_banged = finder.castView(view, R.id.tv_banged, "field 'tv_banged'");
    // tv_back and btn_reband are looked up only for their click listeners, so the activity has no
    // fields for them and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reband, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_account = null;
    target.et_pwd = null;
    target.btn_login = null;
    target.ll_login = null;
    target.toolbar = null;
    target.tv_get_code = null;
    target.ll_banded = null;
    target.tv_banged = null;
  }
}
