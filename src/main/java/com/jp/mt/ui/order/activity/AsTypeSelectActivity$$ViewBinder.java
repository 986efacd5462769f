/*
 * Connects AsTypeSelectActivity's layout to its three view fields. bind finds the title bar and
 * both lists by id, failing with the quoted description if one is absent or of the wrong type, and
 * unbind sets all three fields back to null. No click listeners are attached.
 */
package com.jp.mt.ui.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class AsTypeSelectActivity$$ViewBinder<T extends AsTypeSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.rv_type, "field 'rv_type'");
    target.rv_type = finder.castView(view, R.id.rv_type, "field 'rv_type'");
  }

  @Override
  public void unbind(T target) {
    target.ntb = null;
    target.recyclerView = null;
    target.rv_type = null;
  }
}
