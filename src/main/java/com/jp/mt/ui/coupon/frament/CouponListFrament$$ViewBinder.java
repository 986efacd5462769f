/*
 * Binds the fragment's RecyclerView, refresh layout and loading tip by resource id into its irc,
 * refreshLayout and loadedTip fields, and sets them back to null on unbind.
 */
package com.jp.mt.ui.coupon.frament;

import android.view.View;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class CouponListFrament$$ViewBinder<T extends com.jp.mt.ui.coupon.frament.CouponListFrament> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is missing, so the layout must contain all three views;
    // castView converts each view to the field's declared type.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
  }

  /**
   * Clearing the fields lets the fragment's null checks on loadedTip and refreshLayout detect
   * views that are already gone.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.refreshLayout = null;
    target.loadedTip = null;
  }
}
