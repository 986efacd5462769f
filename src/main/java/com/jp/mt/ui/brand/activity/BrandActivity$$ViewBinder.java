/*
 * Binds a BrandActivity's views from its layout: bind looks up each required view by resource id,
 * casts it to the matching field's type and stores it on the target, then gives the tv_back view a
 * debounced click listener that forwards to target.onClick. unbind clears the same view fields so
 * the activity stops holding them once its views are released. The tv_back view has no field, so
 * unbind leaves only its listener in place.
 */
package com.jp.mt.ui.brand.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mt.mmt.R;

public class BrandActivity$$ViewBinder<T extends BrandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is stored on the target before the next
    // lookup replaces it.
    View view;
    // findRequiredView throws if the id is absent from source, and the quoted text names the field
    // in that error, so a missing layout view fails here instead of later as a null field.
    view = finder.findRequiredView(source, R.id.ntb, "field 'ntb'");
    // castView converts the view to the type of the field it is assigned to, so a layout view of
    // the wrong class fails here.
    target.ntb = finder.castView(view, R.id.ntb, "field 'ntb'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
    target.irc = finder.castView(view, R.id.irc, "field 'irc'");
    view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
    target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tv_intro'");
    target.tv_intro = finder.castView(view, R.id.tv_intro, "field 'tv_intro'");
    view = finder.findRequiredView(source, R.id.tv_goods_count, "field 'tv_goods_count'");
    target.tv_goods_count = finder.castView(view, R.id.tv_goods_count, "field 'tv_goods_count'");
    view = finder.findRequiredView(source, R.id.tv_huigou, "field 'tv_huigou'");
    target.tv_huigou = finder.castView(view, R.id.tv_huigou, "field 'tv_huigou'");
    view = finder.findRequiredView(source, R.id.tv_good_comment, "field 'tv_good_comment'");
    target.tv_good_comment = finder.castView(view, R.id.tv_good_comment, "field 'tv_good_comment'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
    target.iv_card = finder.castView(view, R.id.iv_card, "field 'iv_card'");
    view = finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_qrcode = finder.castView(view, R.id.iv_qrcode, "field 'iv_qrcode'");
    view = finder.findRequiredView(source, R.id.ll_goods_count, "field 'll_goods_count'");
    target.ll_goods_count = finder.castView(view, R.id.ll_goods_count, "field 'll_goods_count'");
    view = finder.findRequiredView(source, R.id.ll_good_comment, "field 'll_good_comment'");
    target.ll_good_comment = finder.castView(view, R.id.ll_good_comment, "field 'll_good_comment'");
    view = finder.findRequiredView(source, R.id.ll_huigou, "field 'll_huigou'");
    target.ll_huigou = finder.castView(view, R.id.ll_huigou, "field 'll_huigou'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
    target.ll_top = finder.castView(view, R.id.ll_top, "field 'll_top'");
    // The description says "method" because this view is only looked up to attach the onClick
    // binding, not stored in a field.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a rapid
    // double tap triggers onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to bind must also be cleared in this
    // method.
    target.ntb = null;
    target.iv_icon = null;
    target.irc = null;
    target.loadedTip = null;
    target.tv_name = null;
    target.tv_intro = null;
    target.tv_goods_count = null;
    target.tv_huigou = null;
    target.tv_good_comment = null;
    target.refreshLayout = null;
    target.iv_card = null;
    target.iv_qrcode = null;
    target.ll_goods_count = null;
    target.ll_good_comment = null;
    target.ll_huigou = null;
    target.ll_share = null;
    target.ll_top = null;
  }
}
