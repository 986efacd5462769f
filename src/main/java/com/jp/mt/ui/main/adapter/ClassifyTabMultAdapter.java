/*
 * Shows ProductSort categories as tabs built from classify_tab_mult_item, and one tab is
 * highlighted by showing tv_select. convert reads the row position and hands it to setItemValues.
 * That method sets both texts, toggles tv_select and wires the title click. The click handler and
 * selectPosition update selectedPosition and lastSelectedPosition, then rebind both affected rows
 * so only one tab stays highlighted.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecyclerViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.jp.mt.ui.main.bean.ProductSort;
import com.mt.mmt.R;

import java.util.List;

public class ClassifyTabMultAdapter extends MultiItemRecyclerViewAdapter<ProductSort> {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_PHOTO_ITEM = 1;

    /**
     * The first tab starts selected because this is 0.
     */
    private int selectedPosition = 0;// 选中的位置
    private int lastSelectedPosition = 0;
    private OnItemClickListener onItemClickListener;

    public ClassifyTabMultAdapter(Context context, List<ProductSort> list) {
        super(context, list, new MultiItemTypeSupport<ProductSort>() {
            @Override
            public int getItemViewType(int position, ProductSort productSort) {
                return TYPE_PHOTO_ITEM;
            }

            @Override
            public int getLayoutId(int position) {
                return R.layout.classify_tab_mult_item;
            }
        });
    }

    private void setItemValues(final com.aspsine.irecyclerview.universaladapter.ViewHolderHelper holder, final ProductSort productSort, final int position) {
        holder.setText(R.id.tv_title, productSort.getName());
        holder.setText(R.id.tv_select, productSort.getName());

        // The int id is reported to OnItemSelect whenever the selected row is bound, which can
        // happen several times for one selection.
        if (selectedPosition == position) {
            holder.setVisible(R.id.tv_select, true);
            if (onItemClickListener != null) {
                onItemClickListener.OnItemSelect(productSort.getId(), productSort.getName());
            }
        } else {
            holder.setVisible(R.id.tv_select, false);
        }
        holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(v, holder, holder.getAdapterPosition());
                }

                // For example, with last at 0, tapping row 3 sets selected to 3, rebinds row 0 as
                // plain, sets last to 3, then rebinds row 3 highlighted. Tapping the same row
                // notifies that row twice.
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
        // Calling this with the index already selected still rebinds that row, which fires
        // OnItemSelect again.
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
