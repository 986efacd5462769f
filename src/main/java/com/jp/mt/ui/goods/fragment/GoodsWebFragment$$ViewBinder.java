/*
 * Looks up the required views wvWebView and tv_tips in the given source, casts each to its field's
 * type and stores them on the fragment. unbind sets both fields back to null.
 */
package com.jp.mt.ui.goods.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lzy.widget.vertical.VerticalWebView;
import com.mt.mmt.R;

public class GoodsWebFragment$$ViewBinder<T extends GoodsWebFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'");
        target.wvWebView = finder.castView(view, R.id.wvWebView, "field 'wvWebView'");
        view = finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
        target.tv_tips = finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
    }

    @Override public void unbind(T target) {
        target.wvWebView = null;
        target.tv_tips = null;
    }
}
