/*
 * Binds the layout view with id gridView to the fragment's gridView field when the fragment is
 * bound, and clears the field on unbind.
 */
package com.jp.mt.ui.template.frament;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class TSMultiFragment$$ViewBinder<T extends TSMultiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
  }

  @Override public void unbind(T target) {
    target.gridView = null;
  }
}
