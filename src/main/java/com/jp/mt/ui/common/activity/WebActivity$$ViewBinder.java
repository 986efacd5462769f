/*
 * Connects a WebActivity to its views. bind finds the title bar and stores it in the ntb field,
 * and it routes taps on tv_back to the activity's onClick. unbind clears ntb.
 */
package com.jp.mt.ui.common.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

public class WebActivity$$ViewBinder<T extends com.jp.mt.ui.common.activity.WebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting this description, if the id is not in the inflated layout,
    // so both ids must exist there.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = (NormalTitleBar) finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared here; the click listener stays attached to the tv_back view.
    target.ntb = null;
  }
}
