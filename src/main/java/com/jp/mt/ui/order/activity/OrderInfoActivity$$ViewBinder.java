/*
 * Connects the views of an order-details layout to the fields of an OrderInfoActivity and sends
 * their clicks to its onClick(View). bind looks up each id in source, casts the view to the
 * declared type of the matching field and stores it on target. For eleven ids it also attaches a
 * debouncing listener that forwards the clicked view to target.onClick, which branches on the view
 * id. unbind undoes only the field assignments, so bind must run before the activity reads any
 * bound field, and every bound field reads null again after unbind.
 */
package com.jp.mt.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

/**
 * The type parameter lets one binder serve OrderInfoActivity or a subclass of it; because fields
 * are assigned directly on target, the activity's bound fields cannot be private.
 */
public class OrderInfoActivity$$ViewBinder<T extends OrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is missing from source, findRequiredView fails and bind
   * stops there, so any later field stays unset. The quoted text is used only in that error and in
   * a failed cast, and names the field or method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener captures target, not this variable, so
    // reassigning it afterwards leaves earlier listeners unchanged.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tv_order_status'");
    target.tv_order_status = finder.castView(view, R.id.tv_order_status, "field 'tv_order_status'");
    // tv_kefu is both stored in a field and routed to onClick, which is why its lookup text names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.tv_kefu, "field 'tv_kefu' and method 'onClick'");
    target.tv_kefu = finder.castView(view, R.id.tv_kefu, "field 'tv_kefu'");
    // The debouncing listener drops a click that arrives before it has re-enabled itself after the
    // previous one, so a fast double tap reaches onClick only once. It passes on the clicked view,
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The top express pair is separate from tv_express_name and tv_express_no further down; the
    // activity fills both pairs from the same order fields, but only the top pair shows a
    // placeholder when the express name is empty.
    view = finder.findRequiredView(source, R.id.tv_express_name_top, "field 'tv_express_name_top'");
    target.tv_express_name_top = finder.castView(view, R.id.tv_express_name_top, "field 'tv_express_name_top'");
    view = finder.findRequiredView(source, R.id.tv_express_no_top, "field 'tv_express_no_top'");
    target.tv_express_no_top = finder.castView(view, R.id.tv_express_no_top, "field 'tv_express_no_top'");
    view = finder.findRequiredView(source, R.id.iv_brand_image, "field 'iv_brand_image'");
    target.iv_brand_image = finder.castView(view, R.id.iv_brand_image, "field 'iv_brand_image'");
    view = finder.findRequiredView(source, R.id.tv_brand_name, "field 'tv_brand_name'");
    target.tv_brand_name = finder.castView(view, R.id.tv_brand_name, "field 'tv_brand_name'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_express_fee, "field 'tv_express_fee'");
    target.tv_express_fee = finder.castView(view, R.id.tv_express_fee, "field 'tv_express_fee'");
    view = finder.findRequiredView(source, R.id.tv_payment_amount, "field 'tv_payment_amount'");
    target.tv_payment_amount = finder.castView(view, R.id.tv_payment_amount, "field 'tv_payment_amount'");
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tv_order_no'");
    target.tv_order_no = finder.castView(view, R.id.tv_order_no, "field 'tv_order_no'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tv_order_time'");
    target.tv_order_time = finder.castView(view, R.id.tv_order_time, "field 'tv_order_time'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tv_pay_time'");
    target.tv_pay_time = finder.castView(view, R.id.tv_pay_time, "field 'tv_pay_time'");
    view = finder.findRequiredView(source, R.id.tv_express_name, "field 'tv_express_name'");
    target.tv_express_name = finder.castView(view, R.id.tv_express_name, "field 'tv_express_name'");
    view = finder.findRequiredView(source, R.id.tv_express_no, "field 'tv_express_no'");
    target.tv_express_no = finder.castView(view, R.id.tv_express_no, "field 'tv_express_no'");
    // The RecyclerViews are only located here; the activity sets their layout managers and
    // adapters itself, some only after the order data has arrived.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rv_tuijian, "field 'rv_tuijian'");
    target.rv_tuijian = finder.castView(view, R.id.rv_tuijian, "field 'rv_tuijian'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
    target.ll_menu = finder.castView(view, R.id.ll_menu, "field 'll_menu'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'll_bar'");
    target.ll_bar = finder.castView(view, R.id.ll_bar, "field 'll_bar'");
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head'");
    target.iv_user_head = finder.castView(view, R.id.iv_user_head, "field 'iv_user_head'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name'");
    target.tv_user_name = finder.castView(view, R.id.tv_user_name, "field 'tv_user_name'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.tv_message = finder.castView(view, R.id.tv_message, "field 'tv_message'");
    // Same field-plus-listener pattern as tv_kefu: the activity shows or hides this view, and a
    // tap on it also reaches onClick.
    view = finder.findRequiredView(source, R.id.tv_share_kf, "field 'tv_share_kf' and method 'onClick'");
    target.tv_share_kf = finder.castView(view, R.id.tv_share_kf, "field 'tv_share_kf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.ll_shop_use, "field 'll_shop_use'");
    target.ll_shop_use = finder.castView(view, R.id.ll_shop_use, "field 'll_shop_use'");
    view = finder.findRequiredView(source, R.id.shopRecyclerView, "field 'shopRecyclerView'");
    target.shopRecyclerView = finder.castView(view, R.id.shopRecyclerView, "field 'shopRecyclerView'");
    view = finder.findRequiredView(source, R.id.codeRecyclerView, "field 'codeRecyclerView'");
    target.codeRecyclerView = finder.castView(view, R.id.codeRecyclerView, "field 'codeRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.ll_qrcode, "field 'll_qrcode'");
    target.ll_qrcode = finder.castView(view, R.id.ll_qrcode, "field 'll_qrcode'");
    // The cast targets the field's TableRow type, so a layout element of another type fails here,
    // during binding, rather than later when the row is used.
    view = finder.findRequiredView(source, R.id.tr_coupon, "field 'tr_coupon'");
    target.tr_coupon = finder.castView(view, R.id.tr_coupon, "field 'tr_coupon'");
    view = finder.findRequiredView(source, R.id.tv_coupon_amount, "field 'tv_coupon_amount'");
    target.tv_coupon_amount = finder.castView(view, R.id.tv_coupon_amount, "field 'tv_coupon_amount'");
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
    target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
    view = finder.findRequiredView(source, R.id.tv_like, "field 'tv_like'");
    target.tv_like = finder.castView(view, R.id.tv_like, "field 'tv_like'");
    view = finder.findRequiredView(source, R.id.ll_menu_pay, "field 'll_menu_pay'");
    target.ll_menu_pay = finder.castView(view, R.id.ll_menu_pay, "field 'll_menu_pay'");
    view = finder.findRequiredView(source, R.id.ll_share_bar, "field 'll_share_bar'");
    target.ll_share_bar = finder.castView(view, R.id.ll_share_bar, "field 'll_share_bar'");
    view = finder.findRequiredView(source, R.id.ll_show_bar, "field 'll_show_bar'");
    target.ll_show_bar = finder.castView(view, R.id.ll_show_bar, "field 'll_show_bar'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tv_pay'");
    target.tv_pay = finder.castView(view, R.id.tv_pay, "field 'tv_pay'");
    // tv_share_service, tv_shouhou and tv_shouhou_view all follow the field-plus-listener pattern,
    // because the activity changes their visibility and also handles their taps.
    view = finder.findRequiredView(source, R.id.tv_share_service, "field 'tv_share_service' and method 'onClick'");
    target.tv_share_service = finder.castView(view, R.id.tv_share_service, "field 'tv_share_service'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shouhou, "field 'tv_shouhou' and method 'onClick'");
    target.tv_shouhou = finder.castView(view, R.id.tv_shouhou, "field 'tv_shouhou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shouhou_view, "field 'tv_shouhou_view' and method 'onClick'");
    target.tv_shouhou_view = finder.castView(view, R.id.tv_shouhou_view, "field 'tv_shouhou_view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are needed only for clicks: no field is stored, just a listener, so
    // the activity reaches these views only through the View argument of onClick.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_kuaidi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_express_no, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_order_no, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share_drying_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields assigned in bind are cleared; the listeners set in bind stay on their views,
   * and the six click-only views are not touched. Any activity code that reads a bound field after
   * this gets null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tv_order_status = null;
    target.tv_kefu = null;
    target.tv_express_name_top = null;
    target.tv_express_no_top = null;
    target.iv_brand_image = null;
    target.tv_brand_name = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_amount = null;
    target.tv_express_fee = null;
    target.tv_payment_amount = null;
    target.tv_order_no = null;
    target.tv_order_time = null;
    target.tv_pay_type = null;
    target.tv_pay_time = null;
    target.tv_express_name = null;
    target.tv_express_no = null;
    target.recyclerView = null;
    target.rv_tuijian = null;
    target.ll_menu = null;
    target.ll_bar = null;
    target.iv_user_head = null;
    target.tv_user_name = null;
    target.tv_message = null;
    target.tv_share_kf = null;
    target.tv_time = null;
    target.ll_shop_use = null;
    target.shopRecyclerView = null;
    target.codeRecyclerView = null;
    target.ll_address = null;
    target.iv_qrcode = null;
    target.ll_qrcode = null;
    target.tr_coupon = null;
    target.tv_coupon_amount = null;
    target.tv_count_down = null;
    target.tv_like = null;
    target.ll_menu_pay = null;
    target.ll_share_bar = null;
    target.ll_show_bar = null;
    target.tv_pay = null;
    target.tv_share_service = null;
    target.tv_shouhou = null;
    target.tv_shouhou_view = null;
  }
}
