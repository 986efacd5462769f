/*
 * Binds the order-list fragment's views by resource id. bind looks up five required views in the
 * source, casts each into the matching field of the target and sets a debounced click listener on
 * tv_copy that forwards to target.onClick. unbind sets the same five fields back to null, so
 * fragment code that may run after unbinding must check these views for null.
 */
package com.jp.mt.ui.order.frament;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyMtOrderListFrament$$ViewBinder<T extends MyMtOrderListFrament> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.irc, "field 'irc'");
      target.irc = finder.castView(view, R.id.irc, "field 'irc'");
      view = finder.findRequiredView(source, R.id.loadedTip, "field 'loadedTip'");
      target.loadedTip = finder.castView(view, R.id.loadedTip, "field 'loadedTip'");
      view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
      target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
      view = finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
      target.ll_menu = finder.castView(view, R.id.ll_menu, "field 'll_menu'");
      view = finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy' and method 'onClick'");
      target.tv_copy = finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
      // The debouncing listener suppresses rapid repeat clicks before forwarding to the fragment's
      // onClick, so one tap copies and hides the menu once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View view) {
            target.onClick(view);
         }
      });

   }

   @Override
   public void unbind(T target) {
      // Releasing the views lets the fragment's null checks on loadedTip, refreshLayout and irc
      // detect an unbound view.
      target.irc = null;
      target.loadedTip = null;
      target.refreshLayout = null;
      target.ll_menu = null;
      target.tv_copy = null;
   }
}
