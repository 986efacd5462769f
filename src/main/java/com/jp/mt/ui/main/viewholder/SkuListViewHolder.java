/*
 * Row holder for the SKU selection list. create inflates sku_select_item without a parent and sets
 * full-width, wrap-height params, and the constructor looks up the icon, brand name, count, amount
 * and nested list views. The views are public fields that callers can fill directly; setData
 * leaves them untouched.
 */
package com.jp.mt.ui.main.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.mt.ui.goods.bean.ProductSku;
import com.jp.mt.ui.main.adapter.ShoppingCartDetailAdapter;
import com.mt.mmt.R;

public class SkuListViewHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private Context mContext;
    public ImageView iv_icon;
    public TextView tv_brand_name;
    public TextView tv_goods_count;
    public TextView tv_goods_amount;
    public RecyclerView recyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private ShoppingCartDetailAdapter adapter;

    public SkuListViewHolder(View itemView, Context context, int type) {
        super(itemView);
        this.itemView = itemView;
        this.mContext = context;
        initView();
    }

    public static SkuListViewHolder create(Context context, int type) {
        // A null parent loses the XML layout params, hence the explicit MATCH_PARENT width and
        // WRAP_CONTENT height.
        View view = LayoutInflater.from(context).inflate(R.layout.sku_select_item, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new SkuListViewHolder(view, context, type);
    }

    private void initView() {
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_brand_name = (TextView) itemView.findViewById(R.id.tv_brand_name);
        tv_goods_count = (TextView) itemView.findViewById(R.id.tv_goods_count);
        tv_goods_amount = (TextView) itemView.findViewById(R.id.tv_goods_amount);
        // The nested RecyclerView is only looked up here, and a RecyclerView shows no rows until a
        // layout manager and an adapter are attached to it.
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
    }

    public void setData(ProductSku data, int position, String type) {
    }
}
