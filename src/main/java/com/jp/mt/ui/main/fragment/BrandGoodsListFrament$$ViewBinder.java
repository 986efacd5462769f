/*
 * Binds the brand goods list fragment's recycler view, loading tip and refresh layout by id,
 * failing at bind time if any is missing, and nulls all three fields on unbind.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;

import com.mt.mmt.R;

public class BrandGoodsListFrament$$ViewBinder<T extends com.jp.mt.ui.main.fragment.BrandGoodsListFrament> implements butterknife.ButterKnife.ViewBinder<T> { @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.irc, "field 'irc'"); target.irc = finder.castView(view, R.id.irc, "field 'irc'"); view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'"); target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'"); view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"); target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'"); } @Override public void unbind(T target) { target.irc = null; target.loadedTip = null; target.refreshLayout = null; } }
