/*
 * Fills an AdapterView with images, one per string in the data, each string loaded by Glide into
 * the row's image view. Rows reuse convertView when one is given. A click on a row reports its
 * position to the optional OnClickListener passed to the second constructor.
 */
package com.jp.mt.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aspsine.irecyclerview.baseadapter.BaseAblistViewAdapter;
import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;
import com.mt.mmt.R;

public class IndexFlGridAdapter extends BaseAblistViewAdapter<String> {
    /**
     * Null with the one-argument constructor, in which case rows get no click handler at all.
     */
    private OnClickListener listener;
    public IndexFlGridAdapter(Context context) {
        super(context);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.index_fl_grid_item, parent,false);
        }
        ImageView mImageView = ViewHolderUtil.get(convertView, R.id.iv_image);

        String item=getData().get(position);

        Glide.with(mContext).load(item).into(mImageView);
        if (listener != null) {
            // Captured anew on each getView call, so a recycled view reports the position it was
            // most recently bound to.
            final int pos = position;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(pos);
                }
            });
        }
        return convertView;
    }

    public IndexFlGridAdapter(Context context,OnClickListener listener) {
        super(context);
        this.listener=listener;
    }
    public interface OnClickListener{
        void onClick(int position);
    }
}
