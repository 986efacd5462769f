/*
 * Generated ButterKnife binding for the main template list fragment: bind finds six views by ID in
 * the source, casts them and assigns the fragment's fields, and routes clicks on the new-product
 * row, the VIP image and the VIP close button to the fragment's onClick. Every lookup uses
 * findRequiredView, so a missing ID makes binding fail. unbind clears the six fields but leaves
 * the click listeners on the views.
 */
package com.jp.mt.ui.template.frament;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TemplateListFrament$$ViewBinder<T extends com.jp.mt.ui.template.frament.TemplateListFrament> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that also gets a click listener.
    View view;
    target.irc = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.irc, "field 'irc'"),
        R.id.irc, "field 'irc'");
    target.loadedTip = (LoadingTip) finder.castView((View) finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"),
        R.id.loadedTip, "field 'loadedTip'");
    target.refreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"),
        R.id.refreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.ll_new_product, "field 'll_new_product' and method 'onClick'");
    target.ll_new_product = (LinearLayout) finder.castView(view,
        R.id.ll_new_product, "field 'll_new_product'");
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
    // been handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_info1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_info1, "field 'tv_info1'"),
        R.id.tv_info1, "field 'tv_info1'");
    target.fl_vip = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_vip, "field 'fl_vip'"),
        R.id.fl_vip, "field 'fl_vip'");
    // iv_vip and tv_vip_close get no field, only a click route to onClick.
    view = (View) finder.findRequiredView(source, R.id.iv_vip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_vip_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.irc = null;
    target.loadedTip = null;
    target.refreshLayout = null;
    target.ll_new_product = null;
    target.tv_info1 = null;
    target.fl_vip = null;
  }
}
