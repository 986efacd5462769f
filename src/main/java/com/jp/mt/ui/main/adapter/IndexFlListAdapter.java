/*
 * Renders ProductCard items as IndexFlListViewHolder rows in a RecyclerView, with each card's
 * view_type selecting the holder layout. Holders receive the GoodsFragment and GoodsBarListener
 * once, when created. On every bind they receive the item, its position and the image URL root.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.fragment.GoodsFragment;
import com.jp.mt.ui.main.viewholder.IndexFlListViewHolder;
import com.jp.mt.ui.template.bean.ProductCard;

import java.util.List;

public class IndexFlListAdapter extends BaseReclyerViewAdapter<ProductCard> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;//图文消息
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;//图片
    public static final int ITEM_VIEW_TYPE_VIDEO = 2;//视频
    public static final int ITEM_VIEW_TYPE_URL = 3;//链接
    /**
     * Read on each bind; stays null until setImgUrlRoot, which does not itself refresh rows
     * already on screen.
     */
    private String imgUrlRoot;
    private Context mContext;
    private GoodsFragment frament;
    private GoodsBarListener goodsBarListener;

    public IndexFlListAdapter(Context context, List<ProductCard> dataList,GoodsFragment frament,GoodsBarListener goodsBarListener) {
        super(context);
        mContext=context;
        this.frament=frament;
        this.goodsBarListener=goodsBarListener;
        setData(dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // Codes come straight from the card, so each distinct view_type gets its own pool of
        // holders.
        return  getData().get(position).getView_type();
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only holders of the expected class receive the item data.
        if(holder instanceof IndexFlListViewHolder){
            ((IndexFlListViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the code getItemViewType returned for the row being created.
        return IndexFlListViewHolder.create(mContext,viewType,frament,goodsBarListener);
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }
}
