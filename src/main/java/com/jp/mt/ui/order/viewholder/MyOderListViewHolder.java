/*
 * Binds one order to a row of an order list: the static factory inflates and sizes the row, the
 * constructor looks up every child view once, and setData fills them for the current item. setData
 * also builds a nested detail list, decides which action buttons show, and wires the clicks. Ship
 * and logistics taps go to the OnViewClickListener, while taps on the row or any detail row open
 * OrderInfoActivity with the order number. setData must run after construction and again on each
 * rebind, since it replaces the listeners and the nested adapter every time.
 */
package com.jp.mt.ui.order.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.order.activity.OrderInfoActivity;
import com.jp.mt.ui.order.adapter.MyOrderDetailAdapter;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.util.StatusTagUtil;
import com.mt.mmt.R;

public class MyOderListViewHolder extends RecyclerView.ViewHolder {

    public RxManager mRxManager;
    public TextView tv_status;
    public TextView tv_brand_name;
    public TextView tv_goods_count;
    public TextView tv_goods_amount;
    public TextView tv_time;
    public TextView tv_address;
    public ImageView iv_icon;
    public ImageView iv_user_head;
    public RecyclerView recyclerView;
    public TextView btn_wuliu;
    public TextView btn_fahuo;
    public LinearLayout ll_root;//根布局
    public LinearLayout ll_bar;
    public TextView tv_user_name;

    private Context mContext;

    private View itemView;
    private LinearLayoutManager mLinearLayoutManager;
    private MyOrderDetailAdapter adapter;

    public static MyOderListViewHolder create(Context context, int screenWidth, OnViewClickListener onViewClickListener) {


        // Inflating with a null parent drops the root's XML layout params, so the next two lines
        // set full width and wrapped height by hand.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.order_my_list_item, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutView.setLayoutParams(lp);
        return new MyOderListViewHolder(layoutView, context, screenWidth, onViewClickListener);

    }

    public MyOderListViewHolder(View view, Context context, int screenWidth, OnViewClickListener onViewClickListener) {
        super(view);

        this.itemView = view;
        mContext = context;
        mRxManager = new RxManager();
        this.onViewClickListener = onViewClickListener;

        initView();
    }

    private void initView() {
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_brand_name = (TextView) itemView.findViewById(R.id.tv_brand_name);


        tv_goods_count = (TextView) itemView.findViewById(R.id.tv_goods_count);


        tv_goods_amount = (TextView) itemView.findViewById(R.id.tv_goods_amount);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);

        tv_status = (TextView) itemView.findViewById(R.id.tv_status);

        tv_time = (TextView) itemView.findViewById(R.id.tv_time);

        tv_address = (TextView) itemView.findViewById(R.id.tv_address);

        ll_bar = (LinearLayout) itemView.findViewById(R.id.ll_bar);
        btn_wuliu = (TextView) itemView.findViewById(R.id.btn_wuliu);
        btn_fahuo = (TextView) itemView.findViewById(R.id.btn_fahuo);
        ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);

        iv_user_head = (ImageView) itemView.findViewById(R.id.iv_user_head);
        tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);

    }


    /**
     * The click handlers read this field when a tap happens, not when they are set, so a listener
     * passed later through setOnViewClickListener works without rebinding. A null listener makes
     * both buttons do nothing.
     */
    private OnViewClickListener onViewClickListener;

    /**
     * position is the value passed to setData; onSend receives the order number and onExpress
     * receives the express URL.
     */
    public interface OnViewClickListener {
        public void onSend(int position, String order);

        public void onExpress(int position, String url);
    }


    /**
     * A null item returns at once and leaves the views showing whatever was bound before.
     */
    public void setData(final MyOrder itemData, final int position, boolean isWriteVisable) {
        if (itemData == null) return;


        ImageLoaderUtils.displayRound(mContext, iv_icon, itemData.getBrand_icon());
        tv_brand_name.setText(itemData.getBrand_name());
        // For a goods count of 3 this shows "共3件".
        tv_goods_count.setText("共" + itemData.getGoods_count() + "件");
        // Appending "" turns the payable amount into its plain string form, for example 12.5 shows
        // as "12.5".
        tv_goods_amount.setText(itemData.getPayable_amount() + "");
        tv_status.setText(itemData.getStatusTitle());
        // Every "T" becomes a space, so a timestamp shaped like dateTtime reads as "date time".
        // getOrder_time() must not be null, or replace throws.
        tv_time.setText(itemData.getOrder_time().replace("T", " "));
        tv_address.setText(itemData.getReceiver());




        ImageLoaderUtils.display(mContext,iv_user_head,itemData.getBuyer_head_img());
        tv_user_name.setText(itemData.getBuyer_nick_name());





        //-------------------显示订单

        adapter = new MyOrderDetailAdapter(mContext, itemData.getDetail(), position);

        // A fresh adapter and layout manager are made on each bind, so a recycled row never keeps
        // the previous order's details.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        if (itemData.getStatus() == 1) {// 待发货
            btn_fahuo.setVisibility(View.VISIBLE);
        } else {
            btn_fahuo.setVisibility(View.GONE);
        }

        // itemData and position are captured as finals, so each rebind installs handlers for the
        // new item and replaces the old ones.
        btn_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onExpress(position, itemData.getExpress_url());
                }
            }
        });

        btn_fahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onSend(position, itemData.getOrderNo());
                }
            }
        });

        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderInfoActivity.startAction(mContext, itemData.getOrderNo());

            }
        });


        // A tap on a nested detail row opens the same order screen as a tap on ll_root.
        adapter.setOnViewClickListener(new MyOrderDetailAdapter.OnViewClickListener() {
            @Override
            public void onMainViewClick() {
                OrderInfoActivity.startAction(mContext, itemData.getOrderNo());

            }
        });





        // Logistics visibility comes from the item's button tags rather than from the status code
        // used for btn_fahuo.
        if(StatusTagUtil.isDeliver(itemData.getButtons())){
            btn_wuliu.setVisibility(View.VISIBLE);

        }
        else{
            btn_wuliu.setVisibility(View.GONE);
        }

        // btn_wuliu is the only non-null view passed here, and this call runs after the isDeliver
        // check, so the bar check below reads visibility after both.
        StatusTagUtil.updateTagVisibility(itemData.getButtons(), null, null, null, this.btn_wuliu, null);



        // The bar shows if either button shows. For example, status 1 with no deliver tag shows
        // btn_fahuo and the bar, while any other status with no tag hides both buttons and the
        // bar.
        if (btn_fahuo.getVisibility() == View.VISIBLE || btn_wuliu.getVisibility() == View.VISIBLE) {

            ll_bar.setVisibility(View.VISIBLE);

        } else {
            ll_bar.setVisibility(View.GONE);

        }


        // A shop_use value of 1 hides the receiver line; every other value shows it.
        if(itemData.getShop_use() ==1){
            tv_address.setVisibility(View.GONE);
        } else {
            tv_address.setVisibility(View.VISIBLE);
        }


    }


    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
