/*
 * Fills coupon_list_item rows in a list where the whole row is the tap target. It shows the same
 * amount, minimum-spend and validity text as the claim adapter, but labels the action button 使用
 * ("use") and then hides it. Tapping ll_main hands the whole CouponItem to the listener. The
 * setter here is named setOnLineClickListener, while the other adapters name theirs
 * setmOnLineClickListener.
 */
package com.jp.mt.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.mt.mmt.R;

import java.util.List;

public class CouponListAdapter extends MultiItemRecyclerViewAdapter<CouponItem> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private OnLineClickListener mOnLineClickListener;

    public CouponListAdapter(Context context, List<CouponItem> data) {
        super(context, data, new MultiItemTypeSupport<CouponItem>() {
            @Override
            public int getItemViewType(int position, CouponItem data) {
                return 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.coupon_list_item;
            }
        });
    }

    @Override
    public void convert(final com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final CouponItem data) {
        setItemValues(holder, data, getPosition(holder));
    }


    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final CouponItem data, int position) {
        // Truncates the float amount, so 5.5 shows as "5".
        holder.setText(R.id.tv_amount, (int) data.getAmount() + "");
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_coupon_desc, "满" + (int) data.getMin_amount() + "元可用");
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_time, data.getStart_time() + " - " + data.getEnd_time() + "有效");
        holder.setText(R.id.tv_button, "使用");
        // The button is hidden on every bind, so in this list taps reach the listener only through
        // the row handler below.
        holder.setVisible(R.id.tv_button, false);
        holder.setOnClickListener(R.id.ll_main, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLineClickListener != null) {
                    // Passes the bound item itself, so the receiver can read any field, such as
                    // min_amount or end_time, without a lookup.
                    mOnLineClickListener.onButtonClick(data);
                }
            }
        });
    }


    public interface OnLineClickListener {
        void onButtonClick(CouponItem item);
    }

    public void setOnLineClickListener(OnLineClickListener l) {
        mOnLineClickListener = l;
    }
}
