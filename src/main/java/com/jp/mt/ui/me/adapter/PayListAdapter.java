/*
 * Displays payment methods as single-choice rows with an icon, a title and a checkbox. The
 * selected row is tracked by position in selectPostion, which starts at 0 so the first method is
 * chosen by default, and payId mirrors that row's pay_id. A tap updates both fields, tells the
 * optional listener, and rebinds every row so only the tapped row stays checked.
 */
package com.jp.mt.ui.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.me.bean.PayType;
import com.mt.mmt.R;

import java.util.List;

public class PayListAdapter extends MultiItemRecyclerViewAdapter<PayType> {
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;
    private int selectPostion = 0;
    private int payId = 0;
    private OnItemClickListener onItemClickListener;

    /**
     * Called on each tap with the new position and its pay_id, including taps on the row that is
     * already selected.
     */
    public interface OnItemClickListener {
        public void onPayTypeChange(int position, int pay_id);
    }

    public PayListAdapter(Context context, List<PayType> datas) {
        super(context, datas, new MultiItemTypeSupport<PayType>() {
            @Override
            public int getItemViewType(int position, PayType item) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.pay_list_item;
            }
        });
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, final PayType data, final int position) {
        b_.setText(R.id.tv_title, data.getTitle());
        ImageView imageView = b_.getView(R.id.iv_image);
        ImageLoaderUtils.displayNoPlace(mContext, imageView, data.getIcon());

        if(selectPostion == position) {
            // payId is refreshed here only when the selected row is bound, so getPayId returns 0
            // until that row has been bound at least once.
            payId = data.getPay_id();
            b_.setChecked(R.id.cb_select, true);
        }else {
            b_.setChecked(R.id.cb_select, false);
        }

        b_.setOnClickListener(R.id.cb_select, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener captures the position from its own bind. notifyDataSetChanged then
                // rebinds all rows to move the check mark.
                selectPostion = position;
                payId = data.getPay_id();
                if(onItemClickListener != null) {
                    onItemClickListener.onPayTypeChange(position, payId);
                }
                notifyDataSetChanged();
            }
        });

        // Tapping anywhere on the row does the same as tapping the checkbox.
        b_.setOnClickListener(R.id.ll_main, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectPostion = position;
                payId = data.getPay_id();
                if(onItemClickListener != null) {
                    onItemClickListener.onPayTypeChange(position, payId);
                }
                notifyDataSetChanged();
            }
        });
    }

    public int getPayId() {
        return payId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper b_, PayType item) {

        setItemValues(b_, item, getPosition(b_));
    }
}
