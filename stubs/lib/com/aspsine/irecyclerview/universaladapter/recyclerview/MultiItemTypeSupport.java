// Stand-in for IRecyclerView's MultiItemTypeSupport (com.aspsine.irecyclerview.universaladapter.recyclerview, not served).
package com.aspsine.irecyclerview.universaladapter.recyclerview;

public interface MultiItemTypeSupport<T> {
    int getLayoutId(int itemType);

    int getItemViewType(int position, T t);
}
