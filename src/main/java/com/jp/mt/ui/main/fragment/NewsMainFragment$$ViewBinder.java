/*
 * Binds a NewsMainFragment's views to its fields and later clears them. bind looks up each view by
 * id through the finder, casts it to the field's type and stores it on the target. The add-channel
 * image also gets a click listener that calls the fragment's clickAdd. unbind nulls every field
 * that bind sets, so a field added to one method must be added to the other, and bind must run
 * before the fields are used.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.mt.mmt.R;

public class NewsMainFragment$$ViewBinder<T extends NewsMainFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup uses findRequiredView, so a missing id fails at bind time with the quoted
        // field name in the message. A null field never shows up later instead.
        view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
        // This one view backs both a field and a click handler, so its description names both in
        // case the lookup fails.
        view = (View) finder.findRequiredView(source, R.id.add_channel_iv, "field 'addChannelIv' and method 'clickAdd'");
        target.addChannelIv = (ImageView) finder.castView(view, R.id.add_channel_iv, "field 'addChannelIv'");
        // The listener is a debouncing one, so quick repeated taps are filtered before clickAdd
        // runs. The listener holds the final target, not the finder or source.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAdd();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = (View) finder.findRequiredView(source, R.id.fab, "field 'fab'");
        target.fab = (FloatingActionButton) finder.castView(view, R.id.fab, "field 'fab'");
        view = (View) finder.findRequiredView(source, R.id.abl_bar, "field 'abl_bar'");
        target.abl_bar = (AppBarLayout) finder.castView(view, R.id.abl_bar, "field 'abl_bar'");
        view = (View) finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
        target.ll_menu = (LinearLayout) finder.castView(view, R.id.ll_menu, "field 'll_menu'");
        view = (View) finder.findRequiredView(source, R.id.tv_copy, "field 'tv_copy'");
        target.tv_copy = (TextView) finder.castView(view, R.id.tv_copy, "field 'tv_copy'");
        view = (View) finder.findRequiredView(source, R.id.tv_copy_link, "field 'tv_copy_link'");
        target.tv_copy_link = (TextView) finder.castView(view, R.id.tv_copy_link, "field 'tv_copy_link'");
        view = (View) finder.findRequiredView(source, R.id.tv_download, "field 'tv_download'");
        target.tv_download = (TextView) finder.castView(view, R.id.tv_download, "field 'tv_download'");
        view = (View) finder.findRequiredView(source, R.id.tv_line1, "field 'tv_line1'");
        target.tv_line1 = (TextView) finder.castView(view, R.id.tv_line1, "field 'tv_line1'");
        view = (View) finder.findRequiredView(source, R.id.tv_line2, "field 'tv_line2'");
        target.tv_line2 = (TextView) finder.castView(view, R.id.tv_line2, "field 'tv_line2'");

    }

    @Override
    public void unbind(T target) {
        // Clears the same twelve fields that bind set, so the fragment stops holding these views
        // once it is unbound.
        target.toolbar = null;
        target.tabs = null;
        target.addChannelIv = null;
        target.viewPager = null;
        target.fab = null;
        target.abl_bar = null;
        target.ll_menu = null;
        target.tv_copy = null;
        target.tv_copy_link = null;
        target.tv_download = null;
        target.tv_line1 = null;
        target.tv_line2 = null;
    }
}
