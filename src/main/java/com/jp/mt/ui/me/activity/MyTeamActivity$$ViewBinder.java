/*
 * Connects MyTeamActivity to its inflated layout. bind looks up each required view by resource id
 * and casts it into the matching field of the activity. It also puts click listeners on three
 * views, and each of them forwards to the activity's single onClick. unbind clears the nine view
 * fields again, so the activity must not touch them before bind or after unbind.
 */
package com.jp.mt.ui.me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTeamActivity$$ViewBinder<T extends MyTeamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id makes the finder fail, and the quoted text names
    // the field in that failure. castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_team, "field 'tv_order_amount_team'");
    target.tv_order_amount_team = finder.castView(view, R.id.tv_order_amount_team, "field 'tv_order_amount_team'");
    view = finder.findRequiredView(source, R.id.tv_order_amount_me, "field 'tv_order_amount_me'");
    target.tv_order_amount_me = finder.castView(view, R.id.tv_order_amount_me, "field 'tv_order_amount_me'");
    view = finder.findRequiredView(source, R.id.tv_member, "field 'tv_member'");
    target.tv_member = finder.castView(view, R.id.tv_member, "field 'tv_member'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // tv_back, ll_date and tv_fazhang get no field and only carry listeners. The debouncing
    // listener suppresses rapid repeat clicks, so a fast double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, and the activity tells the three sources apart
        // by its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_date, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fazhang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are cleared; the click listeners set in bind stay attached to their
    // views.
    target.ntb = null;
    target.irc = null;
    target.loadedTip = null;
    target.tv_order_amount_team = null;
    target.tv_order_amount_me = null;
    target.tv_member = null;
    target.tv_date = null;
    target.et_search = null;
    target.refreshLayout = null;
  }
}
