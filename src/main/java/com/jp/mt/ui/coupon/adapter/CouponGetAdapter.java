/*
 * Binds each CouponGetItem to one row of coupon_get_list_item, showing the user's name, status
 * text, claim time and avatar. convert hands each bound item to setItemValues, which only sets
 * text and images. A listener can be stored through the setter, and its callback type carries a
 * whole CouponGetItem.
 */
package com.jp.mt.ui.coupon.adapter;

import android.content.Context;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.coupon.bean.CouponGetItem;
import com.mt.mmt.R;

import java.util.List;

public class CouponGetAdapter extends MultiItemRecyclerViewAdapter<CouponGetItem> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private OnLineClickListener mOnLineClickListener;

    public CouponGetAdapter(Context context, List<CouponGetItem> data) {
        super(context, data, new MultiItemTypeSupport<CouponGetItem>() {
            @Override
            public int getItemViewType(int position, CouponGetItem data) {
                return 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.coupon_get_list_item;
            }
        });
    }

    @Override
    public void convert(final com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final CouponGetItem data) {
        setItemValues(holder, data, getPosition(holder));
    }


    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final CouponGetItem data, int position) {
        // Appending "" makes the value a String even when getUser_name returns null, so a null
        // name shows as the text "null".
        holder.setText(R.id.tv_nick_name, data.getUser_name()+"");
        holder.setText(R.id.tv_status, data.getStatus_desc());
        // The claim time is shown after a fixed label meaning "claim time:" and is not parsed or
        // reformatted.
        holder.setText(R.id.tv_time, "领券时间：" + data.getGet_time());
        // The avatar is loaded from headurl, which is an empty string by default.
        holder.setImageUrl(R.id.iv_head, data.getHeadurl());
    }

    /**
     * The callback receives the bound item itself, not just its id.
     */
    public interface OnLineClickListener {
        void onButtonClick(CouponGetItem item);
    }

    public void setmOnLineClickListener(OnLineClickListener l) {
        mOnLineClickListener = l;
    }
}
