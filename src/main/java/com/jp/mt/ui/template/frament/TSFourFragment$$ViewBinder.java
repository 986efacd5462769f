/*
 * Binds eleven view fields of a TSFourFragment to views looked up by resource id in the given
 * source, and clears the same eleven fields again on unbind.
 */
package com.jp.mt.ui.template.frament;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class TSFourFragment$$ViewBinder<T extends TSFourFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is resolved by findRequiredView and then checked against the field type by
   * castView. A missing id or a view of the wrong class fails here with an exception whose message
   * carries the quoted field description, so the layout must contain every one of these ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.gridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    target.gridView_big = finder.castView(finder.findRequiredView(source, R.id.gridView_big, "field 'gridView_big'"), R.id.gridView_big, "field 'gridView_big'");
    target.fl_main = finder.castView(finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'"), R.id.fl_main, "field 'fl_main'");
    target.tv_intro = finder.castView(finder.findRequiredView(source, R.id.tv_intro, "field 'tv_intro'"), R.id.tv_intro, "field 'tv_intro'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_price = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.iv_qrcode = finder.castView(finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'"), R.id.iv_qrcode, "field 'iv_qrcode'");
    target.ll_image_font = finder.castView(finder.findRequiredView(source, R.id.ll_image_font, "field 'll_image_font'"), R.id.ll_image_font, "field 'll_image_font'");
    target.ll_image = finder.castView(finder.findRequiredView(source, R.id.ll_image, "field 'll_image'"), R.id.ll_image, "field 'll_image'");
    target.tv_nick_name = finder.castView(finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'"), R.id.tv_nick_name, "field 'tv_nick_name'");
    target.iv_head = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'"), R.id.iv_head, "field 'iv_head'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no view references after unbinding.
   * Code that touches these views later must check for null first, as switchImageFont and
   * getShowFont do.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.gridView_big = null;
    target.fl_main = null;
    target.tv_intro = null;
    target.tv_title = null;
    target.tv_price = null;
    target.iv_qrcode = null;
    target.ll_image_font = null;
    target.ll_image = null;
    target.tv_nick_name = null;
    target.iv_head = null;
  }
}
