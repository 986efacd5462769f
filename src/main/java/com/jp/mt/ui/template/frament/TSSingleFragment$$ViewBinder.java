/*
 * Connects a TSSingleFragment to the seven views of its card layout. bind looks up each view by id
 * and casts it to the type of its field, and the text is the field name used if the view is
 * absent. unbind sets the same seven fields back to null.
 */
package com.jp.mt.ui.template.frament;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class TSSingleFragment$$ViewBinder<T extends TSSingleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup is required. A layout without one of these ids fails here, instead of leaving a
    // null field behind.
    target.fl_main = finder.castView(finder.findRequiredView(source, R.id.fl_main, "field 'fl_main'"), R.id.fl_main, "field 'fl_main'");
    target.iv_image = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'iv_image'"), R.id.iv_image, "field 'iv_image'");
    target.ll_image_font = finder.castView(finder.findRequiredView(source, R.id.ll_image_font, "field 'll_image_font'"), R.id.ll_image_font, "field 'll_image_font'");
    target.iv_qrcode = finder.castView(finder.findRequiredView(source, R.id.iv_qrcode, "field 'iv_qrcode'"), R.id.iv_qrcode, "field 'iv_qrcode'");
    target.tv_title = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'");
    target.tv_price = finder.castView(finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'"), R.id.tv_price, "field 'tv_price'");
    target.tv_intro = finder.castView(finder.findRequiredView(source, R.id.tv_intro, "field 'tv_intro'"), R.id.tv_intro, "field 'tv_intro'");
  }

  @Override public void unbind(T target) {
    // Fragment methods that run after unbind find these fields null, which is why TSSingleFragment
    // checks ll_image_font before it uses it.
    target.fl_main = null;
    target.iv_image = null;
    target.ll_image_font = null;
    target.iv_qrcode = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_intro = null;
  }
}
