/*
 * Connects each view in the coupon-creation layout to its field on a CreateCouponActivity and
 * routes the clickable views to that activity's onClick. bind looks up every view by id in the
 * given source, casts it to the field's type and stores it. Clickable views also get a
 * DebouncingOnClickListener that forwards to target.onClick(View). unbind clears the stored view
 * fields so the activity stops referring to them. bind must run after the layout exists and before
 * any field is used; unbind reverses only the field assignments.
 */
package com.jp.mt.ui.coupon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class CreateCouponActivity$$ViewBinder<T extends CreateCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It briefly holds each found view so that the field
    // cast and any listener attach to the same instance.
    View view;
    // findRequiredView fails if the id is absent from source, rather than returning null. The
    // quoted description names what needed the view, so a layout that lacks it reports which field
    // or method was affected.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found View to the declared field type, here the title bar. The same id
    // and description are passed again so a type mismatch reports the same field.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The description covers both a field and a click method, because this view is stored and also
    // made clickable.
    view = finder.findRequiredView(source, R.id.txt_start_time, "field 'txt_start_time' and method 'onClick'");
    target.txt_start_time = finder.castView(view, R.id.txt_start_time, "field 'txt_start_time'");
    // The debouncing listener drops clicks that arrive in quick succession, so one tap on the
    // start-time field opens the date dialog once. All clickable views share target.onClick, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_end_time, "field 'txt_end_time' and method 'onClick'");
    target.txt_end_time = finder.castView(view, R.id.txt_end_time, "field 'txt_end_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.npv_num, "field 'npv_num'");
    target.npv_num = finder.castView(view, R.id.npv_num, "field 'npv_num'");
    view = finder.findRequiredView(source, R.id.npv_limit_num, "field 'npv_limit_num'");
    target.npv_limit_num = finder.castView(view, R.id.npv_limit_num, "field 'npv_limit_num'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rg_type'");
    target.rg_type = finder.castView(view, R.id.rg_type, "field 'rg_type'");
    view = finder.findRequiredView(source, R.id.rg_plate, "field 'rg_plate'");
    target.rg_plate = finder.castView(view, R.id.rg_plate, "field 'rg_plate'");
    view = finder.findRequiredView(source, R.id.rg_use_goods, "field 'rg_use_goods'");
    target.rg_use_goods = finder.castView(view, R.id.rg_use_goods, "field 'rg_use_goods'");
    view = finder.findRequiredView(source, R.id.rg_use_time, "field 'rg_use_time'");
    target.rg_use_time = finder.castView(view, R.id.rg_use_time, "field 'rg_use_time'");
    view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tv_coupon_title'");
    target.tv_coupon_title = finder.castView(view, R.id.tv_coupon_title, "field 'tv_coupon_title'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
    target.tv_select = finder.castView(view, R.id.tv_select, "field 'tv_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onClick'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_time_fixed, "field 'll_time_fixed'");
    target.ll_time_fixed = finder.castView(view, R.id.ll_time_fixed, "field 'll_time_fixed'");
    view = finder.findRequiredView(source, R.id.ll_use_goods_value, "field 'll_use_goods_value'");
    target.ll_use_goods_value = finder.castView(view, R.id.ll_use_goods_value, "field 'll_use_goods_value'");
    view = finder.findRequiredView(source, R.id.tv_use_time_after, "field 'tv_use_time_after'");
    target.tv_use_time_after = finder.castView(view, R.id.tv_use_time_after, "field 'tv_use_time_after'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_min_amount, "field 'tv_min_amount'");
    target.tv_min_amount = finder.castView(view, R.id.tv_min_amount, "field 'tv_min_amount'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iv_delete'");
    target.iv_delete = finder.castView(view, R.id.iv_delete, "field 'iv_delete'");
    view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'");
    target.tv_goods_title = finder.castView(view, R.id.tv_goods_title, "field 'tv_goods_title'");
    view = finder.findRequiredView(source, R.id.tv_use_goods_id, "field 'tv_use_goods_id'");
    target.tv_use_goods_id = finder.castView(view, R.id.tv_use_goods_id, "field 'tv_use_goods_id'");
    view = finder.findRequiredView(source, R.id.tv_coupon_content, "field 'tv_coupon_content'");
    target.tv_coupon_content = finder.castView(view, R.id.tv_coupon_content, "field 'tv_coupon_content'");
    view = finder.findRequiredView(source, R.id.tr_coupon_type, "field 'tr_coupon_type'");
    target.tr_coupon_type = finder.castView(view, R.id.tr_coupon_type, "field 'tr_coupon_type'");
    view = finder.findRequiredView(source, R.id.tr_plate, "field 'tr_plate'");
    target.tr_plate = finder.castView(view, R.id.tr_plate, "field 'tr_plate'");
    // The back button is looked up only to attach a click handler. It has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The add button, like back, only gets a listener. Its click reaches target.onClick, which
    // starts validation and the coupon preview.
    view = finder.findRequiredView(source, R.id.tv_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the activity no longer holds the views. Listeners attached to
   * the views are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.txt_start_time = null;
    target.txt_end_time = null;
    target.npv_num = null;
    target.npv_limit_num = null;
    target.rg_type = null;
    target.rg_plate = null;
    target.rg_use_goods = null;
    target.rg_use_time = null;
    target.tv_coupon_title = null;
    target.tv_select = null;
    target.iv_image = null;
    target.ll_time_fixed = null;
    target.ll_use_goods_value = null;
    target.tv_use_time_after = null;
    target.tv_amount = null;
    target.tv_min_amount = null;
    target.iv_icon = null;
    target.iv_delete = null;
    target.tv_goods_title = null;
    target.tv_use_goods_id = null;
    target.tv_coupon_content = null;
    target.tr_coupon_type = null;
    target.tr_plate = null;
  }
}
