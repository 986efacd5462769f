/*
 * Feeds MyOrder entries to MyOderListViewHolder rows, built through its create factory with the
 * listener given to the constructor. Both bind paths call the holder's setData; the third argument
 * is false for a full bind and true when the bind carries payloads, and the payload contents are
 * never read.
 */
package com.jp.mt.ui.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.ui.order.viewholder.MyOderListViewHolder;

import java.util.List;

public class MyOrderListAdapter extends BaseReclyerViewAdapter<MyOrder> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;
    public static final int ITEM_VIEW_TYPE_VIDEO = 2;
    public static final int ITEM_VIEW_TYPE_URL = 3;

    private Context mContext;
    private MyOderListViewHolder.OnViewClickListener onViewClickListener;

    public MyOrderListAdapter(Context context, List<MyOrder> data, MyOderListViewHolder.OnViewClickListener onViewClickListener) {
        super(context);
        this.mContext = context;
        this.onViewClickListener = onViewClickListener;
        // Hands the list to the base adapter up front, since both bind methods read entries back
        // through get(position).
        setData(data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyOderListViewHolder) {
            ((MyOderListViewHolder) holder).setData(get(position), position, false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return MyOderListViewHolder.create(mContext, viewType, onViewClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Calls the base class's two-argument bind rather than this class's override, so setData
        // runs only once per bind.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyOderListViewHolder) {
            // For example notifyItemChanged(4, anyPayload) reaches this with a non-empty list and
            // binds row 4 with true.
            if (payloads.isEmpty()) {
                ((MyOderListViewHolder) holder).setData(get(position), position, false);
            } else {
                ((MyOderListViewHolder) holder).setData(get(position), position, true);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Every row reports ITEM_VIEW_TYPE_IMAGE, so create always receives 1.
        return ITEM_VIEW_TYPE_IMAGE;//图片
    }
}
