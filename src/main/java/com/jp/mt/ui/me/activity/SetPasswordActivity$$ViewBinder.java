/*
 * Binds the password screen's views from the layout into the activity's fields, and routes clicks
 * on the submit and back views to the activity's onClick. bind fills each field by resource id and
 * attaches the click listeners. unbind clears the same fields afterwards.
 */
package com.jp.mt.ui.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.textfield.TextInputLayout;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

/**
 * The bound type T may be SetPasswordActivity or a subclass, so the same binder serves both.
 */
public class SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.til_old_pwd, "field 'til_old_pwd'");
    target.til_old_pwd = finder.castView(view, R.id.til_old_pwd, "field 'til_old_pwd'");
    view = finder.findRequiredView(source, R.id.til_new_pwd, "field 'til_new_pwd'");
    target.til_new_pwd = finder.castView(view, R.id.til_new_pwd, "field 'til_new_pwd'");
    view = finder.findRequiredView(source, R.id.til_new_pwd2, "field 'til_new_pwd2'");
    target.til_new_pwd2 = finder.castView(view, R.id.til_new_pwd2, "field 'til_new_pwd2'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'et_old_pwd'");
    target.et_old_pwd = finder.castView(view, R.id.et_old_pwd, "field 'et_old_pwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'et_new_pwd'");
    target.et_new_pwd = finder.castView(view, R.id.et_new_pwd, "field 'et_new_pwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd2, "field 'et_new_pwd2'");
    target.et_new_pwd2 = finder.castView(view, R.id.et_new_pwd2, "field 'et_new_pwd2'");
    // This lookup's description names both the field and the click handler, because this view is
    // stored and also listened to.
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = finder.castView(view, R.id.tv_submit, "field 'tv_submit'");
    // The debouncing listener lets rapid repeated taps reach onClick only once, so submit is not
    // fired twice in a burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The back view gets a listener but no field, so there is nothing for unbind to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears exactly the eight fields bind assigned, so the activity stops referring to the views;
   * any listener still on a view keeps its reference to the target.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.til_old_pwd = null;
    target.til_new_pwd = null;
    target.til_new_pwd2 = null;
    target.et_old_pwd = null;
    target.et_new_pwd = null;
    target.et_new_pwd2 = null;
    target.tv_submit = null;
  }
}
