/*
 * Binds the four view fields of a TSLinkFragment and routes clicks on iv_image and tv_edit to the
 * fragment's onClick. Unbind clears the four fields.
 */
package com.jp.mt.ui.template.frament;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class TSLinkFragment$$ViewBinder<T extends TSLinkFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners can capture it. The single local view is
   * reused, and each click listener is attached before the next lookup replaces it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClick'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    // ButterKnife's debouncing listener drops rapid repeat taps, so one quick double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onClick'");
    target.tv_edit = finder.castView(view, R.id.tv_edit, "field 'tv_edit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.et_title = finder.castView(finder.findRequiredView(source, R.id.et_title, "field 'et_title'"), R.id.et_title, "field 'et_title'");
  }

  /**
   * Only the fields are cleared. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.iv_image = null;
    target.tv_title = null;
    target.tv_edit = null;
    target.et_title = null;
  }
}
