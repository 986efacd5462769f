/*
 * Wires the favorite-list fragment's views for ButterKnife: bind finds the recycler view and
 * loading tip by ID in the source, casts them and assigns the fields, failing if either is absent;
 * unbind nulls both fields.
 */
package com.jp.mt.ui.template.frament;

import android.view.View;

import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.mt.mmt.R;

public class TemplateFavoriteListFrament$$ViewBinder<T extends com.jp.mt.ui.template.frament.TemplateFavoriteListFrament> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.irc = (IRecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.irc, "field 'irc'"),
        R.id.irc, "field 'irc'");
    target.loadedTip = (LoadingTip) finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"),
        R.id.loadedTip, "field 'loadedTip'");
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
  }
}
