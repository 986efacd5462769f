/*
 * Lays out a vertical list that never scrolls by itself, so a scrolling parent moves it instead.
 */
package com.jp.mt.ui.main.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 放在 NestedScrollView 里的列表：自身不竖向滚动，随外层一起滚动
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false hands every vertical drag to the parent.
        return false;
    }
}
