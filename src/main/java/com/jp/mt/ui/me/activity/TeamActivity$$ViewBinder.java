/*
 * Binds the team screen's views from the layout into the activity's fields and sends taps on the
 * back view to the activity's onClick. bind looks up each view by id and casts it to the field's
 * type, and unbind clears the same fields.
 */
package com.jp.mt.ui.me.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * T may be TeamActivity or a subclass. It must have the seven fields and the onClick(View) method
 * this binder uses.
 */
public class TeamActivity$$ViewBinder<T extends TeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated layout, so the layout must
    // contain all eight ids used here.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_info1, "field 'tv_info1'");
    target.tv_info1 = finder.castView(view, R.id.tv_info1, "field 'tv_info1'");
    view = finder.findRequiredView(source, R.id.tv_info2, "field 'tv_info2'");
    target.tv_info2 = finder.castView(view, R.id.tv_info2, "field 'tv_info2'");
    view = finder.findRequiredView(source, R.id.tv_days, "field 'tv_days'");
    target.tv_days = finder.castView(view, R.id.tv_days, "field 'tv_days'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The back view is only listened to and never stored, so the activity has no field for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // Debouncing keeps a burst of taps from calling onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls the seven stored fields. TeamActivity.returnData checks refreshLayout for null for this
   * reason, because a reply can arrive after unbinding.
   */
  @Override public void unbind(T target) {
    target.ntb = null;
    target.irc = null;
    target.loadedTip = null;
    target.tv_info1 = null;
    target.tv_info2 = null;
    target.tv_days = null;
    target.refreshLayout = null;
  }
}
