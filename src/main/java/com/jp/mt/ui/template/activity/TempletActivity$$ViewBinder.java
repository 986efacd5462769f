/*
 * Binds the activity's layout views to its fields and sends their clicks to its one onClick
 * handler. bind looks up each view by resource id, casts it to the field's type, and on the eight
 * clickable ids installs a listener that passes the clicked view to target.onClick. unbind nulls
 * the same fourteen fields. bind must finish before the activity reads any bound field.
 */
package com.jp.mt.ui.template.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.kyleduo.switchbutton.SwitchButton;
import com.mt.mmt.R;

public class TempletActivity$$ViewBinder<T extends TempletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rv_template_list, "field 'rv_template_list'");
    target.rv_template_list = finder.castView(view, R.id.rv_template_list, "field 'rv_template_list'");
    view = finder.findRequiredView(source, R.id.ll_mode, "field 'll_mode'");
    target.ll_mode = finder.castView(view, R.id.ll_mode, "field 'll_mode'");
    view = finder.findRequiredView(source, R.id.ll_share_content, "field 'll_share_content'");
    target.ll_share_content = finder.castView(view, R.id.ll_share_content, "field 'll_share_content'");
    view = finder.findRequiredView(source, R.id.tv_fold, "field 'tv_fold'");
    target.tv_fold = finder.castView(view, R.id.tv_fold, "field 'tv_fold'");
    view = finder.findRequiredView(source, R.id.rv_mode, "field 'rv_mode'");
    target.rv_mode = finder.castView(view, R.id.rv_mode, "field 'rv_mode'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    // tv_share is both a field and a click source, so one lookup fills the field and also gets the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tv_share' and method 'onClick'");
    target.tv_share = finder.castView(view, R.id.tv_share, "field 'tv_share'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.sb_image_font, "field 'sb_image_font'");
    target.sb_image_font = finder.castView(view, R.id.sb_image_font, "field 'sb_image_font'");
    view = finder.findRequiredView(source, R.id.tv_show_font, "field 'tv_show_font'");
    target.tv_show_font = finder.castView(view, R.id.tv_show_font, "field 'tv_show_font'");
    view = finder.findRequiredView(source, R.id.ll_download, "field 'll_download' and method 'onClick'");
    target.ll_download = finder.castView(view, R.id.ll_download, "field 'll_download'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_short_url, "field 'tv_short_url'");
    target.tv_short_url = finder.castView(view, R.id.tv_short_url, "field 'tv_short_url'");
    view = finder.findRequiredView(source, R.id.tv_mode_source, "field 'tv_mode_source'");
    target.tv_mode_source = finder.castView(view, R.id.tv_mode_source, "field 'tv_mode_source'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'll_coupon'");
    target.ll_coupon = finder.castView(view, R.id.ll_coupon, "field 'll_coupon'");
    // From here the views are looked up only to attach click listeners. No field holds them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_fold, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copy_command, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon_bottom, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.rv_template_list = null;
    target.ll_mode = null;
    target.ll_share_content = null;
    target.tv_fold = null;
    target.rv_mode = null;
    target.et_content = null;
    target.tv_share = null;
    target.sb_image_font = null;
    target.tv_show_font = null;
    target.ll_download = null;
    target.tv_short_url = null;
    target.tv_mode_source = null;
    target.ll_coupon = null;
  }
}
