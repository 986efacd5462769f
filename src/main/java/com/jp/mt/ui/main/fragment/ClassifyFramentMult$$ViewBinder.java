/*
 * Copies views from an inflated layout into a ClassifyFramentMult's fields and routes taps on two
 * more views to its onClick. bind looks up each required id in source, casts it to the field's
 * type and assigns it. unbind nulls only the four view fields and leaves the click listeners on
 * the views.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jp.mt.widget.NoScrollViewPager;
import com.mt.mmt.R;

public class ClassifyFramentMult$$ViewBinder<T extends ClassifyFramentMult> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, so every bound id must exist in
    // the fragment's layout.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (NoScrollViewPager) finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.rv_fl_list, "field 'rv_fl_list'");
    target.rv_fl_list = (RecyclerView) finder.castView(view, R.id.rv_fl_list, "field 'rv_fl_list'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = (LinearLayout) finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_classify, "field 'll_classify'");
    target.ll_classify = (LinearLayout) finder.castView(view, R.id.ll_classify, "field 'll_classify'");
    view = finder.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    // A DebouncingOnClickListener filters out rapid repeated taps before forwarding one to
    // target.onClick, which then dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // A callback that runs after unbind sees these fields as null.
    target.viewPager = null;
    target.rv_fl_list = null;
    target.ll_main = null;
    target.ll_classify = null;
  }
}
