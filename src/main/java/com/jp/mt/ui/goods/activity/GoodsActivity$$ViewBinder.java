/*
 * Connects GoodsActivity to its inflated layout. bind looks up each view by resource id, stores it
 * in the matching package-visible field of the activity, and attaches click listeners that all
 * forward to the activity's single onClick(View), which tells the views apart by id. unbind later
 * sets the same fields back to null. The @Bind and @OnClick annotations in GoodsActivity list the
 * same ids, so both files must change together when a view is added, renamed or removed.
 */
package com.jp.mt.ui.goods.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SegmentTabLayout;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.widget.NoScrollViewPager;
import com.mt.mmt.R;

/**
 * Generic over T so the same binder also serves subclasses of GoodsActivity; ButterKnife locates
 * it by the activity's class name followed by $$ViewBinder.
 */
public class GoodsActivity$$ViewBinder<T extends GoodsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text only
    // names the field in that error message; castView then casts the view to the field's declared
    // type, here NoScrollViewPager.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'vp'");
    target.vp = finder.castView(view, R.id.viewPager, "field 'vp'");
    view = finder.findRequiredView(source, R.id.viewEmptyTop, "field 'viewEmptyTop'");
    // No cast is needed because viewEmptyTop is declared as a plain View.
    target.viewEmptyTop = view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tl'");
    target.tl = finder.castView(view, R.id.tab_layout, "field 'tl'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    // The description names both the field and the onClick method because a missing iv_back breaks
    // both bindings at once.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_guige_panel, "field 'll_guige_panel'");
    target.ll_guige_panel = finder.castView(view, R.id.ll_guige_panel, "field 'll_guige_panel'");
    view = finder.findRequiredView(source, R.id.tv_panel_back, "field 'tv_panel_back'");
    target.tv_panel_back = finder.castView(view, R.id.tv_panel_back, "field 'tv_panel_back'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
    target.tv_notice = finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_full, "field 'tv_buy_full' and method 'onClick'");
    target.tv_buy_full = finder.castView(view, R.id.tv_buy_full, "field 'tv_buy_full'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy2, "field 'tv_buy2' and method 'onClick'");
    target.tv_buy2 = finder.castView(view, R.id.tv_buy2, "field 'tv_buy2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_buy_full2, "field 'tv_buy_full2' and method 'onClick'");
    target.tv_buy_full2 = finder.castView(view, R.id.tv_buy_full2, "field 'tv_buy_full2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_cart, "field 'tv_add_cart' and method 'onClick'");
    target.tv_add_cart = finder.castView(view, R.id.tv_add_cart, "field 'tv_add_cart'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_price_panel, "field 'll_price_panel'");
    target.ll_price_panel = finder.castView(view, R.id.ll_price_panel, "field 'll_price_panel'");
    view = finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'");
    target.wvWebView = finder.castView(view, R.id.wvWebView, "field 'wvWebView'");
    // From here on the views are bound only for clicks and get no field. The activity looks up fmm
    // and tv_shopping_cart itself with findViewById in initView, because it needs them as typed
    // badge views.
    view = finder.findRequiredView(source, R.id.tv_top, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_kefu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_kefu, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopping_cart, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top_price, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fmm, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears only the fields that bind assigned. The click listeners stay on the views, and the
   * click-only views from tv_top onward have nothing to clear. After unbind these fields read
   * null, so activity code that can run later must check them first, as showLoading and
   * onBackPressed do.
   */
  @Override
  public void unbind(T target) {
    target.vp = null;
    target.viewEmptyTop = null;
    target.tl = null;
    target.rl_title = null;
    target.iv_back = null;
    target.tv_title = null;
    target.ll_guige_panel = null;
    target.tv_panel_back = null;
    target.ll_main = null;
    target.loadedTip = null;
    target.tv_notice = null;
    target.tv_buy = null;
    target.tv_buy_full = null;
    target.tv_share = null;
    target.tv_buy2 = null;
    target.tv_buy_full2 = null;
    target.tv_add_cart = null;
    target.ll_price_panel = null;
    target.wvWebView = null;
  }
}
