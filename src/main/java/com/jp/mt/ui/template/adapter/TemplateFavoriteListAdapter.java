/*
 * Lists ProductCard rows, each built by TemplateFavoriteListViewHolder with the owning fragment so
 * that a row can call back into it. Binding passes the row the card, its position and the shared
 * image URL root.
 */
package com.jp.mt.ui.template.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.baseadapter.BaseReclyerViewAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.frament.TemplateFavoriteListFrament;
import com.jp.mt.ui.template.viewholder.TemplateFavoriteListViewHolder;

import java.util.List;

/**
 * The followed cards; each row calls back into the list fragment for following, the agent
 * application and the share menu.
 */
public class TemplateFavoriteListAdapter extends BaseReclyerViewAdapter<ProductCard> {
    /**
     * Used by every row bound after setImgUrlRoot; rows already bound keep the old root until they
     * are rebound.
     */
    private String imgUrlRoot = "";
    private TemplateFavoriteListFrament frament;

    public TemplateFavoriteListAdapter(Context context, List<ProductCard> dataList, TemplateFavoriteListFrament frament) {
        super(context);
        this.frament = frament;
        setData(dataList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TemplateFavoriteListViewHolder.create(mContext, frament);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base class's binding runs before the row's own data is set.
        super.onBindViewHolder(holder, position);
        ((TemplateFavoriteListViewHolder) holder).setData(get(position), position, imgUrlRoot);
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }
}
