/*
 * Binds IndexFragment's annotated view fields and click handlers to views found in a source layout
 * through ButterKnife's Finder, and clears them again on unbind. bind looks up each required view
 * by id and casts it to the field's type. Four ids get a debouncing listener that forwards to
 * target.onClick, so one handler on the fragment switches on the view id. unbind nulls the seven
 * view fields and leaves the click listeners on their views.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class IndexFragment$$ViewBinder<T extends IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; its value matters only until the next
    // assignment.
    View view;
    // The quoted description names the field in the error that findRequiredView raises when the id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.tl_1, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_1, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_1, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_1, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_copuon_center, "field 'iv_copuon_center'");
    target.iv_copuon_center = finder.castView(view, R.id.iv_copuon_center, "field 'iv_copuon_center'");
    view = finder.findRequiredView(source, R.id.ll_coupon_center, "field 'll_coupon_center'");
    target.ll_coupon_center = finder.castView(view, R.id.ll_coupon_center, "field 'll_coupon_center'");
    view = finder.findRequiredView(source, R.id.iv_close_coupon, "field 'iv_close_coupon'");
    target.iv_close_coupon = finder.castView(view, R.id.iv_close_coupon, "field 'iv_close_coupon'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tv_location'");
    target.tv_location = finder.castView(view, R.id.tv_location, "field 'tv_location'");
    // This lookup and the next three only attach listeners, so none of them store anything on the
    // target.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    // The debouncing wrapper holds back quick repeat clicks before calling doClick, which keeps
    // target.onClick from firing twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_test, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here; the listeners set in bind keep referring to target.
    target.tabLayout = null;
    target.viewPager = null;
    target.iv_copuon_center = null;
    target.ll_coupon_center = null;
    target.iv_close_coupon = null;
    target.tv_notice = null;
    target.tv_location = null;
  }
}
