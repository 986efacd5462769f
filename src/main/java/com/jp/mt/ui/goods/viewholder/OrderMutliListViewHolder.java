/*
 * Binds one recipient of a multi-recipient order: its totals, contact fields, message, a delete
 * button and a nested list of spec rows. Four text watchers, added once in the constructor, copy
 * edits back into the bound MutliOrderInfo; setData sets that reference to null before it refills
 * the views, so its own setText calls are not written back, and binds the new order at the end.
 * Quantity changes from the nested adapter and delete taps go out through OnItemClickListener with
 * the holder's position.
 */
package com.jp.mt.ui.goods.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jp.mt.ui.goods.adapter.OrderMutliDetailAdapter;
import com.jp.mt.ui.goods.bean.MutliOrderInfo;
import com.jp.mt.util.MoneyUtils;
import com.mt.mmt.R;

/*
 * 多人下单列表的viewholder：一个收件人、他的规格和数量、留言
 * */
public class OrderMutliListViewHolder extends RecyclerView.ViewHolder {

    public TextView tv_title;
    public TextView tv_goods_count;
    public TextView tv_goods_amount;
    public EditText et_name;
    public EditText et_mobile;
    public EditText et_address;
    public EditText et_message;
    public TextView tv_delete;
    public RecyclerView recyclerView;

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private MutliOrderInfo data;
    /**
     * The position given to the last setData; delete reports this value, so it is only as fresh as
     * the last bind.
     */
    private int position;

    public OrderMutliListViewHolder(View itemView, Context context, OnItemClickListener onItemClickListener) {
        super(itemView);
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_goods_count = itemView.findViewById(R.id.tv_goods_count);
        tv_goods_amount = itemView.findViewById(R.id.tv_goods_amount);
        et_name = itemView.findViewById(R.id.et_name);
        et_mobile = itemView.findViewById(R.id.et_mobile);
        et_address = itemView.findViewById(R.id.et_address);
        et_message = itemView.findViewById(R.id.et_message);
        tv_delete = itemView.findViewById(R.id.tv_delete);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the inner list moves with the outer list instead of scrolling
        // on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // One watcher per field for the holder's life; each writes into the order bound last.
        et_name.addTextChangedListener(new FieldWatcher() {
            @Override
            void changed(String text) {
                data.setUser_name(text);
            }
        });
        et_mobile.addTextChangedListener(new FieldWatcher() {
            @Override
            void changed(String text) {
                data.setMobile(text);
            }
        });
        et_address.addTextChangedListener(new FieldWatcher() {
            @Override
            void changed(String text) {
                data.setAddress(text);
            }
        });
        et_message.addTextChangedListener(new FieldWatcher() {
            @Override
            void changed(String text) {
                data.setMessage(text);
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position stored by setData; with no listener set, the tap does
                // nothing.
                if (OrderMutliListViewHolder.this.onItemClickListener != null) {
                    OrderMutliListViewHolder.this.onItemClickListener.onDeleteClick(position);
                }
            }
        });
    }

    public static OrderMutliListViewHolder create(Context context, int viewType, OnItemClickListener onItemClickListener) {
        // Inflated with a null parent, so the root's own layout params are lost; match-width,
        // wrap-height params are set by hand so that each row fills the list's width.
        View view = LayoutInflater.from(context).inflate(R.layout.order_mutli_list_item, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        return new OrderMutliListViewHolder(view, context, onItemClickListener);
    }

    /**
     * partial: only the totals changed (a quantity edit), so the fields and the SKU rows stay.
     */
    public void setData(MutliOrderInfo data, int position, int count, boolean partial) {
        // Without this, a recycled holder would break orders: bound to order A and now given B,
        // et_name.setText(B's name) would fire the watcher while data is still A and overwrite A's
        // name with B's.
        this.data = null;
        this.position = position;
        // Totals are refreshed on every call, partial or not; e.g. quantity 3 shows 共3件, and the
        // amount shows as ￥ followed by MoneyUtils' format of it.
        tv_goods_count.setText("共" + data.getQuantity() + "件");
        tv_goods_amount.setText("￥" + MoneyUtils.format(data.getAmount()));
        if (!partial) {
            // Recipients are numbered from 1: position 0 shows 收件人1.
            tv_title.setText("收件人" + (position + 1));
            et_name.setText(data.getUser_name());
            et_mobile.setText(data.getMobile());
            et_address.setText(data.getAddress());
            et_message.setText(data.getMessage());
            // Delete is shown only when there is more than one recipient: with a count of 1 it is
            // hidden, so the last recipient cannot be removed, and with 2 it shows on both rows.
            tv_delete.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            // A new detail adapter is made on each full bind, carrying this row's position as the
            // page it reports back in onTextChanged.
            OrderMutliDetailAdapter adapter = new OrderMutliDetailAdapter(mContext, data.getDetail(), position);
            adapter.setOnItemClickListener(new OrderMutliDetailAdapter.OnItemClickListener() {
                @Override
                public void onTextChanged(int page, int sub_position, int quantity) {
                    if (onItemClickListener != null) {
                        // The page is passed on as the recipient position and sub_position as the
                        // spec row within it.
                        onItemClickListener.onQuantityChange(page, sub_position, quantity);
                    }
                }

                @Override
                public void onItemClick(View view, int position) {
                }
            });
            recyclerView.setAdapter(adapter);
        }
        // Binding last turns the watchers back on, now writing into this order.
        this.data = data;
    }

    public interface OnItemClickListener {
        void onQuantityChange(int position, int sub_position, int quantity);

        void onDeleteClick(int position);
    }

    /**
     * Writes a field's text into the order bound to this holder; data is null while setData fills
     * the fields.
     */
    private abstract class FieldWatcher implements TextWatcher {
        abstract void changed(String text);

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Skips the changes made while setData fills the fields (data null), so only user
            // edits reach the order.
            if (data != null) {
                changed(s.toString());
            }
        }
    }
}
