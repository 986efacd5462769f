/*
 * Connects the thirteen view fields of CustomListFrament to views in its inflated layout, and
 * later releases them. bind finds each view by resource id through the ButterKnife Finder and
 * casts it to the field's declared type. findRequiredView fails with the quoted field description
 * when a required id is absent from source. unbind sets the same fields back to null so the
 * fragment stops holding its views.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class CustomListFrament$$ViewBinder<T extends CustomListFrament> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is consumed by the cast on the following
    // line before the next lookup replaces it.
    View view;
    // The quoted string is only the description used in the error raised when the id is not found
    // under source.
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_filter_bar, "field 'll_filter_bar'");
    target.ll_filter_bar = finder.castView(view, R.id.ll_filter_bar, "field 'll_filter_bar'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'll_bar'");
    target.ll_bar = finder.castView(view, R.id.ll_bar, "field 'll_bar'");
    view = finder.findRequiredView(source, R.id.tv_bar_line, "field 'tv_bar_line'");
    target.tv_bar_line = finder.castView(view, R.id.tv_bar_line, "field 'tv_bar_line'");
    view = finder.findRequiredView(source, R.id.ll_display_bar, "field 'll_display_bar'");
    target.ll_display_bar = finder.castView(view, R.id.ll_display_bar, "field 'll_display_bar'");
    view = finder.findRequiredView(source, R.id.iv_display, "field 'iv_display'");
    target.iv_display = finder.castView(view, R.id.iv_display, "field 'iv_display'");
    view = finder.findRequiredView(source, R.id.ll_banner, "field 'll_banner'");
    target.ll_banner = finder.castView(view, R.id.ll_banner, "field 'll_banner'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'll_empty'");
    target.ll_empty = finder.castView(view, R.id.ll_empty, "field 'll_empty'");
  }

  /**
   * Must cover every field that bind sets. The fragment tests ll_top, loadedTip and refreshLayout
   * for null to detect this unbound state, so these assignments are what those checks rely on.
   */
  @Override
  public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.refreshLayout = null;
    target.ll_filter_bar = null;
    target.ll_bar = null;
    target.tv_bar_line = null;
    target.ll_display_bar = null;
    target.iv_display = null;
    target.ll_banner = null;
    target.banner = null;
    target.ll_share = null;
    target.ll_top = null;
    target.ll_empty = null;
  }
}
