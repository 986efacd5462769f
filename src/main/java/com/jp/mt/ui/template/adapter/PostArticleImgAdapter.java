/*
 * Binds a list of path strings to fixed-height image cells in a RecyclerView and loads each one
 * with Glide. The list is held by reference, so whoever changes it must call the matching notify
 * method. getItemCount shows at most maxImages entries.
 */
package com.jp.mt.ui.template.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.mt.mmt.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The picked pictures in a grid, the "+" tile last; the "+" is left out once maxImages pictures
 * are there.
 */
public class PostArticleImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final ArrayList<String> mDatas;
    private final int maxImages;

    public PostArticleImgAdapter(Context context, ArrayList<String> datas, int type, int maxImages) {
        this.mContext = context;
        this.mDatas = datas;
        this.maxImages = maxImages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // Each cell is 100dp tall, fills its column width and is cropped to fit.
        int size = DisplayUtil.dip2px(100);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = mDatas.get(position);
        // Paths that contain the plus-icon marker string load as a Uri; all others load as a local
        // File.
        Object model = path.contains(mContext.getString(R.string.glide_plus_icon_string)) ? Uri.parse(path) : new File(path);
        Glide.with(mContext).load(model).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        // Caps the count: with maxImages 9 and ten entries, the tenth entry is not shown.
        return Math.min(mDatas.size(), maxImages);
    }
}
