// Stand-in for IRecyclerView's CommonRecycleViewAdapter (com.aspsine.irecyclerview.universaladapter.recyclerview, not served): inflates one row layout and binds each item through convert.
package com.aspsine.irecyclerview.universaladapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.bean.PageBean;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the caller's list, or a new empty one when given null, and inflates mLayoutId for every
 * row before handing each item to convert. replaceAll clears and refills the list with a full
 * refresh, while addAll appends and reports only the inserted range.
 */
public abstract class CommonRecycleViewAdapter<T> extends RecyclerView.Adapter<ViewHolderHelper> {
    protected Context mContext;
    protected int mLayoutId;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private PageBean pageBean = new PageBean();

    public CommonRecycleViewAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderHelper(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        convert(holder, mDatas.get(position));
    }

    public abstract void convert(ViewHolderHelper helper, T t);

    public int getPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public int getSize() {
        return mDatas.size();
    }

    public T get(int position) {
        return mDatas.get(position);
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void replaceAll(List<T> elements) {
        mDatas.clear();
        if (elements != null) {
            mDatas.addAll(elements);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> elements) {
        if (elements == null || elements.isEmpty()) {
            return;
        }
        int start = mDatas.size();
        mDatas.addAll(elements);
        notifyItemRangeInserted(start, elements.size());
    }
}
