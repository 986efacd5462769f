/*
 * Fills coupon_list_item rows for choosing a coupon. It shows the same amount, minimum-spend and
 * validity text as the other CouponItem adapters, with a 使用 ("use") button. Unlike
 * CouponListAdapter, the tap target is the button, not the row, and this adapter never changes the
 * button's visibility. A tap hands the row's whole CouponItem to the listener, which is read at
 * tap time.
 */
package com.jp.mt.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.mt.mmt.R;

import java.util.List;

public class CouponSelectAdapter extends MultiItemRecyclerViewAdapter<CouponItem> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private OnLineClickListener mOnLineClickListener;

    public CouponSelectAdapter(Context context, List<CouponItem> data) {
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
        // The (int) cast drops the fraction, so 12.8 is shown as "12".
        holder.setText(R.id.tv_amount, (int) data.getAmount() + "");
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_coupon_desc, "满" + (int) data.getMin_amount() + "元可用");
        holder.setText(R.id.tv_title, data.getTitle());
        // The start and end strings are shown as they are, with " - " between them and 有效
        // ("valid") after them.
        holder.setText(R.id.tv_time, data.getStart_time() + " - " + data.getEnd_time() + "有效");
        holder.setText(R.id.tv_button, "使用");
        holder.setOnClickListener(R.id.tv_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made while no listener is set do nothing.
                if (mOnLineClickListener != null) {
                    mOnLineClickListener.onButtonClick(data);
                }
            }
        });
    }

    public interface OnLineClickListener {
        void onButtonClick(CouponItem couponId);
    }

    public void setmOnLineClickListener(OnLineClickListener l) {
        mOnLineClickListener = l;
    }
}
