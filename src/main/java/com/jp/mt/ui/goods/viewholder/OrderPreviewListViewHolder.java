/*
 * Binds one shop group of an order preview (a ShoppingCart) into a list row: brand icon and name,
 * item count, two formatted amounts, express fee, a nested list of the group's detail lines and an
 * editable message. The static create inflates the row and builds the holder, whose constructor
 * looks up every child view once; setData then runs on each bind and may run many times on the
 * same holder. Message edits flow back two ways: they are written into the bound ShoppingCart and
 * reported with the row position to an OnItemChangeListener. order_type is fixed per holder and
 * decides whether the address block is shown.
 */
package com.jp.mt.ui.goods.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.ui.goods.adapter.OrderPreviewDetailAdapter;
import com.jp.mt.ui.main.bean.ShoppingCart;
import com.mt.mmt.R;

/*
* 订单预览列表的viewholder
* */
public class OrderPreviewListViewHolder extends RecyclerView.ViewHolder {

    //item根视图
    private View itemView;
    public ImageView iv_icon;
    public TextView tv_brand_name;
    public TextView tv_goods_count;
    public TextView tv_goods_amount;
    public TextView tv_goods_amount_sell;
    public TextView tv_name;
    public TextView tv_phone;
    public TextView tv_address;
    public RecyclerView recyclerView;
    private OrderPreviewDetailAdapter adapter;
    public LinearLayout ll_address;

    public TextView tv_express_fee;

    public TableLayout tl_message;
    public EditText et_message;
    private TextWatcher mTextWatcher;

    //上下文对象
    private Context mContext;

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Fixed for the holder's lifetime; setData shows the address block only when it equals 2.
     */
    private int order_type;
    //预览列表的内容改变监听
    private OrderPreviewListViewHolder.OnItemChangeListener onItemChangeListener;

    /**
     * itemView is stored before initView runs, because initView finds every child view through
     * this field.
     */
    public OrderPreviewListViewHolder(View itemView, Context context, int order_type, OrderPreviewListViewHolder.OnItemChangeListener onItemChangeListener) {
        super(itemView);
        this.itemView = itemView;

        this.mContext = context;

        this.order_type = order_type;

        this.onItemChangeListener = onItemChangeListener;

        initView();
    }

    /*
     *  创建订单预览列表项的VH
     *  */
    public static OrderPreviewListViewHolder create(Context context, int order_type, OrderPreviewListViewHolder.OnItemChangeListener onItemChangeListener) {
        // Inflating with a null parent drops the root's XML layout params, so the next line sets
        // full width and wrap-content height for the RecyclerView row.
        View view = LayoutInflater.from(context).inflate(R.layout.order_preview_list_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new OrderPreviewListViewHolder(view, context, order_type, onItemChangeListener);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        tv_brand_name = (TextView) itemView.findViewById(R.id.tv_brand_name);
        tv_goods_count = (TextView) itemView.findViewById(R.id.tv_goods_count);
        tv_goods_amount = (TextView) itemView.findViewById(R.id.tv_goods_amount);
        tv_goods_amount_sell = (TextView) itemView.findViewById(R.id.tv_goods_amount_sell);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        tv_address = (TextView) itemView.findViewById(R.id.tv_address);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        ll_address = (LinearLayout) itemView.findViewById(R.id.ll_address);
        tv_express_fee = (TextView) itemView.findViewById(R.id.tv_express_fee);
        tl_message = (TableLayout) itemView.findViewById(R.id.tl_message);
        et_message = (EditText) itemView.findViewById(R.id.et_message);
    }

    /*
        data ShoppingCart
        position index
     */
    public void setData(final ShoppingCart data, final int position, String htname) {
        // A null cart returns before anything is touched, so the row keeps whatever the previous
        // bind showed.
        if (data == null) {
            return;
        }
        ImageLoaderUtils.displayRound(mContext, iv_icon, data.getBrand_icon());
        tv_brand_name.setText(data.getBrand_name());

        // For example, a sub-quantity of 3 is shown as "共3件".
        tv_goods_count.setText("共" + data.getSubQuantity() + "件");


        tv_goods_amount.setText("" + MoneyUtils.format(data.getSubAmount()));
        tv_goods_amount_sell.setText("" + MoneyUtils.format(data.getSubAmountSale()));

        // The row's earlier watcher goes first, so a rebind neither reports the restored text nor
        // writes into the order the row showed before.
        if (mTextWatcher != null) {
            et_message.removeTextChangedListener(mTextWatcher);
        }
        // Only order_type 2 shows the address block. Both restore the message typed so far. The
        // message field is visible in both
        // branches.
        if (order_type == 2) {
            ll_address.setVisibility(View.VISIBLE);
            tv_name.setText(data.getUser_name());
            tv_phone.setText(data.getMobile());
            // The four address parts are joined with single spaces, so province "A", city "B",
            // county "C" and address "D" show as "A B C D".
            tv_address.setText(data.getProvince() + " " + data.getCity() + " " + data.getCounty() + " " + data.getAddress());

            tl_message.setVisibility(View.VISIBLE);
            et_message.setText(data.getMessage());
        } else {
            ll_address.setVisibility(View.GONE);
            tl_message.setVisibility(View.VISIBLE);
            et_message.setText(data.getMessage());
        }

        //EditText监听器
        mTextWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit and saves the full text into the cart, which is where setData
                // restores it from when the row is bound again.
                data.setMessage(et_message.getText().toString());
                if (onItemChangeListener != null) {
                    onItemChangeListener.onMessageChange(position, et_message.getText().toString());
                }
            }
        };

        // Attached only after setText, so restoring the saved message does not fire this watcher.
        et_message.addTextChangedListener(mTextWatcher);

        // Unlike the two amounts above, the fee is shown as is, not through MoneyUtils.format.
        tv_express_fee.setText("" + data.getExpress_fee());

        // Each bind gives the nested list a fresh adapter over this group's detail lines and a
        // fresh vertical layout manager, so it never shows an earlier group's items.
        adapter = new OrderPreviewDetailAdapter(mContext, data.getDetial());

        mLinearLayoutManager = new LinearLayoutManager(mContext);

        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The watcher reads this field when it fires, so a listener set here also applies to watchers
     * attached earlier.
     */
    public void setOnItemChangeListener(OrderPreviewListViewHolder.OnItemChangeListener listener) {
        this.onItemChangeListener = listener;
    }

    /**
     * The index is the position captured when the row was bound, and msg is the whole current
     * message text.
     */
    public interface OnItemChangeListener {
        void onMessageChange(int index, String msg);
    }
}
