/*
 * Shows a list of ShoppingCart entries for an order preview, with every row using the one view
 * type passed in as order_type. onCreateViewHolder builds rows through
 * OrderPreviewListViewHolder.create with that type and the change listener. onBindViewHolder then
 * gives each row its entry, its position and the current imgUrlRoot. Call setImgUrlRoot before
 * rows are bound, because binding reads the field each time and passes null until it is set.
 */
package com.jp.mt.ui.goods.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.goods.viewholder.OrderPreviewListViewHolder;
import com.jp.mt.ui.main.bean.ShoppingCart;

import java.util.List;

public class OrderPreviewListAdapter extends BaseReclyerViewAdapter<ShoppingCart> {

    /**
     * These constants are not read in this class; the row type always comes from order_type.
     */
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;
    //视频
    public static final int ITEM_VIEW_TYPE_VIDEO = 2;
    //URL
    public static final int ITEM_VIEW_TYPE_URL = 3;

    private int order_type;
    private String imgUrlRoot;
    private Context mContext;
    private OrderPreviewListViewHolder.OnItemChangeListener onItemChangeListener;

    public OrderPreviewListAdapter(Context context, List<ShoppingCart> list, int order_type, OrderPreviewListViewHolder.OnItemChangeListener onItemChangeListener) {
        super(context);
        mContext = context;
        this.order_type = order_type;
        this.onItemChangeListener = onItemChangeListener;
        setData(list);
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so every row has one layout type and any row can
        // be recycled for any other.
        return order_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only OrderPreviewListViewHolder rows get the entry data; any other holder is bound by
        // the base class alone.
        if (holder instanceof OrderPreviewListViewHolder) {
            ((OrderPreviewListViewHolder) holder).setData(get(position), position, imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always order_type, because getItemViewType ignores the position.
        return OrderPreviewListViewHolder.create(mContext, viewType, onItemChangeListener);
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

}
