/*
 * Looks up each view the fragment's layout needs by resource id, stores it in the fragment field
 * of the same name, and wires two tap targets to the fragment's onClick. bind must run after the
 * layout is inflated and before any code reads those fields. unbind later clears the same fields,
 * and the fragment's null checks on loadedTip, refreshLayout and ll_top rely on that clearing to
 * skip work once the views are gone.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.johnkil.print.PrintView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BrandGoodsMultListFrament$$ViewBinder<T extends BrandGoodsMultListFrament> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step pairs findRequiredView, which fails with the quoted description when the id is
   * absent from source, with castView, which converts the found View to the field's declared type.
   * The single view variable is reused for every lookup, so a click listener must be attached
   * right after its own lookup and before the next one overwrites view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_classify_two, "field 'rv_classify_two'");
    target.rv_classify_two = finder.castView(view, R.id.rv_classify_two, "field 'rv_classify_two'");
    view = finder.findRequiredView(source, R.id.rv_classify_three, "field 'rv_classify_three'");
    target.rv_classify_three = finder.castView(view, R.id.rv_classify_three, "field 'rv_classify_three'");
    view = finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'");
    target.fl_main = finder.castView(view, R.id.fl_main, "field 'fl_main'");
    view = finder.findRequiredView(source, R.id.ll_classify_two, "field 'll_classify_two'");
    target.ll_classify_two = finder.castView(view, R.id.ll_classify_two, "field 'll_classify_two'");
    view = finder.findRequiredView(source, R.id.ll_classify_three, "field 'll_classify_three'");
    target.ll_classify_three = finder.castView(view, R.id.ll_classify_three, "field 'll_classify_three'");
    view = finder.findRequiredView(source, R.id.ll_classify_two_full, "field 'll_classify_two_full'");
    target.ll_classify_two_full = finder.castView(view, R.id.ll_classify_two_full, "field 'll_classify_two_full'");
    // ll_two_fold is both stored in a field and given a click listener, so its description names
    // both uses and a missing view reports both.
    view = finder.findRequiredView(source, R.id.ll_two_fold, "field 'll_two_fold' and method 'onClick'");
    target.ll_two_fold = finder.castView(view, R.id.ll_two_fold, "field 'll_two_fold'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so the fragment's popup
    // toggle sees one request per burst instead of opening and closing at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_filter_bar, "field 'll_filter_bar'");
    target.ll_filter_bar = finder.castView(view, R.id.ll_filter_bar, "field 'll_filter_bar'");
    view = finder.findRequiredView(source, R.id.ll_bar, "field 'll_bar'");
    target.ll_bar = finder.castView(view, R.id.ll_bar, "field 'll_bar'");
    view = finder.findRequiredView(source, R.id.tv_bar_line1, "field 'tv_bar_line1'");
    target.tv_bar_line1 = finder.castView(view, R.id.tv_bar_line1, "field 'tv_bar_line1'");
    view = finder.findRequiredView(source, R.id.tv_bar_line3, "field 'tv_bar_line3'");
    target.tv_bar_line3 = finder.castView(view, R.id.tv_bar_line3, "field 'tv_bar_line3'");
    view = finder.findRequiredView(source, R.id.pv_down_one, "field 'pv_down_one'");
    target.pv_down_one = finder.castView(view, R.id.pv_down_one, "field 'pv_down_one'");
    view = finder.findRequiredView(source, R.id.rv_classify_two_show, "field 'rv_classify_two_show'");
    target.rv_classify_two_show = finder.castView(view, R.id.rv_classify_two_show, "field 'rv_classify_two_show'");
    view = finder.findRequiredView(source, R.id.rv_classify_two_name, "field 'rv_classify_two_name'");
    target.rv_classify_two_name = finder.castView(view, R.id.rv_classify_two_name, "field 'rv_classify_two_name'");
    view = finder.findRequiredView(source, R.id.pv_down, "field 'pv_down'");
    target.pv_down = finder.castView(view, R.id.pv_down, "field 'pv_down'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    // ll_three_fold has no field in the fragment; it is looked up only to receive the click
    // listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_three_fold, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the same set of fields that bind assigns; any field added to bind must also be cleared
   * here, or the fragment keeps a destroyed view alive.
   */
  @Override public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.appbar = null;
    target.refreshLayout = null;
    target.rv_classify_two = null;
    target.rv_classify_three = null;
    target.fl_main = null;
    target.ll_classify_two = null;
    target.ll_classify_three = null;
    target.ll_classify_two_full = null;
    target.ll_two_fold = null;
    target.ll_filter_bar = null;
    target.ll_bar = null;
    target.tv_bar_line1 = null;
    target.tv_bar_line3 = null;
    target.pv_down_one = null;
    target.rv_classify_two_show = null;
    target.rv_classify_two_name = null;
    target.pv_down = null;
    target.ll_top = null;
    target.ll_share = null;
  }
}
