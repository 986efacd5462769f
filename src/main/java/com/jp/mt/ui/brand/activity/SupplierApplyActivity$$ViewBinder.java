/*
 * Connects the supplier application form's views to the activity's fields using ButterKnife's
 * Finder. bind looks up each view by id and casts it into the target's field, and it attaches
 * debouncing listeners that forward clicks to target.onClick. unbind nulls the nine view fields.
 */
package com.jp.mt.ui.brand.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

public class SupplierApplyActivity$$ViewBinder<T extends SupplierApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails during bind and names
    // the field in its error text.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.til_username, "field 'til_username'");
    target.til_username = finder.castView(view, R.id.til_username, "field 'til_username'");
    view = finder.findRequiredView(source, R.id.til_phone, "field 'til_phone'");
    target.til_phone = finder.castView(view, R.id.til_phone, "field 'til_phone'");
    view = finder.findRequiredView(source, R.id.til_desc, "field 'til_desc'");
    target.til_desc = finder.castView(view, R.id.til_desc, "field 'til_desc'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
    target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
    view = finder.findRequiredView(source, R.id.et_desc, "field 'et_desc'");
    target.et_desc = finder.castView(view, R.id.et_desc, "field 'et_desc'");
    view = finder.findRequiredView(source, R.id.et_brand, "field 'et_brand'");
    target.et_brand = finder.castView(view, R.id.et_brand, "field 'et_brand'");
    // tv_submit is both stored in a field and given a click listener, so one lookup serves both;
    // its description names both uses.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // Clicks that follow right after another one are dropped, which keeps a double tap from
    // submitting twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_back has only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.til_username = null;
    target.til_phone = null;
    target.til_desc = null;
    target.et_username = null;
    target.et_phone = null;
    target.et_desc = null;
    target.et_brand = null;
    target.tv_submit = null;
  }
}
