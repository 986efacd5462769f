/*
 * Binds one MyOrder to a list row. setData fills the texts, builds a fresh goods adapter, sets
 * button visibility and listeners, and calls setPartData for the countdown; setPartData can also
 * be called alone to refresh just that text. Button taps go to the OnViewClickListener given at
 * creation, with the position and the order number, goods id or express URL. Taps on the row or on
 * a goods line open OrderInfoActivity directly.
 */
package com.jp.mt.ui.order.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jp.mt.ui.order.activity.OrderInfoActivity;
import com.jp.mt.ui.order.adapter.MyMtOrderDetailAdapter;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.util.StatusTagUtil;
import com.mt.mmt.R;

/**
 * One row of the order list: brand, status, goods, amount, time, the pay countdown of an unpaid
 * order, and its buttons (cancel an unpaid order; share, logistics and receipt by the order's
 * button tags). A tap on the row or a goods line opens the order detail.
 */
public class MyMtOderListViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private OnViewClickListener onViewClickListener;
    private ImageView iv_icon;
    private TextView tv_brand_name;
    private TextView tv_status;
    private RecyclerView recyclerView;
    private TextView tv_goods_count;
    private TextView tv_goods_amount;
    private TextView tv_time;
    private TextView tv_count_down;
    private View ll_root;
    private View ll_bar;
    private View btn_cancel;
    private View btn_mt;
    private View btn_wuliu;
    private View btn_receive;

    public static MyMtOderListViewHolder create(Context context, int viewType, OnViewClickListener onViewClickListener) {
        // Inflated without a parent, so the layout root's own params are lost; the next line sets
        // full width and wrap-content height so the row fills the list.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.order_mt_list_item, null);
        layoutView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new MyMtOderListViewHolder(layoutView, context, onViewClickListener);
    }

    public MyMtOderListViewHolder(View view, Context context, OnViewClickListener onViewClickListener) {
        super(view);
        mContext = context;
        this.onViewClickListener = onViewClickListener;
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_brand_name = view.findViewById(R.id.tv_brand_name);
        tv_status = view.findViewById(R.id.tv_status);
        recyclerView = view.findViewById(R.id.recyclerView);
        tv_goods_count = view.findViewById(R.id.tv_goods_count);
        tv_goods_amount = view.findViewById(R.id.tv_goods_amount);
        tv_time = view.findViewById(R.id.tv_time);
        tv_count_down = view.findViewById(R.id.tv_count_down);
        ll_root = view.findViewById(R.id.ll_root);
        ll_bar = view.findViewById(R.id.ll_bar);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_mt = view.findViewById(R.id.btn_mt);
        btn_wuliu = view.findViewById(R.id.btn_wuliu);
        btn_receive = view.findViewById(R.id.btn_receive);
    }

    public interface OnViewClickListener {
        void onCancel(int position, String orderNo);

        void onMt(int position, int templateId);

        void onExpress(int position, String url);

        void onReceiving(int position, String orderNo);
    }

    public void setData(final MyOrder itemData, final int position, boolean isWriteVisable) {
        // A null item returns at once, and the recycled views keep the previous row's content.
        if (itemData == null) return;
        ImageLoaderUtils.displayRound(mContext, iv_icon, itemData.getBrand_icon());
        tv_brand_name.setText(itemData.getBrand_name());
        tv_status.setText(itemData.getStatusTitle());
        tv_goods_count.setText("共" + itemData.getGoods_count() + "件");
        tv_goods_amount.setText(itemData.getPayable_amount() + "");
        // Swaps the "T" between date and time for a space; getOrder_time must not be null.
        tv_time.setText(itemData.getOrder_time().replace("T", " "));
        setPartData(itemData, position, "update_time");

        // A new detail adapter and layout manager are made on each bind, so the goods of a
        // previously bound row do not stay in this one.
        MyMtOrderDetailAdapter adapter = new MyMtOrderDetailAdapter(mContext, itemData.getDetail(), position);
        adapter.setOnViewClickListener(new MyMtOrderDetailAdapter.OnViewClickListener() {
            @Override
            public void onMainViewClick() {
                OrderInfoActivity.startAction(mContext, itemData.getOrderNo());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderInfoActivity.startAction(mContext, itemData.getOrderNo());
            }
        });

        // Only an unpaid order (status 0) gets the cancel button; the other three buttons follow
        // the order's button tags.
        btn_cancel.setVisibility(itemData.getStatus() == 0 ? View.VISIBLE : View.GONE);
        StatusTagUtil.updateTagVisibility(itemData.getButtons(), null, btn_mt, null, btn_wuliu, btn_receive);
        // Read after all four visibilities are set; when none of them is visible, the whole button
        // bar is hidden, so an empty bar never shows.
        boolean anyButton = btn_cancel.getVisibility() == View.VISIBLE || btn_mt.getVisibility() == View.VISIBLE
                || btn_wuliu.getVisibility() == View.VISIBLE || btn_receive.getVisibility() == View.VISIBLE;
        ll_bar.setVisibility(anyButton ? View.VISIBLE : View.GONE);

        // Listeners are replaced on every bind and capture this bind's position and item, so a tap
        // acts on the row as last bound; with no listener the tap is ignored.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onCancel(position, itemData.getOrderNo());
                }
            }
        });
        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onMt(position, itemData.getMain_goods_id());
                }
            }
        });
        btn_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onExpress(position, itemData.getExpress_url());
                }
            }
        });
        btn_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    onViewClickListener.onReceiving(position, itemData.getOrderNo());
                }
            }
        });
    }

    /**
     * "update_time": the remaining pay time of an unpaid order (hidden for others).
     */
    public void setPartData(MyOrder itemData, int position, String part) {
        // Any part other than "update_time" is ignored.
        if (itemData == null || !"update_time".equals(part)) return;
        // Any non-zero status, or a missing deadline, hides the countdown.
        if (itemData.getStatus() != 0 || itemData.getLimitPayTime() == null) {
            tv_count_down.setVisibility(View.GONE);
            return;
        }
        // The first part is multiplied by 24 and added to the second, so it is read as days and
        // the second as hours; e.g. parts 1, 2, 5, 9 show 26 in the hours place, then 5 and 9,
        // each passed through fillZero.
        long[] times = TimeUtil.timeDiffPart(itemData.getLimitPayTime());
        tv_count_down.setVisibility(View.VISIBLE);
        // When the four parts add up to zero, the expired-order text replaces the countdown.
        if (times[0] + times[1] + times[2] + times[3] == 0) {
            tv_count_down.setText("订单已失效");
        } else {
            tv_count_down.setText("剩余支付时间 " + TimeUtil.fillZero(times[0] * 24 + times[1]) + ":" + TimeUtil.fillZero(times[2]) + ":" + TimeUtil.fillZero(times[3]));
        }
    }
}
