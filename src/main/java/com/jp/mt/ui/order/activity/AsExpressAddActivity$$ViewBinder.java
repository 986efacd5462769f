/*
 * Wires the activity's views to its fields by id through ButterKnife: the title bar and both
 * express EditTexts are looked up as required views and cast to the field types, and clicks on the
 * submit button are routed to the activity's onClick. unbind clears the three view fields.
 */
package com.jp.mt.ui.order.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

public class AsExpressAddActivity$$ViewBinder<T extends AsExpressAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.et_express_name, "field 'et_express_name'");
    target.et_express_name = finder.castView(view, R.id.et_express_name, "field 'et_express_name'");
    view = finder.findRequiredView(source, R.id.et_express_no, "field 'et_express_no'");
    target.et_express_no = finder.castView(view, R.id.et_express_no, "field 'et_express_no'");
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // frame, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ntb = null;
    target.et_express_name = null;
    target.et_express_no = null;
  }
}
