/*
 * Shows a grid of shared images. Each cell loads a thumbnail with Glide from root plus the item's
 * thumb path into a square ImageView whose side is 30% of the screen width. Tapping a cell opens
 * BigImagePagerActivity over the original-size images of the whole list, starting at the tapped
 * position. The list held at click time is what the pager receives, since the click handler
 * rebuilds the pager items from it on each tap.
 */
package com.jp.mt.ui.template.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaydenxiao.common.imagePager.BigImagePagerActivity;
import com.jp.mt.app.AppConstant;
import com.jp.mt.ui.template.bean.ShareImage;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class ShareImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<ShareImage> list = new ArrayList<>();
    /**
     * Joined to each thumb and original path by plain string concatenation, with no separator
     * inserted between them.
     */
    private String root;
    /**
     * Overwritten in the constructor; for example a screen width of 1080 gives (int) 324.0 = 324
     * pixels for both sides of each cell.
     */
    private int imageWidth = 300;


    public ShareImageGridAdapter(Context context, List<ShareImage> imagePaths, String root) {
        this.context = context;
        this.root = root;
        // Keeps the caller's list itself rather than a copy, so later changes to it appear after
        // the next notifyDataSetChanged.
        this.list = imagePaths;
        imageWidth = (int) (AppConstant.screenWidth * 0.3);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolderContent holder = null;
        if (view == null) {
            // A holder is created only for a freshly inflated view; recycled views reuse the one
            // stored in their tag.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.template_gv_item, null);
            holder = new ViewHolderContent();
            holder.iv_image = (ImageView) view.findViewById(R.id.iv_image);
            view.setTag(holder);
        } else {
            holder = (ViewHolderContent) view.getTag();
        }

        final ShareImage imgPath = list.get(position);
        // The cast assumes the ImageView's parent in template_gv_item is a LinearLayout; height is
        // set equal to width so every cell is square.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_image.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        holder.iv_image.setLayoutParams(params);
        final ProgressBar loading = new ProgressBar(context);
        RequestBuilder<Drawable> build = Glide.with(context).load(root + imgPath.getThumb_path())
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .error(R.drawable.ic_empty_picture);
        // Shows a tenth-size version while the full thumbnail loads; DiskCacheStrategy.ALL keeps
        // both source and resized data on disk, and a failed load shows ic_empty_picture.
        build.thumbnail(.1f);
        build.listener(new RequestListener<Drawable>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                // Returning false lets Glide go on to put the error drawable into the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                loading.setVisibility(View.GONE);
                // Returning false lets Glide set the loaded drawable into the ImageView itself.
                return false;
            }
        });
        build.into(holder.iv_image);

        // A new listener is set on every bind so the captured position matches the recycled view's
        // current item.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<com.youth.banner.bean.BannerMediaItem> arrayList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    com.youth.banner.bean.BannerMediaItem mediaItem = new com.youth.banner.bean.BannerMediaItem(root + list.get(i).getOriginal_path());
                    arrayList.add(mediaItem);
                }

                // The cast requires the context given to the constructor to be an Activity.
                BigImagePagerActivity.startImagePagerActivity((Activity) context, arrayList, position);
            }
        });
        return view;
    }

    public class ViewHolderContent {
        private ImageView iv_image;
    }

    /**
     * Only swaps the reference; the grid redraws once the caller calls notifyDataSetChanged.
     */
    public void setList(ArrayList<ShareImage> list) {
        this.list = list;
    }


}
