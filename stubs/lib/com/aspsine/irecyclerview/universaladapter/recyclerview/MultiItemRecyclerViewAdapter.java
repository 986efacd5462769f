// Stand-in for MultiItemRecycleViewAdapter under the spelling some callers use (com.aspsine.irecyclerview, not served): rows may be bound through helper.ViewHolderHelper.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;

public abstract class MultiItemRecyclerViewAdapter<T> extends MultiItemRecycleViewAdapter<T> {

    public MultiItemRecyclerViewAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        super(context, datas, multiItemTypeSupport);
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        return new com.aspsine.irecyclerview.helper.ViewHolderHelper(mInflater.inflate(layoutId, parent, false));
    }

    @Override
    public void convert(ViewHolderHelper helper, T t) {
        convert((com.aspsine.irecyclerview.helper.ViewHolderHelper) helper, t);
    }

    public void convert(com.aspsine.irecyclerview.helper.ViewHolderHelper helper, T t) {
    }
}
