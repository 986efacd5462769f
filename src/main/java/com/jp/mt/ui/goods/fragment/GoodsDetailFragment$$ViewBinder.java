/*
 * Looks up the required view with id verticalSlide in the given source, casts it and stores it in
 * the fragment's verticalSlide field, and unbind sets that field back to null.
 */
package com.jp.mt.ui.goods.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lzy.widget.VerticalSlide;
import com.mt.mmt.R;

public class GoodsDetailFragment$$ViewBinder<T extends GoodsDetailFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.verticalSlide, "field 'verticalSlide'");
        target.verticalSlide = finder.castView(view, R.id.verticalSlide, "field 'verticalSlide'");
    }

    @Override public void unbind(T target) {
        target.verticalSlide = null;
    }
}
