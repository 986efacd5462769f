/*
 * Lists ProductCard entries and uses each card's view_type as the RecyclerView view type, so
 * holders are created and recycled per type. Every holder gets the same showLogo value and
 * GoodsBarListener, and each bind passes the card with a line cap of five.
 */
package com.jp.mt.ui.template.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.viewholder.TemplateListViewHolder;

import java.util.List;

/**
 * The template cards; each card's view_type picks its holder body (2 video, 3 link, other images).
 */
public class TemplateListAdapter extends BaseReclyerViewAdapter<ProductCard> {
    private static final int MAX_LINES = 5;
    private Context mContext;
    private int showLogo = 0;
    private GoodsBarListener onItemClickListener;

    public TemplateListAdapter(Context context, List<ProductCard> dataList, int showLogo, GoodsBarListener listener) {
        super(context);
        mContext = context;
        this.showLogo = showLogo;
        this.onItemClickListener = listener;
        setData(dataList);
    }

    @Override
    public int getItemViewType(int position) {
        // A holder made for one type is only reused for cards of that same type.
        return getData().get(position).getView_type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType here is the card's view_type, as returned by getItemViewType.
        return TemplateListViewHolder.create(mContext, viewType, showLogo, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ((TemplateListViewHolder) holder).setData(get(position), MAX_LINES, "");
    }
}
