/*
 * Lists ProductSort categories using classify_three_item, and marks one row as selected through
 * the selected state of tv_title. convert takes the row position and passes it to setItemValues,
 * which sets the title, applies the selected state and puts the click handler on ll_main, so the
 * whole row reacts to a tap. The click handler and selectPosition share selectedPosition and
 * lastSelectedPosition, and they rebind the old and new rows after each change.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.main.bean.ProductSort;
import com.mt.mmt.R;

import java.util.List;

public class ClassifyThreeAdapter extends MultiItemRecyclerViewAdapter<ProductSort> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    /**
     * Starts at 0, so the first row is selected before any tap.
     */
    private int selectedPosition = 0;// 选中的位置
    private int lastSelectedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public ClassifyThreeAdapter(Context context, List<ProductSort> list) {
        super(context, list, new MultiItemTypeSupport<ProductSort>() {
            @Override
            public int getItemViewType(int position, ProductSort productSort) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.classify_three_item;
            }
        });
    }

    private void setItemValues(final com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final ProductSort productSort, final int position) {
        holder.setText(R.id.tv_title, productSort.getName());
        // The selected state is passed to holder.setSelected for tv_title as true or false. Every row sets
        // it, so recycled rows are reset.
        if (selectedPosition == position) {
            holder.setSelected(R.id.tv_title, true);
            // Reports the int id and name each time the selected row is bound, not only after a
            // tap.
            if (onItemClickListener != null) {
                onItemClickListener.OnItemSelect(productSort.getId(), productSort.getName());
            }
        } else {
            holder.setSelected(R.id.tv_title, false);
        }
        holder.setOnClickListener(R.id.ll_main, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, holder, holder.getAdapterPosition());
                }

                // Uses the position captured at bind time. For example, with last at 2, tapping
                // row 0 sets selected to 0, rebinds row 2 unselected, sets last to 0, then rebinds
                // row 0 selected.
                selectedPosition = position;
                notifyItemChanged(lastSelectedPosition);
                lastSelectedPosition = position;
                notifyItemChanged(selectedPosition);
            }
        });
    }

    /**
     * 设置选中位置
     *
     * @param position
     */
    public void selectPosition(int position) {
        // Same steps as a tap but without OnItemClick. The old row must be notified before
        // lastSelectedPosition changes, or it would keep its selected state.
        selectedPosition = position;
        notifyItemChanged(lastSelectedPosition);
        lastSelectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    /**
     * 设置监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void convert(com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, ProductSort item) {
        int position = getPosition(holder);
        setItemValues(holder, item, position);
    }

    /**
     * 事件监听接口
     */
    public interface OnItemClickListener {
        void OnItemClick(View view, com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, int position);

        void OnItemSelect(int sortid, String name);
    }
}
