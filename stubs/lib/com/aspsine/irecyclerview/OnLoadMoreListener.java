// Stand-in for IRecyclerView's OnLoadMoreListener (com.aspsine.irecyclerview, not served).
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
