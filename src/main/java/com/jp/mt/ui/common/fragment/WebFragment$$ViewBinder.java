/*
 * Binds the five views of the WebFragment layout into the fragment's package-private fields, and
 * clears them again. bind looks up each id in source through the finder, which fails when a
 * required view is missing, and casts the view to the field's type. unbind sets the same fields
 * back to null.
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

public class WebFragment$$ViewBinder<T extends WebFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The quoted field label names the field in the error the finder raises when the id is
        // absent or the view has the wrong type.
        target.tv_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'"), R.id.tv_tips, "field 'tv_tips'");
        target.wvWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'"), R.id.wvWebView, "field 'wvWebView'");
        target.pbWebView = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pbWebView, "field 'pbWebView'"), R.id.pbWebView, "field 'pbWebView'");
        target.rl_main = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_main, "field 'rl_main'"), R.id.rl_main, "field 'rl_main'");
        target.ll_share = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_share, "field 'll_share'"), R.id.ll_share, "field 'll_share'");
    }

    @Override
    public void unbind(T target) {
        target.tv_tips = null;
        target.wvWebView = null;
        target.pbWebView = null;
        target.rl_main = null;
        target.ll_share = null;
    }
}
