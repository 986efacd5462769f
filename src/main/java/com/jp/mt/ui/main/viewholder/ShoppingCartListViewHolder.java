/*
 * Shows one group of a shopping cart: brand name and icon, a select checkbox, a delete icon, the
 * item count and two totals, with the group's detail lines in a nested RecyclerView. setData binds
 * a ShoppingCart and builds a ShoppingCartDetailAdapter for its details. It passes that adapter
 * the same OnItemClickListener and the group's main goods id, so header events and detail-line
 * events reach one listener.
 */
package com.jp.mt.ui.main.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.ui.main.adapter.ShoppingCartDetailAdapter;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.mt.mmt.R;

/**
 * 购物车列表的ViewHolder
 */
public class ShoppingCartListViewHolder extends RecyclerView.ViewHolder {
    public ImageView iv_icon,iv_detele;
    public TextView tv_brand_name,tv_goods_count,tv_goods_amount,tv_goods_amount_sell;
    public CheckBox cb_select;
    public RecyclerView recyclerView;
    private ShoppingCartDetailAdapter adapter;
    private  LinearLayoutManager mLinearLayoutManager;

    private View itemView;
    private Context mContext;

    /**
     * This holder itself calls only onCheckBoxClick and onDeleteButtonClick; the whole listener is
     * also handed to the detail adapter.
     */
    private OnItemClickListener onItemClickListener;
    public ShoppingCartListViewHolder(View itemView, Context mContext, int type, OnItemClickListener onItemClickListener){
        super(itemView);
        this.itemView=itemView;
        this.mContext=mContext;
        this.onItemClickListener = onItemClickListener;

        this.initView();
    }

    /**
     * Inflating with a null parent drops the root's layout_ attributes, so full-width,
     * wrap-content RecyclerView params are set before the holder is built.
     */
    public static ShoppingCartListViewHolder create(Context mContext, int type, OnItemClickListener onItemClickListener) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shopping_cart_list_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ShoppingCartListViewHolder(view,mContext,type,onItemClickListener);

    }

    private void initView() {
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_brand_name = (TextView) itemView.findViewById(R.id.tv_brand_name);
        tv_goods_count = (TextView) itemView.findViewById(R.id.tv_goods_count);
        tv_goods_amount = (TextView) itemView.findViewById(R.id.tv_goods_amount);
        tv_goods_amount_sell = (TextView) itemView.findViewById(R.id.tv_goods_amount_sell);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        cb_select= (CheckBox) itemView.findViewById(R.id.cb_select);
        iv_detele= (ImageView) itemView.findViewById(R.id.iv_detele);
    }

    /**
     * When layoutMark is true, only the count and the two amounts are refreshed and the method
     * returns early. Otherwise it sets the checkbox state and listeners and builds a new adapter
     * and layout manager on every bind.
     */
    public void setData(final ShoppingCart item,final int position, String fileMainUrl, boolean layoutMark, boolean isEdit) {
        if (item == null) {
            return;
        }
        // Shows 共N件; for example, a getSubQuantity() of 3 gives 共3件.
        tv_goods_count.setText("共"+item.getSubQuantity()+"件");
        tv_goods_amount.setText(""+ MoneyUtils.formatAmount(item.getSubAmount()));
        tv_goods_amount_sell.setText(""+MoneyUtils.formatAmount(item.getSubAmountSale()));
        if(layoutMark==true){
            return;
        }
        tv_brand_name.setText(item.getBrand_name());
        ImageLoaderUtils.display(mContext, iv_icon, item.getBrand_icon());
        // Only a selectBuy of 1 checks the box; any other value clears it, which matters for
        // reused holders.
        if(item.getSelectBuy()==1){
            cb_select.setChecked(true);
        }else {
            cb_select.setChecked(false);
        }
        cb_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles before its click listener runs, so isChecked already reports
                // the new state: status is 1 when just selected and 0 when just cleared.
                int status = 0;
                if(cb_select.isChecked()){
                    status = 1;
                }else {
                    status = 0;
                }
                if(onItemClickListener!=null){
                    onItemClickListener.onCheckBoxClick(position,status,item.getId());
                }
            }
        });
        iv_detele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    // Sends the group's own item.getId(), the same id the checkbox reports.
                    onItemClickListener.onDeleteButtonClick(position,item.getId());
                }
            }
        });
        // Each full bind replaces the nested adapter and layout manager instead of updating the
        // previous ones. The adapter gets the group's detail list and this row's position.
        adapter = new ShoppingCartDetailAdapter(mContext,item.getDetial(),position);
        adapter.setOnItemClickListener(onItemClickListener,item.getMain_goods_id());
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * description:item内控件点击事件接口
     */
    public interface OnItemClickListener {
        void onCheckBoxClick(int position,int isSelect,int detailId);
        void onDeleteButtonClick(int position,int detailId);
        void onItemDeleteButtonClick(int position,int detailId);
        void onViewClick(int position, int detailId);
    }

    /**
     * Replaces the listener given to create. The checkbox and delete handlers read the field at
     * click time, so they use the new listener.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
