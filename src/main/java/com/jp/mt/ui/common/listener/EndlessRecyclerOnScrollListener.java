/*
 * Turns user scrolls into page requests. Once the item count grows past the size recorded at the
 * last load, loading is cleared. The next scroll that brings the end of the list into view then
 * raises currentPage and calls onLoadMore.
 */
package com.jp.mt.ui.common.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑到底部时加载下一页：用户滑动使最后一个条目进入屏幕时调用onLoadMore(下一页页码)，
 * 直到条目数增加(上一页加载完成)前不会再次调用
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int previousTotal = 0;
    /**
     * Starts true with previousTotal at 0, so the first scroll over a non-empty list records its
     * size and clears the flag in the same call.
     */
    private boolean loading = true;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A layout (a new adapter, a reset list) reports no movement: only the user's scroll loads.
        if (dx == 0 && dy == 0) {
            return;
        }
        // The list's own manager: a page that switches between list and grid keeps this listener.
        LinearLayoutManager manager = recyclerView.getLayoutManager() instanceof LinearLayoutManager
                ? (LinearLayoutManager) recyclerView.getLayoutManager() : layoutManager;
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = manager.getItemCount();
        int firstVisibleItem = manager.findFirstVisibleItemPosition();

        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 20 items, 5 attached children and first visible item 15 give 20 - 5 = 15 <= 15,
        // so page 2 is requested, and no further page until the total passes 20. A page that adds
        // nothing keeps loading true until reset.
        if (!loading && totalItemCount > 0 && totalItemCount - visibleItemCount <= firstVisibleItem) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage);
        }
    }

    //刷新列表时调用：从第一页重新计数
    public void reset(int previousTotal, boolean loading) {
        this.previousTotal = previousTotal;
        this.loading = loading;
        // currentPage goes back to 1, so the next onLoadMore asks for page 2.
        this.currentPage = 1;
    }

    public abstract void onLoadMore(int currentPage);
}
