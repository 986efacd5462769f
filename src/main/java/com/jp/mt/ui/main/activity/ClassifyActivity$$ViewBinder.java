/*
 * Binds viewPager, toolbar and rv_fl_list from the layout into a ClassifyActivity and sends
 * debounced taps on tv_back to the activity's onClick. unbind nulls those three fields.
 */
package com.jp.mt.ui.main.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.mt.mmt.R;

public class ClassifyActivity$$ViewBinder<T extends ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_fl_list, "field 'rv_fl_list'");
    target.rv_fl_list = finder.castView(view, R.id.rv_fl_list, "field 'rv_fl_list'");
    // tv_back is looked up only to attach the listener, so no field holds it and unbind leaves it
    // alone.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.toolbar = null;
    target.rv_fl_list = null;
  }
}
