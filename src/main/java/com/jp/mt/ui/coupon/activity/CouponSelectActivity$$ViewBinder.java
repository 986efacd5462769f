/*
 * Connects CouponSelectActivity's view fields to the views of its layout and sends clicks on
 * ll_button and tv_back to the activity's onClick, while unbind later drops the stored view
 * references.
 */
package com.jp.mt.ui.coupon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class CouponSelectActivity$$ViewBinder<T extends com.jp.mt.ui.coupon.activity.CouponSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.irc = finder.castView((View) finder.findRequiredView(source, R.id.irc, "field 'irc'"), R.id.irc, "field 'irc'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.loadedTip = finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"), R.id.loadedTip, "field 'loadedTip'");
    // One lookup serves ll_button as both the bound field and the click source, so the field and
    // the listener always refer to the same view.
    View view;
    view = finder.findRequiredView(source, R.id.ll_button, "field 'll_button' and method 'onClick'");
    target.ll_button = finder.castView(view, R.id.ll_button, "field 'll_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_back is looked up only to attach the click listener and has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.irc = null;
    target.refreshLayout = null;
    target.loadedTip = null;
    target.ll_button = null;
  }
}
