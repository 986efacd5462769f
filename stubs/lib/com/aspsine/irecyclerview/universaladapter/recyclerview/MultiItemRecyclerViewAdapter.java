// Stand-in for IRecyclerView's MultiItemRecyclerViewAdapter (com.aspsine.irecyclerview.universaladapter.recyclerview, not served): each item picks its row layout through MultiItemTypeSupport.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;

/**
 * Row layouts come from MultiItemTypeSupport, which maps each item to a view type and each view
 * type to a layout id, so the -1 layout id passed up is never inflated.
 */
public abstract class MultiItemRecyclerViewAdapter<T> extends CommonRecycleViewAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemRecyclerViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        return new ViewHolderHelper(mInflater.inflate(layoutId, parent, false));
    }
}
