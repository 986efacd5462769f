/*
 * Binds eleven view fields of a TSLiveFragment to views found by resource id in the given source,
 * and sets all eleven back to null on unbind.
 */
package com.jp.mt.ui.template.frament;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class TSLiveFragment$$ViewBinder<T extends TSLiveFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required and type-checked. A missing id, or a view whose class does not match
   * its field, throws an exception that names the quoted field description.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.fl_main = finder.castView(finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'"), R.id.fl_main, "field 'fl_main'");
    target.iv_qrcode = finder.castView(finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'"), R.id.iv_qrcode, "field 'iv_qrcode'");
    target.iv_image = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
    target.tv_intro = finder.castView(finder.findRequiredView(source, R.id.tv_intro, "field 'tv_intro'"), R.id.tv_intro, "field 'tv_intro'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_price = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.ll_image_font = finder.castView(finder.findRequiredView(source, R.id.ll_image_font, "field 'll_image_font'"), R.id.ll_image_font, "field 'll_image_font'");
    target.tv_nick_name = finder.castView(finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'"), R.id.tv_nick_name, "field 'tv_nick_name'");
    target.iv_head = finder.castView(finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'"), R.id.iv_head, "field 'iv_head'");
    target.tv_live_desc = finder.castView(finder.findRequiredView(source, R.id.tv_live_desc, "field 'tv_live_desc'"), R.id.tv_live_desc, "field 'tv_live_desc'");
    target.ll_image = finder.castView(finder.findRequiredView(source, R.id.ll_image, "field 'll_image'"), R.id.ll_image, "field 'll_image'");
  }

  /**
   * After this runs, any access to the fields must check for null, as switchImageFont and
   * getShowFont do.
   */
  @Override public void unbind(T target) {
    target.fl_main = null;
    target.iv_qrcode = null;
    target.iv_image = null;
    target.tv_intro = null;
    target.tv_title = null;
    target.tv_price = null;
    target.ll_image_font = null;
    target.tv_nick_name = null;
    target.iv_head = null;
    target.tv_live_desc = null;
    target.ll_image = null;
  }
}
