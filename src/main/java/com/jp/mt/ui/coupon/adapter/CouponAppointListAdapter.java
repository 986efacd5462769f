/*
 * Binds each CouponAppointItem to one row of coupon_appoint_list_item, showing its title and cover
 * picture and reporting taps on the row's main area to a listener. The base adapter calls convert
 * for each row it binds, and convert passes the holder and item on to setItemValues, which fills
 * the views and sets the click handler. All rows share one listener field, which is read only when
 * a tap happens, so the listener can be set before or after the list is shown.
 */
package com.jp.mt.ui.coupon.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.coupon.bean.CouponAppointItem;
import com.jp.mt.util.StringUtils;
import com.mt.mmt.R;

import java.util.List;

public class CouponAppointListAdapter extends MultiItemRecyclerViewAdapter<CouponAppointItem> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private OnLineClickListener mOnLineClickListener;

    public CouponAppointListAdapter(Context context, List<CouponAppointItem> data) {
        super(context, data, new MultiItemTypeSupport<CouponAppointItem>() {
            @Override
            public int getItemViewType(int position, CouponAppointItem data) {
                // Every row returns the same view type, so getLayoutId always supplies the one
                // appoint layout.
                return 1;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.coupon_appoint_list_item;
            }
        });
    }

    @Override
    public void convert(final com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final CouponAppointItem data) {
        setItemValues(holder, data, getPosition(holder));
    }


    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final CouponAppointItem data, int position) {
        holder.setText(R.id.tv_title, data.getTitle());
        // Rows without a usable cover URL fall back to a bundled drawable. Setting one or the
        // other on every bind stops a recycled row from keeping the previous item's picture.
        if (StringUtils.isNotEmpty(data.getCover_image(), false)) {
            holder.setImageUrl(R.id.iv_icon, data.getCover_image());
        } else {
            holder.setImageResource(R.id.iv_icon, R.drawable.icon_sort);
        }
        holder.setOnClickListener(R.id.ll_main, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are dropped. The callback gets the id, cover
                // URL and title as separate values.
                if (mOnLineClickListener != null) {
                    mOnLineClickListener.onSelected(data.getId(), data.getCover_image(), data.getTitle());
                }
            }
        });
    }

    public interface OnLineClickListener {
        void onSelected(int objId, String cover_image, String title);
    }

    public void setmOnLineClickListener(OnLineClickListener l) {
        mOnLineClickListener = l;
    }
}
