/*
 * Shows MyOrder entries in a RecyclerView whose rows are all built by
 * MyMtOderListViewHolder.create with the listener given to the constructor. A full bind passes the
 * order, its position and false to the holder's setData; a bind carrying payloads instead passes
 * the first payload's text to the holder's setPartData.
 */
package com.jp.mt.ui.order.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.ui.order.viewholder.MyMtOderListViewHolder;

import java.util.List;

public class MyMtOrderListAdapter extends BaseReclyerViewAdapter<MyOrder> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;
    public static final int ITEM_VIEW_TYPE_VIDEO = 2;
    public static final int ITEM_VIEW_TYPE_URL = 3;

    private Context mContext;
    private MyMtOderListViewHolder.OnViewClickListener onViewClickListener;

    public MyMtOrderListAdapter(Context context, List<MyOrder> data, MyMtOderListViewHolder.OnViewClickListener onViewClickListener) {
        super(context);
        this.mContext = context;
        this.onViewClickListener = onViewClickListener;
        // The list goes to the base adapter's setData before any binding, and get(position) in the
        // bind methods reads entries back from the base adapter.
        setData(data);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyMtOderListViewHolder) {
            ((MyMtOderListViewHolder) holder).setData(get(position), position, false);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return MyMtOderListViewHolder.create(mContext, viewType, onViewClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // This calls the base class's two-argument bind, not this class's override, so setData is
        // not run a second time before the branch below.
        super.onBindViewHolder(holder, position);
        if (holder instanceof MyMtOderListViewHolder) {
            if (payloads.isEmpty()) {
                ((MyMtOderListViewHolder) holder).setData(get(position), position, false);
            } else {
                String part = "";
                if (payloads != null && payloads.size() > 0) {
                    part = payloads.get(0).toString();
                }
                ((MyMtOderListViewHolder) holder).setPartData(get(position), position, part);
            }
        }

    }

    @Override
    public int getItemViewType(int position) {

        // Constant for all rows, so create always receives 1 as its view type.
        return ITEM_VIEW_TYPE_IMAGE;//图片
    }
}
