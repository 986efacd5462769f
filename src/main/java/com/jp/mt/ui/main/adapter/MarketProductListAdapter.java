/*
 * Lists ProductCard items as MarketProductListViewHolder rows in a RecyclerView, with each card's
 * view_type choosing the layout. A GoodsBarListener is handed to each holder when it is built.
 * Each bind passes the item, its position and the image URL root.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.viewholder.MarketProductListViewHolder;
import com.jp.mt.ui.template.bean.ProductCard;

import java.util.List;

public class MarketProductListAdapter extends BaseReclyerViewAdapter<ProductCard> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0;//图文消息
    public static final int ITEM_VIEW_TYPE_IMAGE = 1;//图片
    public static final int ITEM_VIEW_TYPE_VIDEO = 2;//视频
    public static final int ITEM_VIEW_TYPE_URL = 3;//链接
    /**
     * Null until setImgUrlRoot is called; that setter does not rebind rows already shown.
     */
    private String imgUrlRoot;
    private Context mContext;
    private GoodsBarListener goodsBarListener;

    public MarketProductListAdapter(Context context, List<ProductCard> dataList, GoodsBarListener listener) {
        super(context);
        mContext=context;
        goodsBarListener=listener;
        setData(dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView keeps separate holders for each distinct code found among the cards.
        return  getData().get(position).getView_type();
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A holder of any other class gets only the base bind.
        if(holder instanceof MarketProductListViewHolder){
            ((MarketProductListViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MarketProductListViewHolder.create(mContext,viewType,goodsBarListener);
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }
}
