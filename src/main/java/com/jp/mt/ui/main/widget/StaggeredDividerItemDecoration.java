package com.jp.mt.ui.main.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 瀑布流列表的分隔
 */
public class StaggeredDividerItemDecoration extends RecyclerView.ItemDecoration {
}
