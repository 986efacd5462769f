/*
 * Binds a list of AsType entries to single-layout rows for a selection popup, each row showing the
 * type name and a checked or unchecked icon chosen from the entry's selected flag. Row taps go to
 * an OnViewClickListener with the tapped entry and its position. The adapter itself never changes
 * the selected flag, so the icon changes only after the caller updates the entry and the row is
 * bound again.
 */
package com.jp.mt.ui.order.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.order.bean.AsType;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类型弹窗adapter
 */

public class AsPopupSelectAdapter extends MultiItemRecyclerViewAdapter<AsType> {
    private String imgUrlRoot;
    private int parentPosition;
    public static final int TYPE_ITEM = 0;//定义item类型作区分
    /**
     * The view type getItemViewType returns for every row, so as_popup_select_item is the only
     * layout inflated.
     */
    public static final int TYPE_PHOTO_ITEM = 1;
    public com.jaydenxiao.common.baserx.RxManager mRxManager;
    /**
     * Replaced in the constructor by the very list object passed in, so this empty initial list is
     * never the one in use.
     */
    List<AsType> list = new ArrayList<>();
    private Context mContext;
    private OnViewClickListener onViewClickListener;

    public AsPopupSelectAdapter(Context context, List<AsType> list, int parentPosition) {
        super(context, list, new MultiItemTypeSupport<AsType>() {
            @Override
            public int getItemViewType(int position, AsType fileBean) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.as_popup_select_item;
            }
        });
        this.mContext = context;
        this.parentPosition = parentPosition;
        this.list = list;
        mRxManager = new com.jaydenxiao.common.baserx.RxManager();
    }

    private void setItemValues(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final AsType data, final int position) {
        holder.setText(R.id.tv_title, data.getTypeName());


        holder.setOnClickListener(R.id.ll_main, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the tap happens, not when the row is bound, so a
                // listener set after binding still gets taps on rows already on screen.
                if (onViewClickListener != null) {
                    onViewClickListener.onMainViewClick(data, position);
                }
            }
        });

        // Chosen on each bind, so a recycled row always shows the icon for its current entry
        // rather than the one it showed before.
        if (data.isSelected()) {
            holder.setImageResource(R.id.iv_select, R.drawable.icon_check_on);
        } else {
            holder.setImageResource(R.id.iv_select, R.drawable.icon_check_off);
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, AsType data) {
        setItemValues(holder, data, getPosition(holder));
    }

    public interface OnViewClickListener {
        void onMainViewClick(AsType data, int position);
    }
}
