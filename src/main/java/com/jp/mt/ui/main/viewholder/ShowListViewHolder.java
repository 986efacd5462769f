/*
 * Binds a show feed row: cover image, round avatar, text and view count, plus a tap on the cover
 * that opens either a video player or an image pager. create picks one of two layouts from type,
 * and the constructor looks up the same view ids in either one. setData branches on the show's
 * view type and sets both marker icons' visibility on every bind, so a recycled row carries no
 * state over from its earlier item.
 */
package com.jp.mt.ui.main.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.main.activity.ShowImagePagerActivity;
import com.jp.mt.ui.main.activity.ShowPlayerActivity;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.fragment.ShowListFrament;
import com.mt.mmt.R;

import java.util.ArrayList;
import java.util.List;

public class ShowListViewHolder extends RecyclerView.ViewHolder {

	private View itemView;
	private int type;
	private int position;
	private Context mContext;
	public ImageView iv_image;
	public ImageView iv_video;
	public ImageView iv_head;
	public TextView tv_content;
	public TextView tv_browse;
	public ImageView iv_mutli_image;
	private ShowListFrament frament;

	public ShowListViewHolder(View itemView, Context context, int type, ShowListFrament frament) {
		super(itemView);
		this.itemView = itemView;
		this.type = type;
		this.mContext = context;
		this.frament = frament;
		initView();
	}

	public static ShowListViewHolder create(Context context, int type, ShowListFrament frament) {
		// Type 0 inflates show_list_item; any other value inflates show_list_item2. Both use a
		// null parent, so no layout params from the XML root survive.
		if (type == 0) {
			View view = LayoutInflater.from(context).inflate(R.layout.show_list_item, null);
			return new ShowListViewHolder(view, context, type, frament);
		} else {
			View view = LayoutInflater.from(context).inflate(R.layout.show_list_item2, null);
			return new ShowListViewHolder(view, context, type, frament);
		}

	}

	private void initView() {
		iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
		iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
		tv_content = (TextView) itemView.findViewById(R.id.tv_content);
		tv_browse = (TextView) itemView.findViewById(R.id.tv_browse);
		iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
		iv_mutli_image = (ImageView) itemView.findViewById(R.id.iv_mutli_image);
	}

	public void setData(final MtShow data, int position, String type) {
		if (data == null) {
			return;
		}
		ImageLoaderUtils.display(mContext, iv_image, data.getCover_img());
		ImageLoaderUtils.displayRound(mContext, iv_head, data.getHeadimgurl());
		tv_content.setText(data.getContent());
		// The count is followed by a suffix, so 12 becomes "12次浏览".
		tv_browse.setText(data.getBrowse_amount() + "次浏览");
		// Only the exact string "V" selects the video branch; every other value, including
		// lowercase, is handled as images. A null view type throws here.
		if (data.getView_type().equals("V")) {
			iv_mutli_image.setVisibility(View.GONE);
			iv_video.setVisibility(View.VISIBLE);
			iv_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShowPlayerActivity.startAction(mContext, data.getMedia_url(), data.getGoods_id(), data.getId(), data.getStatus());
				}
			});
		} else {
			iv_mutli_image.setVisibility(View.VISIBLE);
			iv_video.setVisibility(View.GONE);
			// Collects the original-size path of each image in order. When the list is null or
			// empty, the pager receives an empty list.
			final List<String> big_photos = new ArrayList<>();
			if (data.getImg_list() != null && data.getImg_list().size() > 0) {
				for (int i = 0; i < data.getImg_list().size(); i++) {
					big_photos.add(data.getImg_list().get(i).getOriginal_path());
				}
			}
			iv_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The context is cast to Activity, so this holder must be built with an
					// Activity context. The pager always opens at index 0.
					ShowImagePagerActivity.startImagePagerActivity((Activity) mContext, big_photos, 0, data.getGoods_id(), data.getId(), data.getStatus());
				}
			});
		}

	}

}
