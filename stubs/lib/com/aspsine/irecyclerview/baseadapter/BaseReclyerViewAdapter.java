// Stand-in for IRecyclerView's BaseReclyerViewAdapter (com.aspsine.irecyclerview.baseadapter, not served): a RecyclerView adapter over a list, with paging state.
package com.aspsine.irecyclerview.baseadapter;

import android.animation.Animator;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.animation.BaseAnimation;
import com.aspsine.irecyclerview.bean.PageBean;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReclyerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected List<T> data = new ArrayList<>();
    private PageBean pageBean = new PageBean();
    private BaseAnimation mSelectAnimation;
    private int mLastPosition = -1;

    public BaseReclyerViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T get(int position) {
        return data.get(position);
    }

    public void reset(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        mLastPosition = -1;
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public PageBean getPageBean() {
        return pageBean;
    }

    public void openLoadAnimation(BaseAnimation animation) {
        mSelectAnimation = animation;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mSelectAnimation != null && position > mLastPosition) {
            for (Animator anim : mSelectAnimation.getAnimators(holder.itemView)) {
                anim.setDuration(300).start();
            }
            mLastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
