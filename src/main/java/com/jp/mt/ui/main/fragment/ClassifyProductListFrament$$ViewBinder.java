/*
 * Copies the list, loading tip and refresh container views from an inflated layout into a
 * ClassifyProductListFrament's fields. It binds no click handlers.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassifyProductListFrament$$ViewBinder<T extends ClassifyProductListFrament> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing from the layout.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = (RecyclerView) finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = (LoadingTip) finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, which is what the list fragment's null checks on
    // refreshLayout and loadedTip guard against.
    target.irc = null;
    target.loadedTip = null;
    target.refreshLayout = null;
  }
}
