/*
 * Lists shopping-cart entries with a single view type through ShoppingCartListViewHolder, which
 * gets the click listener when it is created. Each bind passes the item, its position, the image
 * root, whether the bind is a partial update and the current edit flag.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.ui.main.viewholder.ShoppingCartListViewHolder;

import java.util.List;

public class ShoppingCartListAdapter extends BaseReclyerViewAdapter<ShoppingCart> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0; // 默认类型
    public static final int ITEM_VIEW_TYPE_IMAGE = 1; // 图片类型
    public static final int ITEM_VIEW_TYPE_VIDEO = 2; // 视频类型
    public static final int ITEM_VIEW_TYPE_URL = 3; // 网址类型
    private Context mContext;
    private ShoppingCartListViewHolder.OnItemClickListener onItemClickListener;
    /**
     * Read on every bind, so a new value reaches a row only when that row is bound again after
     * setEdit.
     */
    private boolean isEdit = false;

    /**
     * 图片路径
     */
    private String imgUrlRoot;

    public ShoppingCartListAdapter(Context context, List<ShoppingCart> datas, ShoppingCartListViewHolder.OnItemClickListener onItemClickListener) {
        super(context);
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        setData(datas);
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

    /**
     * Every row is ITEM_VIEW_TYPE_IMAGE, so onCreateViewHolder always receives viewType 1.
     */
    @Override
    public int getItemViewType(int position) {
        //不同的view type代表不同的布局
        return ITEM_VIEW_TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ShoppingCartListViewHolder){
            ((ShoppingCartListViewHolder) holder).setData(get(position),position,imgUrlRoot,false,isEdit);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ShoppingCartListViewHolder.create(mContext, viewType, onItemClickListener);
    }

    /**
     * RecyclerView binds through this overload. Empty payloads give a full bind with false. A call
     * such as notifyItemChanged(pos, anyPayload) gives a non-empty list and binds with true, which
     * is the partial refresh.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ShoppingCartListViewHolder){
            if (payloads.isEmpty()) {
                ((ShoppingCartListViewHolder) holder).setData(get(position),position,imgUrlRoot,false, isEdit);
            }else{
                //局部更新
                ((ShoppingCartListViewHolder) holder).setData(get(position),position,imgUrlRoot,true, isEdit);
            }

        }
    }

    /**
     * Only stores the flag; rows already on screen keep their old state until they are notified to
     * rebind.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
