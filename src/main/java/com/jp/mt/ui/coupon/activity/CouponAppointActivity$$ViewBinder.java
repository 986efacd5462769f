/*
 * Binds a CouponAppointActivity's list, refresh layout, loading tip, search bar and search box to
 * views found by id in the source. Both the back view and the search view send debounced clicks to
 * the single onClick, which tells them apart by view id. unbind nulls the five bound fields but
 * leaves both click listeners in place.
 */
package com.jp.mt.ui.coupon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class CouponAppointActivity$$ViewBinder<T extends CouponAppointActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The back view and the search view share one target method, so onClick must branch on
    // v.getId() to tell the two clicks apart.
    view = finder.findRequiredView(source, R.id.search_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this, refreshLayout and loadedTip are null. The activity's callbacks check for that
   * before they use them.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.refreshLayout = null;
    target.loadedTip = null;
    target.ll_search = null;
    target.et_search = null;
  }
}
