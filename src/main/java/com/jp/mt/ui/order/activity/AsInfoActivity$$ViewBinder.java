/*
 * Connects the after-sales info layout to AsInfoActivity. bind looks up every view the activity
 * needs in the inflated source and stores each in the matching package-private field. It also
 * routes the copy, add-express and cancel buttons to the activity's single onClick. unbind clears
 * those fields again. bind must run once the layout holds these ids and before the activity reads
 * any of the fields; unbind leaves the click listeners on the views.
 */
package com.jp.mt.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

/**
 * The type parameter lets one binder serve AsInfoActivity or any subclass, since it only touches
 * fields and the onClick method declared there.
 */
public class AsInfoActivity$$ViewBinder<T extends AsInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls first looks up one view by id, failing with an exception that quotes the
    // description if the layout lacks it. It then casts the view to the field's declared type,
    // where a mismatch also fails with that description.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.stepView, "field 'stepView'");
    target.stepView = finder.castView(view, R.id.stepView, "field 'stepView'");
    view = finder.findRequiredView(source, R.id.tv_nodeTitle, "field 'tv_nodeTitle'");
    target.tv_nodeTitle = finder.castView(view, R.id.tv_nodeTitle, "field 'tv_nodeTitle'");
    view = finder.findRequiredView(source, R.id.tv_nodeDesc, "field 'tv_nodeDesc'");
    target.tv_nodeDesc = finder.castView(view, R.id.tv_nodeDesc, "field 'tv_nodeDesc'");
    view = finder.findRequiredView(source, R.id.tv_remarkTitle, "field 'tv_remarkTitle'");
    target.tv_remarkTitle = finder.castView(view, R.id.tv_remarkTitle, "field 'tv_remarkTitle'");
    view = finder.findRequiredView(source, R.id.tv_remarkDesc, "field 'tv_remarkDesc'");
    target.tv_remarkDesc = finder.castView(view, R.id.tv_remarkDesc, "field 'tv_remarkDesc'");
    view = finder.findRequiredView(source, R.id.btn_copy, "field 'btn_copy' and method 'onClick'");
    target.btn_copy = finder.castView(view, R.id.btn_copy, "field 'btn_copy'");
    // Clicks pass through a debouncing listener, which drops a second click arriving before the
    // first has been handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tv_receiver'");
    target.tv_receiver = finder.castView(view, R.id.tv_receiver, "field 'tv_receiver'");
    view = finder.findRequiredView(source, R.id.tv_receiverPhone, "field 'tv_receiverPhone'");
    target.tv_receiverPhone = finder.castView(view, R.id.tv_receiverPhone, "field 'tv_receiverPhone'");
    view = finder.findRequiredView(source, R.id.tv_receiverAddress, "field 'tv_receiverAddress'");
    target.tv_receiverAddress = finder.castView(view, R.id.tv_receiverAddress, "field 'tv_receiverAddress'");
    view = finder.findRequiredView(source, R.id.tv_express_no_desc, "field 'tv_express_no_desc'");
    target.tv_express_no_desc = finder.castView(view, R.id.tv_express_no_desc, "field 'tv_express_no_desc'");
    view = finder.findRequiredView(source, R.id.tv_express_no, "field 'tv_express_no'");
    target.tv_express_no = finder.castView(view, R.id.tv_express_no, "field 'tv_express_no'");
    view = finder.findRequiredView(source, R.id.btn_express_add, "field 'btn_express_add' and method 'onClick'");
    target.btn_express_add = finder.castView(view, R.id.btn_express_add, "field 'btn_express_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_address, "field 'll_address'");
    target.ll_address = finder.castView(view, R.id.ll_address, "field 'll_address'");
    view = finder.findRequiredView(source, R.id.ll_express, "field 'll_express'");
    target.ll_express = finder.castView(view, R.id.ll_express, "field 'll_express'");
    view = finder.findRequiredView(source, R.id.ll_button, "field 'll_button'");
    target.ll_button = finder.castView(view, R.id.ll_button, "field 'll_button'");
    // The cancel button has no field on the activity, so its view is looked up only to attach the
    // listener; onClick tells the three buttons apart by view id.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.stepView = null;
    target.tv_nodeTitle = null;
    target.tv_nodeDesc = null;
    target.tv_remarkTitle = null;
    target.tv_remarkDesc = null;
    target.btn_copy = null;
    target.tv_receiver = null;
    target.tv_receiverPhone = null;
    target.tv_receiverAddress = null;
    target.tv_express_no_desc = null;
    target.tv_express_no = null;
    target.btn_express_add = null;
    target.ll_address = null;
    target.ll_express = null;
    target.ll_button = null;
  }
}
