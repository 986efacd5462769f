/*
 * Binds a full-page show item that plays either a video or a swipeable image banner, with author,
 * text, view count and an optional buy button. setData sets the text, copies it to the clipboard
 * on long press, and wires a "more" action that hands a show to the fragment's share layout. The
 * view type decides the media path: "V" sets up the video player with a Glide-loaded thumbnail,
 * and anything else fills the banner from the image list. Each branch sets visibility on both
 * media views and on the buy controls, because a recycled holder keeps whatever an earlier bind
 * left behind.
 */
package com.jp.mt.ui.main.viewholder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZVideoListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.widgets.GlideImageLoader;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.fragment.ShowPageFrament;
import com.mt.mmt.R;
import com.youth.banner.BannerAdv;
import com.youth.banner.bean.BannerMediaItem;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ShowPageViewHolder extends RecyclerView.ViewHolder {

    private View itemView;
    private int type;
    private int position;
    private Context mContext;
    public ImageView iv_head;
    public TextView tv_content;
    public TextView tv_browse;
    public TextView tv_nick_name;
    public ImageView iv_more;
    public LinearLayout ll_video;
    public JZVideoPlayerStandard videoplayer;
    public ImageView iv_buy;
    public TextView tv_price;
    private ShowPageFrament frament;

    public BannerAdv banner;

    public ShowPageViewHolder(View itemView, Context context, int type, ShowPageFrament frament) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = context;
        this.frament = frament;
        initView();
    }

    public static ShowPageViewHolder create(Context context, ViewGroup parent, int type, ShowPageFrament frament) {
        // Passing the parent with attachToRoot false keeps the layout params from the XML root, so
        // none are set by hand here.
        View view = LayoutInflater.from(context).inflate(R.layout.show_page_item, parent, false);
        return new ShowPageViewHolder(view, context, type, frament);
    }

    private void initView() {
        iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_browse = (TextView) itemView.findViewById(R.id.tv_browse);
        tv_nick_name = (TextView) itemView.findViewById(R.id.tv_nick_name);
        iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
        ll_video = (LinearLayout) itemView.findViewById(R.id.ll_video);
        videoplayer = (JZVideoPlayerStandard) itemView.findViewById(R.id.videoplayer);
        banner = (BannerAdv) itemView.findViewById(R.id.banner);
        iv_buy = itemView.findViewById(R.id.iv_buy);
        tv_price = itemView.findViewById(R.id.tv_price);
    }

    public void setData(final MtShow data, int position, String type) {
        if (data == null) {
            return;
        }
        ImageLoaderUtils.displayRound(mContext, iv_head, data.getHeadimgurl());
        tv_content.setText(data.getContent());
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setText(data.getContent());
                ToastUitl.showLong("文案已复制");
                // Returning false leaves the long press unconsumed, so other long-click handling
                // on the view still runs.
                return false;
            }
        });
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video shows are shared as they are. For images, a new show is built that holds
                // only the text and the image the banner is currently showing, so a single picture
                // is shared. Nothing is shared when the list is null or empty.
                if (data.getView_type().equals("V")) {
                    frament.showShareLayout(data);
                } else {

                    if (data.getImg_list() != null && data.getImg_list().size() > 0) {
                        MtShow newShow = new MtShow();
                        newShow.setView_type("P");
                        newShow.setContent(data.getContent());
                        // The index is read from banner.getCurrentItem() at the moment of the tap.
                        // A value of 1 shares the second image's original path as both media and
                        // cover.
                        newShow.setMedia_url(data.getImg_list().get(banner.getCurrentItem()).getOriginal_path());
                        newShow.setCover_img(data.getImg_list().get(banner.getCurrentItem()).getOriginal_path());
                        frament.showShareLayout(newShow);
                    }
                }

            }
        });
        // Concatenating with "" turns the count into text; no suffix is added.
        tv_browse.setText("" + data.getBrowse_amount());
        tv_nick_name.setText("@" + data.getNick_name());
        if (!data.getView_type().equals("V")) {
            final List<BannerMediaItem> big_photos = new ArrayList<>();
            if (data.getImg_list() != null && data.getImg_list().size() > 0) {
                for (int i = 0; i < data.getImg_list().size(); i++) {
                    big_photos.add(new BannerMediaItem(data.getImg_list().get(i).getOriginal_path()));
                }
            }
            // Autoplay is off, so the user swipes through the images. The banner is rebuilt from a
            // fresh list on each bind.
            banner.setImages(big_photos).setImageLoader(new GlideImageLoader()).isAutoPlay(false).setBannerStyle(2).start();
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The context is cast to Activity, and the pager opens at the tapped index.
                    ImagePagerActivity.startImagePagerActivity((Activity) mContext, big_photos, position);
                }

                @Override
                public void OnBannerLongClick(int position) {
                    // A long press shares the pressed image by position. Unlike the more button,
                    // the new show carries no text.
                    if (data.getImg_list() != null && data.getImg_list().size() > 0) {
                        MtShow newShow = new MtShow();
                        newShow.setView_type("P");
                        newShow.setMedia_url(data.getImg_list().get(position).getOriginal_path());
                        newShow.setCover_img(data.getImg_list().get(position).getOriginal_path());
                        frament.showShareLayout(newShow);
                    }
                }
            });

        }
        if (data.getView_type().equals("V")) {
            ll_video.setVisibility(View.VISIBLE);
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(data.getMedia_url(), 0, "");
            banner.setVisibility(View.GONE);
            RequestBuilder<Drawable> drawableRequest = Glide.with(mContext).load(data.getCover_img());
            // Both callbacks return false, so Glide still delivers the result to the thumbnail
            // target as it normally would.
            drawableRequest.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            drawableRequest.into((videoplayer).thumbImageView);
            // Only a long press on the video surface does anything. It shares the whole show, the
            // same as the more button does for videos.
            videoplayer.setJZVideoListener(new JZVideoListener() {
                @Override
                public void onSurfaceClick() {

                }

                @Override
                public void onSurfaceLongClick() {
                    frament.showShareLayout(data);
                }

                @Override
                public void onPrepared() {

                }
            });
        } else {
            ll_video.setVisibility(View.GONE);
            videoplayer.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
        }
        // Any goods id above zero shows the price and a buy button that opens the goods page for
        // that id. Zero or below hides both.
        if (data.getGoods_id() > 0) {
            iv_buy.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText("￥" + data.getPrice());
            iv_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsActivity.startAction(mContext, data.getGoods_id());
                }
            });
        } else {
            iv_buy.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
        }
    }

}
