/*
 * Attaches PayCompleteActivity's view fields to the views in its layout and forwards clicks on the
 * orders and back buttons to its onClick. bind must run before any of those fields are read, and
 * unbind sets them back to null so the activity stops holding the views.
 */
package com.jp.mt.ui.me.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class PayCompleteActivity$$ViewBinder<T extends PayCompleteActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, and
    // castView fails the same way if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.iv_image, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.tv_pay_result, "field 'tv_pay_result'");
    target.tv_pay_result = finder.castView(view, R.id.tv_pay_result, "field 'tv_pay_result'");
    view = finder.findRequiredView(source, R.id.rv_tuijian, "field 'rv_tuijian'");
    target.rv_tuijian = finder.castView(view, R.id.rv_tuijian, "field 'rv_tuijian'");
    // The description names both the field and the method because this one view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.tv_to_orders, "field 'tv_to_orders' and method 'onClick'");
    target.tv_to_orders = finder.castView(view, R.id.tv_to_orders, "field 'tv_to_orders'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_amount_y, "field 'tv_amount_y'");
    target.tv_amount_y = finder.castView(view, R.id.tv_amount_y, "field 'tv_amount_y'");
    view = finder.findRequiredView(source, R.id.ll_like_title, "field 'll_like_title'");
    target.ll_like_title = finder.castView(view, R.id.ll_like_title, "field 'll_like_title'");
    // The back button has no field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.iv_image = null;
    target.tv_amount = null;
    target.tv_pay_type = null;
    target.tv_pay_result = null;
    target.rv_tuijian = null;
    target.tv_to_orders = null;
    target.tv_amount_y = null;
    target.ll_like_title = null;
  }
}
