/*
 * Adapts a list of multi-part orders to a RecyclerView. Every position gets the image view type,
 * and holders come from OrderMutliListViewHolder.create with the shared click listener. Each bind
 * hands the holder its order, its position and the item count. The payload overload uses the last
 * argument of setData to tell a full bind from a partial update.
 */
package com.jp.mt.ui.goods.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.goods.activity.OrderMultiActivity;
import com.jp.mt.ui.goods.bean.MutliOrderInfo;
import com.jp.mt.ui.goods.viewholder.OrderMutliListViewHolder;

import java.util.List;

public class OrderMutliListAdapter extends BaseReclyerViewAdapter<MutliOrderInfo> {
    private String imgUrlRoot;
    private OrderMutliListViewHolder.OnItemClickListener onItemClickListener;

    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;
    public static final int ITEM_VIEW_TYPE_VIDEO = 2 ;
    public static final int ITEM_VIEW_TYPE_URL = 3;

    public OrderMutliListAdapter(OrderMultiActivity mContext, List<MutliOrderInfo> data, OrderMutliListViewHolder.OnItemClickListener onItemClickListener) {
        super(mContext);

        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;

        setData(data);
    }





    public String getImgUrlRoot() {
        return imgUrlRoot;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Holders of any other type receive only the base bind.
        if (holder instanceof OrderMutliListViewHolder) {
            ((OrderMutliListViewHolder)holder).setData(get(position), position, getItemCount(),false);

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof OrderMutliListViewHolder) {
            // An empty payload list means a full rebind (false). Any payload, such as one from
            // notifyItemChanged with a payload, passes true.
            if (payloads.isEmpty()) {
                ((OrderMutliListViewHolder)holder).setData(get(position), position, getItemCount(),false);
            } else {
                ((OrderMutliListViewHolder)holder).setData(get(position), position, getItemCount(),true);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (position) {
            default:
                // Every position maps to ITEM_VIEW_TYPE_IMAGE; the other type constants are not
                // returned here.
                return ITEM_VIEW_TYPE_IMAGE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OrderMutliListViewHolder.create(mContext, viewType, onItemClickListener);
    }
    /**
     * imgUrlRoot is only stored here and read back through getImgUrlRoot.
     */
    public void setImgUrlRoot(String url)
    {
        this.imgUrlRoot=url;
    }

}
