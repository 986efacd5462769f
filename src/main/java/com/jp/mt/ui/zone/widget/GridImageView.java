/*
 * Lays out a list of media items as a grid of square images, three per row, inside the vertical
 * container it extends, and reports taps with the tapped item's index. setList rebuilds every row
 * from scratch and loads each image through ImageLoaderUtils. The listener field is read at tap
 * time, so the listener may be set before or after the list.
 */
package com.jp.mt.ui.zone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.youth.banner.bean.BannerMediaItem;

import java.util.List;

/**
 * 九宫格图片：每行3张，点击回调图片位置
 */
public class GridImageView extends MultiImageView {
    private static final int COLUMNS = 3;
    private OnItemClickListener onItemClickListener;

    public GridImageView(Context context) {
        super(context);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setList(List<BannerMediaItem> list) {
        removeAllViews();
        // Cell side is the full screen width divided by three, not this view's own width; on a
        // 1080-pixel-wide screen each cell is 360 by 360.
        int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new horizontal row starts at indices 0, 3, 6 and so on, so seven items give rows
            // of 3, 3 and 1, and an empty list adds no rows.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setPadding(2, 2, 2, 2);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            row.addView(imageView, new LayoutParams(size, size));
            ImageLoaderUtils.display(getContext(), imageView, list.get(i).getImageUrl());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
