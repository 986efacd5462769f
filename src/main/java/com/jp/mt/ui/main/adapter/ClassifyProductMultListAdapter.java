/*
 * Binds ProductCard items to ClassifyProductMultListViewHolder rows, using each card's view_type
 * to pick the holder kind. onCreateViewHolder forwards that type and the GoodsBarListener to the
 * holder factory. onBindViewHolder calls the base bind first, then passes the card, its position
 * and imgUrlRoot to the holder.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.viewholder.ClassifyProductMultListViewHolder;
import com.jp.mt.ui.template.bean.ProductCard;

import java.util.List;

public class ClassifyProductMultListAdapter extends BaseReclyerViewAdapter<ProductCard> {

    private Context mContext;

    private String imgUrlRoot;

    private GoodsBarListener goodsBarListener;

    public final static int ITEM_VIEW_TYPE_DEFAULT = 0;//商品列表

    public final static int ITEM_VIEW_TYPE_IMAGE = 1;//图片链接

    public final static int ITEM_VIEW_TYPE_VIDEO = 2;//视频链接

    public final static int ITEM_VIEW_TYPE_URL = 3;//网址链接

    public ClassifyProductMultListAdapter(Context context, List<ProductCard> dataSet, GoodsBarListener goodsBarListener) {
        super(context);
        mContext = context;
        this.goodsBarListener = goodsBarListener;
        setData(dataSet);
    }

    @Override
    public int getItemViewType(int position) {

        // The returned value is the card's view_type as stored, so it is the int that reaches the
        // holder factory.
        return getData().get(position).getView_type();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        if (holder instanceof ClassifyProductMultListViewHolder) {
            ((ClassifyProductMultListViewHolder) holder).setData(get(position), position, imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return ClassifyProductMultListViewHolder.create(mContext, i,goodsBarListener);
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        // The root is read only when a row is bound, so a change shows up only on rows bound
        // afterwards.
        this.imgUrlRoot = imgUrlRoot;
    }
}
