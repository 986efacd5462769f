/*
 * Lists ProductSku entries with one view type through SkuListViewHolder, which is created from
 * only the context and the type. Each row is bound with the item, its position and the image root.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.goods.bean.ProductSku;
import com.jp.mt.ui.main.viewholder.SkuListViewHolder;

import java.util.List;

/**
 * 产品属性列表adapter
 *
 */
public class SkuListAdapter extends BaseReclyerViewAdapter<ProductSku> {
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
     * datas goes to setData, and mContext is kept for the holder factory.
     */
    public SkuListAdapter(Context context, List<ProductSku> datas) {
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
     * Always type 1; types 0, 2 and 3 are declared, but onCreateViewHolder only ever receives 1
     * from this adapter.
     */
    @Override
    public int getItemViewType(int position) {
        //不同的view type代表不同的布局
        return ITEM_VIEW_TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof SkuListViewHolder){
            ((SkuListViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SkuListViewHolder.create(mContext, viewType);
    }


}
