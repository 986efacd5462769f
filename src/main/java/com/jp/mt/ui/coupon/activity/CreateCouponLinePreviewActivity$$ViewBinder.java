/*
 * Binds CreateCouponLinePreviewActivity's twenty-three view fields to views in its layout and
 * routes clicks on tv_add and tv_back to the activity's onClick. Every field lookup is required,
 * so a layout that lacks one of these ids fails while binding instead of leaving a null field.
 * unbind sets all twenty-three fields back to null.
 */
package com.jp.mt.ui.coupon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class CreateCouponLinePreviewActivity$$ViewBinder<T extends com.jp.mt.ui.coupon.activity.CreateCouponLinePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each line finds the view by id and casts it to the field's declared type; the quoted
    // description only appears in the error raised when the view is absent or of the wrong type.
    target.toolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
    target.txt_start_time = finder.castView((View) finder.findRequiredView(source, R.id.txt_start_time, "field 'txt_start_time'"), R.id.txt_start_time, "field 'txt_start_time'");
    target.txt_end_time = finder.castView((View) finder.findRequiredView(source, R.id.txt_end_time, "field 'txt_end_time'"), R.id.txt_end_time, "field 'txt_end_time'");
    target.tv_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'"), R.id.tv_num, "field 'tv_num'");
    target.tv_limit_num = finder.castView((View) finder.findRequiredView(source, R.id.tv_limit_num, "field 'tv_limit_num'"), R.id.tv_limit_num, "field 'tv_limit_num'");
    target.tv_type = finder.castView((View) finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'"), R.id.tv_type, "field 'tv_type'");
    target.tv_plate = finder.castView((View) finder.findRequiredView(source, R.id.tv_plate, "field 'tv_plate'"), R.id.tv_plate, "field 'tv_plate'");
    target.tv_use_goods = finder.castView((View) finder.findRequiredView(source, R.id.tv_use_goods, "field 'tv_use_goods'"), R.id.tv_use_goods, "field 'tv_use_goods'");
    target.tv_use_time = finder.castView((View) finder.findRequiredView(source, R.id.tv_use_time, "field 'tv_use_time'"), R.id.tv_use_time, "field 'tv_use_time'");
    target.tv_coupon_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tv_coupon_title'"), R.id.tv_coupon_title, "field 'tv_coupon_title'");
    target.tv_select = finder.castView((View) finder.findRequiredView(source, R.id.tv_select, "field 'tv_select'"), R.id.tv_select, "field 'tv_select'");
    target.iv_image = finder.castView((View) finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
    target.tv_use_time_after = finder.castView((View) finder.findRequiredView(source, R.id.tv_use_time_after, "field 'tv_use_time_after'"), R.id.tv_use_time_after, "field 'tv_use_time_after'");
    target.tv_amount = finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'"), R.id.tv_amount, "field 'tv_amount'");
    target.tv_min_amount = finder.castView((View) finder.findRequiredView(source, R.id.tv_min_amount, "field 'tv_min_amount'"), R.id.tv_min_amount, "field 'tv_min_amount'");
    target.iv_icon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'"), R.id.iv_icon, "field 'iv_icon'");
    target.tv_goods_title = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'"), R.id.tv_goods_title, "field 'tv_goods_title'");
    target.tv_use_goods_id = finder.castView((View) finder.findRequiredView(source, R.id.tv_use_goods_id, "field 'tv_use_goods_id'"), R.id.tv_use_goods_id, "field 'tv_use_goods_id'");
    target.tv_coupon_content = finder.castView((View) finder.findRequiredView(source, R.id.tv_coupon_content, "field 'tv_coupon_content'"), R.id.tv_coupon_content, "field 'tv_coupon_content'");
    target.tv_order_amount = finder.castView((View) finder.findRequiredView(source, R.id.tv_order_amount, "field 'tv_order_amount'"), R.id.tv_order_amount, "field 'tv_order_amount'");
    // The single view variable is reused for the two clickable views, and each assignment replaces
    // the previous one, so a listener must be attached before the next lookup.
    View view;
    // tv_add is the one view that is both stored in a field and given a click listener, so the
    // activity can change its text and visibility and also react to taps.
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onClick'");
    target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap normally
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Binding of plain fields resumes after tv_add; the order has no effect on the result because
    // each lookup is independent.
    target.ll_use_goods_value = finder.castView((View) finder.findRequiredView(source, R.id.ll_use_goods_value, "field 'll_use_goods_value'"), R.id.ll_use_goods_value, "field 'll_use_goods_value'");
    target.ll_time_fixed = finder.castView((View) finder.findRequiredView(source, R.id.ll_time_fixed, "field 'll_time_fixed'"), R.id.ll_time_fixed, "field 'll_time_fixed'");
    // tv_back is bound for clicks only and has no matching field, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.tv_num = null;
    target.tv_limit_num = null;
    target.tv_type = null;
    target.tv_plate = null;
    target.tv_use_goods = null;
    target.tv_use_time = null;
    target.tv_coupon_title = null;
    target.tv_select = null;
    target.iv_image = null;
    target.tv_use_time_after = null;
    target.tv_amount = null;
    target.tv_min_amount = null;
    target.iv_icon = null;
    target.tv_goods_title = null;
    target.tv_use_goods_id = null;
    target.tv_coupon_content = null;
    target.tv_order_amount = null;
    target.tv_add = null;
    target.ll_use_goods_value = null;
    target.ll_time_fixed = null;
  }
}
