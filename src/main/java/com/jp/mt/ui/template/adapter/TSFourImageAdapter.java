/*
 * Feeds a list of ShareImage entries to an AdapterView, and each cell loads root plus its thumb
 * path through Glide. Cell height follows the big flag, and a tap passes the cell's position on to
 * OnItemClickListener. replaceImage and setRefreshIconVisibility change state and then redraw
 * every cell with notifyDataSetChanged.
 */
package com.jp.mt.ui.template.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jp.mt.ui.template.bean.ShareImage;
import com.mt.mmt.R;

import java.util.List;

/**
 * The four-image grid of the poster card, small or big cells; a tap on a cell asks for a
 * replacement picture, and the refresh mark on each cell is hidden while the card is captured.
 */
public class TSFourImageAdapter extends BaseAdapter {
    private Context context;
    private List<ShareImage> list;
    private String root;
    private boolean big;
    private boolean showRefreshIcon = true;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    public TSFourImageAdapter(Context context, List<ShareImage> list, String root, boolean big) {
        this.context = context;
        this.list = list;
        this.root = root;
        this.big = big;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The picked file takes the place of the image at position, as thumbnail and original.
     */
    public void replaceImage(String path, int position) {
        // Positions at or past the end are ignored, so the list never grows.
        if (position < list.size()) {
            list.set(position, new ShareImage(path, path));
            notifyDataSetChanged();
        }
    }

    public void setRefreshIconVisibility(boolean visible) {
        // Every cell is rebound, since each one reads this flag in getView.
        showRefreshIcon = visible;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Reuses a recycled cell when one is given; every per-cell value below is set again, so
        // nothing carries over from the cell's last position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.ts_four_gv_item, parent, false);
        }
        ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
        ImageView iv_refresh = (ImageView) view.findViewById(R.id.iv_refresh);
        // Height is set on every call: 160dp when big, 80dp otherwise.
        iv_image.getLayoutParams().height = DisplayUtil.dip2px(big ? 160 : 80);
        // The URL is root followed by the thumb path; root "a/" and thumb "b.jpg" give "a/b.jpg".
        Glide.with(context).load(root + list.get(position).getThumb_path()).into(iv_image);
        iv_refresh.setVisibility(showRefreshIcon ? View.VISIBLE : View.GONE);
        // A fresh listener on each bind captures this position, so a recycled cell reports its
        // current slot.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(position);
                }
            }
        });
        return view;
    }
}
