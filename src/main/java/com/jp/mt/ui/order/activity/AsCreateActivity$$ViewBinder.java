/*
 * Connects AsCreateActivity's layout to the activity. bind looks up each required view in the
 * source by resource id, casts it to the type of the matching field, and stores it on the target.
 * It then attaches listeners to four clickable views, and each listener forwards the click to the
 * target's single onClick. unbind clears the stored view fields afterwards. bind needs the layout
 * to exist in the source, and unbind undoes only the field assignments.
 */
package com.jp.mt.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class AsCreateActivity$$ViewBinder<T extends com.jp.mt.ui.order.activity.AsCreateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a renamed or removed view shows up as an error here rather than as a null field. castView
    // then converts the view to whatever type the target field declares.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.rcvImg, "field 'rcvImg'");
    target.rcvImg = finder.castView(view, R.id.rcvImg, "field 'rcvImg'");
    view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
    target.tv = finder.castView(view, R.id.tv, "field 'tv'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.et_amount, "field 'et_amount'");
    target.et_amount = finder.castView(view, R.id.et_amount, "field 'et_amount'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_goods_status, "field 'tv_goods_status'");
    target.tv_goods_status = finder.castView(view, R.id.tv_goods_status, "field 'tv_goods_status'");
    view = finder.findRequiredView(source, R.id.tv_return_type, "field 'tv_return_type'");
    target.tv_return_type = finder.castView(view, R.id.tv_return_type, "field 'tv_return_type'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.ll_main_goods_type, "field 'll_main_goods_type'");
    target.ll_main_goods_type = finder.castView(view, R.id.ll_main_goods_type, "field 'll_main_goods_type'");
    view = finder.findRequiredView(source, R.id.ll_main_return_type, "field 'll_main_return_type'");
    target.ll_main_return_type = finder.castView(view, R.id.ll_main_return_type, "field 'll_main_return_type'");
    // These four ids are not kept as fields. Their views are used only to attach listeners, and
    // each listener passes the clicked view on so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.ll_goods_status, "method 'onClick'");
    // The debouncing listener ignores further clicks until its re-enable step has run on the main
    // thread. This stops a quick double tap from running onClick twice.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reason, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_return_type, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners set in bind stay attached to
    // their views.
    target.ntb = null;
    target.rcvImg = null;
    target.tv = null;
    target.tv_amount = null;
    target.et_amount = null;
    target.et_content = null;
    target.tv_goods_status = null;
    target.tv_return_type = null;
    target.tv_reason = null;
    target.ll_main_goods_type = null;
    target.ll_main_return_type = null;
  }
}
