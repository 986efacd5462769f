/*
 * Feeds a list of ProductCard items into a RecyclerView, and each card's own view type picks the
 * row layout. onCreateViewHolder passes that type and the owning SearchResultActivity to
 * SearchResultViewHolder.create. onBindViewHolder then gives the holder the item, its position and
 * the shared image root.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.main.activity.SearchResultActivity;
import com.jp.mt.ui.main.viewholder.SearchResultViewHolder;
import com.jp.mt.ui.template.bean.ProductCard;

import java.util.List;

/**
 * 搜索结果列表adapter
 *
 */
public class SearchResultAdapter extends BaseReclyerViewAdapter<ProductCard> {
    public static final int ITEM_VIEW_TYPE_DEFAULT = 0; // 默认类型
    public static final int ITEM_VIEW_TYPE_IMAGE = 1; // 图片类型
    public static final int ITEM_VIEW_TYPE_URL = 2; // 网址类型
    private Context mContext;
    private SearchResultActivity frament;

    /**
     * 图片路径
     */
    private String imgUrlRoot;

    /**
     * The activity is kept only so it can be handed to every holder this adapter creates, and
     * datas becomes the adapter's data through setData.
     */
    public SearchResultAdapter(Context context, List<ProductCard> datas, SearchResultActivity frament) {
        super(context);
        this.mContext = context;
        this.frament = frament;
        setData(datas);
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

    /**
     * The type is taken as is from the item's view_type, so a card whose view_type is 2 reaches
     * SearchResultViewHolder.create with viewType 2.
     */
    @Override
    public int getItemViewType(int position) {
        //不同的view type代表不同的布局
        return getData().get(position).getView_type();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof SearchResultViewHolder){
            ((SearchResultViewHolder) holder).setData(get(position),position,imgUrlRoot);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return SearchResultViewHolder.create(mContext, viewType, frament);
    }
}
