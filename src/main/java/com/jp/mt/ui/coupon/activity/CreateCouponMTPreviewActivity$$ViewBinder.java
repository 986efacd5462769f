/*
 * Connects a coupon preview screen to its layout: bind looks up each view by resource id in
 * source, casts it to the target's field type and stores it, and wires five views to the target's
 * single onClick method. Each click listener ignores rapid repeat clicks before forwarding the
 * view, so onClick tells the buttons apart by the view id. bind must run before the target reads
 * any of these fields. unbind clears the same fields afterwards.
 */
package com.jp.mt.ui.coupon.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class CreateCouponMTPreviewActivity$$ViewBinder<T extends CreateCouponMTPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference, reused for every lookup because each view is only needed until it is
    // stored or given its listener.
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so a missing id shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // castView converts the found view to the declared field type and uses the same description
    // when the types do not match.
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tv_num'");
    target.tv_num = finder.castView(view, R.id.tv_num, "field 'tv_num'");
    view = finder.findRequiredView(source, R.id.tv_limit_num, "field 'tv_limit_num'");
    target.tv_limit_num = finder.castView(view, R.id.tv_limit_num, "field 'tv_limit_num'");
    view = finder.findRequiredView(source, R.id.tv_use_goods, "field 'tv_use_goods'");
    target.tv_use_goods = finder.castView(view, R.id.tv_use_goods, "field 'tv_use_goods'");
    view = finder.findRequiredView(source, R.id.tv_use_time, "field 'tv_use_time'");
    target.tv_use_time = finder.castView(view, R.id.tv_use_time, "field 'tv_use_time'");
    view = finder.findRequiredView(source, R.id.tv_coupon_title, "field 'tv_coupon_title'");
    target.tv_coupon_title = finder.castView(view, R.id.tv_coupon_title, "field 'tv_coupon_title'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_use_time_after, "field 'tv_use_time_after'");
    target.tv_use_time_after = finder.castView(view, R.id.tv_use_time_after, "field 'tv_use_time_after'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.iv_goods_image, "field 'iv_goods_image'");
    target.iv_goods_image = finder.castView(view, R.id.iv_goods_image, "field 'iv_goods_image'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_goods_title, "field 'tv_goods_title'");
    target.tv_goods_title = finder.castView(view, R.id.tv_goods_title, "field 'tv_goods_title'");
    view = finder.findRequiredView(source, R.id.tv_use_goods_id, "field 'tv_use_goods_id'");
    target.tv_use_goods_id = finder.castView(view, R.id.tv_use_goods_id, "field 'tv_use_goods_id'");
    view = finder.findRequiredView(source, R.id.tv_coupon_content, "field 'tv_coupon_content'");
    target.tv_coupon_content = finder.castView(view, R.id.tv_coupon_content, "field 'tv_coupon_content'");
    view = finder.findRequiredView(source, R.id.tv_coupon_amount, "field 'tv_coupon_amount'");
    target.tv_coupon_amount = finder.castView(view, R.id.tv_coupon_amount, "field 'tv_coupon_amount'");
    view = finder.findRequiredView(source, R.id.tv_coupon_link, "field 'tv_coupon_link'");
    target.tv_coupon_link = finder.castView(view, R.id.tv_coupon_link, "field 'tv_coupon_link'");
    // tv_copy is both a stored field and a click target, so its description names both.
    view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
    target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
    // DebouncingOnClickListener drops clicks that arrive too soon after the last one it accepted,
    // so a double tap on copy runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_doc, "field 'tv_share_doc'");
    target.tv_share_doc = finder.castView(view, R.id.tv_share_doc, "field 'tv_share_doc'");
    view = finder.findRequiredView(source, R.id.ll_use_goods_value, "field 'll_use_goods_value'");
    target.ll_use_goods_value = finder.castView(view, R.id.ll_use_goods_value, "field 'll_use_goods_value'");
    view = finder.findRequiredView(source, R.id.ll_time_fixed, "field 'll_time_fixed'");
    target.ll_time_fixed = finder.castView(view, R.id.ll_time_fixed, "field 'll_time_fixed'");
    view = finder.findRequiredView(source, R.id.ll_coupon_qrcode, "field 'll_coupon_qrcode'");
    target.ll_coupon_qrcode = finder.castView(view, R.id.ll_coupon_qrcode, "field 'll_coupon_qrcode'");
    view = finder.findRequiredView(source, R.id.sb_status, "field 'sb_status'");
    target.sb_status = finder.castView(view, R.id.sb_status, "field 'sb_status'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    // tv_back, tv_share, ll_download and ll_coupon_log have no field in the target; they are
    // looked up only to attach the click listener.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_download, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon_log, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the 26 fields set in bind so the target no longer holds its views; the click
   * listeners stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tv_num = null;
    target.tv_limit_num = null;
    target.tv_use_goods = null;
    target.tv_use_time = null;
    target.tv_coupon_title = null;
    target.iv_image = null;
    target.tv_use_time_after = null;
    target.tv_amount = null;
    target.iv_icon = null;
    target.iv_goods_image = null;
    target.iv_user_head = null;
    target.iv_qrcode = null;
    target.tv_user_name = null;
    target.tv_goods_title = null;
    target.tv_use_goods_id = null;
    target.tv_coupon_content = null;
    target.tv_coupon_amount = null;
    target.tv_coupon_link = null;
    target.tv_copy = null;
    target.tv_share_doc = null;
    target.ll_use_goods_value = null;
    target.ll_time_fixed = null;
    target.ll_coupon_qrcode = null;
    target.sb_status = null;
    target.tv_status = null;
  }
}
