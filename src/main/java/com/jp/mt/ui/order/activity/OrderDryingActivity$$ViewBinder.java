/*
 * Fills OrderDryingActivity's toolbar and WebView fields. Clicks on tv_back, ll_download and
 * tv_share all go to the activity's single onClick, which tells them apart by view id.
 */
package com.jp.mt.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class OrderDryingActivity$$ViewBinder<T extends com.jp.mt.ui.order.activity.OrderDryingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'");
    target.wvWebView = finder.castView(view, R.id.wvWebView, "field 'wvWebView'");
    // Each clickable view gets its own debouncing listener. Every listener forwards the clicked
    // view unchanged, so the switch on getId in the target decides the action.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the listeners set in bind remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.wvWebView = null;
  }
}
