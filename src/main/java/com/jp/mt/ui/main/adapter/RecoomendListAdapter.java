/*
 * Lists RecommendProduct entries in a RecyclerView, each row showing a cover image, title, price
 * and income. A rebate point block and an income block appear only when their values are positive.
 * Tapping a row opens GoodsActivity for the product's goods id. setData replaces the whole list
 * and redraws it, and a null list shows as empty.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.main.bean.RecommendProduct;
import com.mt.mmt.R;

import java.util.List;

public class RecoomendListAdapter extends RecyclerView.Adapter<RecoomendListAdapter.ViewHolder> {
    private List<RecommendProduct> data;
    private Context mContext;
    private RecyclerView parentRecycler;

    public RecoomendListAdapter(Context context, List<RecommendProduct> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created and attached before any data
        // arrives.
        if(data!=null) {
            return data.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        parentRecycler = recyclerView;
    }

    public void setData(List<RecommendProduct> data){
        this.data=data;
        this.notifyDataSetChanged();;
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final RecommendProduct forecast = data.get(position);

        Glide.with(holder.itemView.getContext()).load(forecast.getCover_img()).into(holder.imageView);
        holder.tv_title.setText(forecast.getTitle());
        // Concatenating with an empty string hands setText a String, so the value is shown as
        // text; an int argument would instead be taken as a string resource id.
        holder.tv_price.setText(forecast.getPrice()+"");
        holder.tv_income.setText(""+forecast.getIncome());
        // Replaced on every bind, so a recycled row opens the product it now shows.
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsActivity.startAction(mContext,forecast.getGoods_id());
            }
        });
        // Both branches set visibility because rows are recycled: a row bound with rebate point 5
        // becomes visible and shows "5", and when reused for a product with 0 it must be hidden
        // again. GONE also frees the space.
        if(forecast.getRebate_point()>0){
            holder.tv_rebate_point.setText(""+forecast.getRebate_point());
            holder.ll_rebate_point.setVisibility(View.VISIBLE);
        }else {
            holder.ll_rebate_point.setVisibility(View.GONE);
        }
        // The income text is set above in every case; only its container is hidden, for zero or
        // negative income.
        if(forecast.getIncome()>0){
            holder.ll_income.setVisibility(View.VISIBLE);
        }else {
            holder.ll_income.setVisibility(View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_tuijian_list_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RecyclerView.LayoutParams params;
        private ImageView imageView;
        private TextView tv_title;
        private TextView tv_price;
        private TextView tv_income;
        private TextView tv_income_txt;
        private TextView tv_rebate_point;
        private LinearLayout ll_root;
        private LinearLayout ll_rebate_point;
        private LinearLayout ll_income;
        /**
         * Looks up each child view once, when the holder is created, so each bind only sets
         * values.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            imageView =(ImageView) itemView.findViewById(R.id.iv_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_income = (TextView) itemView.findViewById(R.id.tv_income);
            tv_income_txt = (TextView) itemView.findViewById(R.id.tv_income_txt);
            ll_root=(LinearLayout) itemView.findViewById(R.id.ll_root);
            tv_rebate_point=(TextView) itemView.findViewById(R.id.tv_rebate_point);
            ll_rebate_point=(LinearLayout) itemView.findViewById(R.id.ll_rebate_point);
            ll_income=(LinearLayout)itemView.findViewById(R.id.ll_income);
        }


        @Override
        public void onClick(View v) {

        }
    }

}
