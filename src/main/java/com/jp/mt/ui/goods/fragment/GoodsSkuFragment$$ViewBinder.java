/*
 * Looks up the required view with id recyclerView in the given source, casts it and stores it in
 * the fragment's recyclerView field, and unbind sets that field back to null.
 */
package com.jp.mt.ui.goods.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mt.mmt.R;

public class GoodsSkuFragment$$ViewBinder<T extends GoodsSkuFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    }

    @Override public void unbind(T target) {
        target.recyclerView = null;
    }
}
