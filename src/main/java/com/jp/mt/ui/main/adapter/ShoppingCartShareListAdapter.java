/*
 * Shows shopping-cart entries in a single-type list through ShoppingCartShareListViewHolder, which
 * gets no listener when it is created. Each bind passes the item, its position and the image root
 * set by setImgUrlRoot.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.jp.mt.ui.main.viewholder.ShoppingCartShareListViewHolder;

import java.util.List;

public class ShoppingCartShareListAdapter extends BaseReclyerViewAdapter<ShoppingCart> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0; // 默认类型
    public static final int ITEM_VIEW_TYPE_IMAGE = 1; // 图片类型
    public static final int ITEM_VIEW_TYPE_VIDEO = 2; // 视频类型
    public static final int ITEM_VIEW_TYPE_URL = 3; // 网址类型
    private Context mContext;

    /**
     * 图片路径
     */
    private String imgUrlRoot;

    /**
     * datas becomes the adapter's data through setData, and the context is kept for the holder
     * factory.
     */
    public ShoppingCartShareListAdapter(Context context, List<ShoppingCart> datas) {
        super(context);
        this.mContext = context;
        setData(datas);
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

    /**
     * Always ITEM_VIEW_TYPE_IMAGE, so onCreateViewHolder always gets viewType 1.
     */
    @Override
    public int getItemViewType(int position) {
        //不同的view type代表不同的布局
        return ITEM_VIEW_TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof ShoppingCartShareListViewHolder){
            ((ShoppingCartShareListViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ShoppingCartShareListViewHolder.create(mContext, viewType);
    }
}
