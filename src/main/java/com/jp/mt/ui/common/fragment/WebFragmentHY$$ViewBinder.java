/*
 * Finds each of the five views WebFragmentHY needs by resource id in the given source, casts it to
 * the field's type and stores it on the fragment. unbind clears the same five fields, so the
 * fragment keeps no view references after teardown.
 */
package com.jp.mt.ui.common.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class WebFragmentHY$$ViewBinder<T extends WebFragmentHY> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time when an id is missing instead of leaving the field null;
    // the quoted text names the field in that failure.
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'");
    target.wvWebView = finder.castView(view, R.id.wvWebView, "field 'wvWebView'");
    view = finder.findRequiredView(source, R.id.pbWebView, "field 'pbWebView'");
    target.pbWebView = finder.castView(view, R.id.pbWebView, "field 'pbWebView'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'");
    target.rl_main = finder.castView(view, R.id.rl_main, "field 'rl_main'");
    view = finder.findRequiredView(source, R.id.ll_share, "field 'll_share'");
    target.ll_share = finder.castView(view, R.id.ll_share, "field 'll_share'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields is why the fragment's own callbacks test wvWebView and pbWebView for
    // null before using them.
    target.tv_tips = null;
    target.wvWebView = null;
    target.pbWebView = null;
    target.rl_main = null;
    target.ll_share = null;
  }
}
