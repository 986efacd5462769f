/*
 * Fills coupon_list_item rows for a screen where coupons are claimed, showing the amount, the
 * minimum-spend note, the validity range and a claim button. The button's label and enabled state
 * follow user_get, and a tap on it sends only the coupon id to the listener. The listener is read
 * at tap time, so setting it later still affects rows that are already bound.
 */
package com.jp.mt.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.mt.mmt.R;

import java.util.List;

/**
 * 优惠券领取
 */

public class CouponGetListAdapter extends MultiItemRecyclerViewAdapter<CouponItem> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private OnLineClickListener mOnLineClickListener;

    public CouponGetListAdapter(Context context, List<CouponItem> data) {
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
        // The (int) cast cuts off the fraction before the number becomes text, so 9.9 shows as "9"
        // and 20.0 shows as "20" instead of "20.0".
        holder.setText(R.id.tv_amount, (int) data.getAmount() + "");
        holder.setText(R.id.tv_title, data.getTitle());
        // Builds the minimum-spend note. A min_amount of 100.0 gives 满100元可用, read as "usable once
        // 100 yuan is spent".
        holder.setText(R.id.tv_coupon_desc, "满" + (int) data.getMin_amount() + "元可用");
        holder.setText(R.id.tv_title, data.getTitle());
        // The two time strings are joined as they are. With the empty defaults the text becomes "
        // - 有效".
        holder.setText(R.id.tv_time, data.getStart_time() + " - " + data.getEnd_time() + "有效");
        // Only user_get == 1 counts as already claimed. Any other value, including the default 0,
        // shows 领取 and enables the button. Both branches set the text and the enabled state, so a
        // recycled row never keeps the last coupon's state.
        if (data.getUser_get() == 1) {
            holder.setText(R.id.tv_button, "已领取");
            holder.setEnabled(R.id.tv_button, false);
        } else {
            holder.setText(R.id.tv_button, "领取");
            holder.setEnabled(R.id.tv_button, true);
        }
        holder.setOnClickListener(R.id.tv_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnLineClickListener != null) {
                    // Sends the id of the item captured when this row was bound.
                    mOnLineClickListener.onButtonClick(data.getId());
                }
            }
        });
    }

    public interface OnLineClickListener {
        void onButtonClick(int couponId);
    }

    public void setmOnLineClickListener(OnLineClickListener l) {
        mOnLineClickListener = l;
    }
}
