/*
 * Binds the layout view with id videoplayer to the fragment's videoplayer field, and sets that
 * field back to null on unbind.
 */
package com.jp.mt.ui.template.frament;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class TSVideoFragment$$ViewBinder<T extends TSVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.videoplayer = finder.castView(finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'"), R.id.videoplayer, "field 'videoplayer'");
  }

  @Override public void unbind(T target) {
    target.videoplayer = null;
  }
}
