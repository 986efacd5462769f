/*
 * Binds TemplateMode entries to cells that show their cover image, and tracks one selected index.
 * The selected cell gets the main color background and the others are white. A tap moves the
 * selection, redraws every cell and then informs OnItemClickListener; setData swaps the list and
 * resets the selection.
 */
package com.jp.mt.ui.template.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.jp.mt.ui.template.bean.TemplateMode;
import com.mt.mmt.R;

import java.util.List;

/**
 * The strip of a product's templates, each shown by its cover; the picked one is framed.
 */
public class TemplateSelectListAdapter extends RecyclerView.Adapter<ViewHolderHelper> {
    private List<TemplateMode> data;
    /**
     * Index of the framed cell; with an empty list it matches no cell and nothing is framed.
     */
    private int selectIndex = 0;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(View view, ViewHolderHelper viewHolder, int position);
    }

    public TemplateSelectListAdapter(List<TemplateMode> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A new list starts with its first template picked.
     */
    public void setData(List<TemplateMode> data) {
        this.data = data;
        selectIndex = 0;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_select_list_item, parent, false);
        return new ViewHolderHelper(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderHelper holder, final int position) {
        TemplateMode item = data.get(position);
        holder.setImageUrl(R.id.iv_image, item.getCover_img());
        holder.getView(R.id.ll_template).setBackgroundResource(position == selectIndex ? R.color.main_color : R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection changes before the listener runs, so the listener sees the new
                // cell already chosen, and notifyDataSetChanged removes the old frame.
                selectIndex = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, holder, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must not be null, because its size is read directly.
        return data.size();
    }
}
