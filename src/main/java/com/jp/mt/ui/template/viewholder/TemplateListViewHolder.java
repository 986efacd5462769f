/*
 * Binds one template or product card to a RecyclerView row whose media area is fixed when the
 * holder is built. The static factory inflates the row, and the constructor reads the current
 * user's group id before calling initView, which uses it for the buy button's label. initView then
 * fills the ViewStub with an image grid, a video cover or a link preview according to type.
 * setData later copies a ProductCard into the cached views, resolves image paths against a base
 * URL, and wires taps that open brand, goods, template, web, image pager, video or live screens.
 * The listener given at creation or through setOnItemClickListener only gates the live-room tap.
 */
package com.jp.mt.ui.template.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.RequestBuilder;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.ui.brand.activity.BrandActivity;
import com.jp.mt.ui.brand.bean.Brand;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.ui.zone.widget.ExpandableTextView;
import com.jp.mt.ui.zone.widget.GridImageView;
import com.mt.mmt.R;
import com.youth.banner.bean.BannerMediaItem;

import java.util.ArrayList;
import java.util.List;

public class TemplateListViewHolder extends RecyclerView.ViewHolder {
    public ImageView headIv;
    public TextView nameTv;
    public ExpandableTextView contentTv;
    public TextView snsBtn;
    public GridImageView multiImageView;
    public JZVideoPlayerStandard videoplayer;
    public ImageView iv_image;
    public ImageView iv_play;
    public ImageView iv_url_image;
    public TextView tv_url_title;
    public LinearLayout ll_url;
    private Context mContext;
    private View itemView;
    /**
     * Row media kind, fixed for the holder's life: 2 is video, 3 is link, and any other value is
     * an image grid. It picks both the stub layout and the setData branch.
     */
    private int type;
    private ProductCard circleItem;
    private int position;
    /**
     * Scratch values for the image loop in setData; after a bind they keep the last image's
     * resolved paths.
     */
    private String original_path = "";
    private String thumb_path = "";
    private GoodsBarListener onItemClickListener;
    private TextView tv_rebate_point;
    private LinearLayout ll_rebate_point;
    /**
     * A value of 1 shows the brand avatar and brand name; any other value hides the avatar and
     * shows the card title instead.
     */
    private int showLogo = 0;
    /**
     * Group id of the user, read once in the constructor; values above 1 switch the buy button to
     * the batch order label.
     */
    private int user_level = 0;
    private LinearLayout ll_income;
    public TextView tv_income,tv_price,btn_mt,tv_sales,tv_share,tv_sales_font,btn_tc;
    public ImageView iv_live;
    public TextView tv_income_txt,tv_tui_desc;
    public ImageView iv_set_icon;
    public LinearLayout ll_tuijian;
    public LinearLayout ll_price;
    public TextView tv_live_desc;
    public LinearLayout ll_live,ll_sales;
    private AppApplication application;
    public static TemplateListViewHolder create(Context context, int type,int showLogo,GoodsBarListener onItemClickListener) {
        // Inflated with no parent, so layout attributes on the item root are not applied here.
        View view = LayoutInflater.from(context).inflate(R.layout.template_list_item, null);//加载item布局
        return new TemplateListViewHolder(view,context,type,showLogo,onItemClickListener);
    }

    public TemplateListViewHolder(View itemView, Context mContext,int type,int showLogo,GoodsBarListener onItemClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.showLogo = showLogo;
        this.onItemClickListener = onItemClickListener;
        // The application context must be an AppApplication, or the cast throws
        // ClassCastException. The group id has to be read before initView, because initView uses
        // it.
        application = (AppApplication) mContext.getApplicationContext();
        user_level = application.getCurrentUser().getGroup_id();
        initView();
    }


    private void initView() {
        //UI初始化
        ViewStub stub = (ViewStub) itemView.findViewById(R.id.linkOrImgViewStub);
        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        btn_mt = (TextView) itemView.findViewById(R.id.btn_mt);
        contentTv = (ExpandableTextView) itemView.findViewById(R.id.contentTv);
        tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
        tv_share = (TextView) itemView.findViewById(R.id.tv_share);
        snsBtn =  (TextView) itemView.findViewById(R.id.commentBtn);
        tv_sales_font = (TextView) itemView.findViewById(R.id.tv_sales_font);
        btn_tc = (TextView) itemView.findViewById(R.id.btn_tc);
        tv_income_txt = (TextView) itemView.findViewById(R.id.tv_income_txt);
        tv_tui_desc = (TextView) itemView.findViewById(R.id.tv_tui_desc);
        iv_set_icon = (ImageView) itemView.findViewById(R.id.iv_set_icon);
        ll_tuijian = (LinearLayout) itemView.findViewById(R.id.ll_tuijian);
        ll_price = (LinearLayout) itemView.findViewById(R.id.ll_price);
        tv_live_desc = (TextView) itemView.findViewById(R.id.tv_live_desc);
        ll_live = (LinearLayout) itemView.findViewById(R.id.ll_live);
        ll_sales = (LinearLayout) itemView.findViewById(R.id.ll_sales);
        iv_live = (ImageView) itemView.findViewById(R.id.iv_live);
        // Group ids above 1 get the batch order text; all others get buy now.
        if(user_level > 1){
            btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
        }else{
            btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
        }
        //2:视频 3:链接 其他:图片
        switch (type) {
            // Any type other than 2 or 3 lands here. Only the branch taken sets its fields, so in
            // an image-grid holder, for example, iv_image and ll_url stay null.
            default:
                stub.setLayoutResource(R.layout.item_circle_viewstub_imgbody);//设置要显示的布局
                stub.inflate();//真正加载
                GridImageView gridImageView = (GridImageView) itemView.findViewById(R.id.multiImagView);
                if (gridImageView != null) {
                    multiImageView = gridImageView;
                }

                break;
            case 2:
                stub.setLayoutResource(R.layout.item_video_image_list);//设置要显示的布局
                stub.inflate();//真正加载
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                break;
            case 3:
                stub.setLayoutResource(R.layout.item_url_list);//设置要显示的布局
                stub.inflate();//真正加载
                iv_url_image = (ImageView) itemView.findViewById(R.id.iv_url_image);
                tv_url_title = (TextView) itemView.findViewById(R.id.tv_url_title);
                ll_url = (LinearLayout) itemView.findViewById(R.id.ll_url);
                break;
        }

        // These lookups run after the stub is inflated, so the search also reaches views that came
        // from the stub layout.
        tv_rebate_point = (TextView) itemView.findViewById(R.id.tv_rebate_point);
        ll_rebate_point = (LinearLayout) itemView.findViewById(R.id.ll_rebate_point);
        ll_income = (LinearLayout) itemView.findViewById(R.id.ll_income);
    }

    /**
     * maxLines goes to the expandable text, and beseUrl is prefixed to relative image paths.
     * Visibility is set in both branches throughout because a recycled holder still carries the
     * previous row's state.
     */
    public void setData(final ProductCard item, int maxLines ,String beseUrl) {
        // A null card returns at once and leaves the row showing whatever it last bound.
        if(item == null ){
            return ;
        }
        if(showLogo == 1){
            headIv.setVisibility(View.VISIBLE);
            ImageLoaderUtils.displayRound(mContext, headIv, item.getBrand_icon());
            nameTv.setText(item.getBrand_name());
            headIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The brand page receives a Brand built from the card and serialized to JSON.
                    // The numeric brand id becomes a string by concatenation.
                    Brand brand = new Brand();
                    brand.setBrand_id(item.getBrand_id()+"");
                    brand.setBrand_name(item.getBrand_name());
                    brand.setLogo(item.getBrand_icon());
                    String str = JsonUtils.toJson(brand);
                    BrandActivity.startAction(mContext, str);
                }
            });
        }else{
            headIv.setVisibility(View.GONE);
            nameTv.setText(item.getTitle());
        }
        // Each literal two-character sequence of backslash and n becomes a real line break, so
        // text stored as a\nb shows on two lines.
        contentTv.setText(item.getMt_doc().replace("\\n","\n"), maxLines);
        if(item.getType().equals(AppConstant.SHARE_TYPE_PRODUCT)) {
            tv_sales.setText(item.getSales() + "");
            tv_sales.setVisibility(View.VISIBLE);
            tv_price.setVisibility(View.VISIBLE);
            tv_income.setVisibility(View.VISIBLE);
            tv_price.setText(FormatUtil.formatFloat(item.getPrice())+"");
            tv_income.setText(FormatUtil.formatFloat(item.getIncome())+"");
            ll_price.setVisibility(View.VISIBLE);
            tv_sales_font.setVisibility(View.VISIBLE);
            btn_tc.setVisibility(View.VISIBLE);
        }else{
            tv_sales.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
            tv_income.setVisibility(View.GONE);
            // INVISIBLE keeps the price row's space in the layout, unlike the other views here,
            // which are hidden with GONE.
            ll_price.setVisibility(View.INVISIBLE);
            tv_sales_font.setVisibility(View.GONE);
            btn_tc.setVisibility(View.GONE);
        }
        tv_share.setText(item.getForward()+"");
        tv_tui_desc.setVisibility(View.GONE);
        iv_set_icon.setVisibility(View.GONE);
        if(!item.getMt_icon().equals("")){
            ImageLoaderUtils.display(mContext, iv_set_icon, item.getMt_icon());
            iv_set_icon.setVisibility(View.VISIBLE);
        }else{
            iv_set_icon.setVisibility(View.GONE);
        }
        if(!item.getMt_desc().equals("")){
            tv_tui_desc.setText(item.getMt_desc());
            tv_tui_desc.setVisibility(View.VISIBLE);
        }else{
            tv_tui_desc.setVisibility(View.GONE);
        }
        // This must run after the two blocks above because it reads the visibility they just set:
        // the recommendation row shows if either the icon or the description shows.
        if(iv_set_icon.getVisibility() == View.VISIBLE || tv_tui_desc.getVisibility() == View.VISIBLE){
            ll_tuijian.setVisibility(View.VISIBLE);
        }else{
            ll_tuijian.setVisibility(View.GONE);
        }
        List<ShareImage> img_list = item.getImg_list();
        final List<BannerMediaItem> list = new ArrayList<>();
        final List<BannerMediaItem> big_photos = new ArrayList<>();
        if(img_list != null && img_list.size() > 0) {
            for (int i = 0; i < img_list.size(); i++) {
                thumb_path = img_list.get(i).getThumb_path();
                // indexOf finds the scheme anywhere in the string, not only at the start. A path
                // without it gets beseUrl prepended with no separator added, so base "B/" and path
                // "img/1.jpg" give "B/img/1.jpg".
                if(thumb_path.indexOf("http://") == -1 && thumb_path.indexOf("https://") == -1) {
                    thumb_path = beseUrl + thumb_path;
                }
                original_path = img_list.get(i).getOriginal_path();
                if(original_path.indexOf("http://") == -1 && original_path.indexOf("https://") == -1) {
                    original_path = beseUrl + original_path;
                }
                // Thumbnails feed the grid and originals feed the full-screen pager, index for
                // index, so a tapped grid position opens the matching original.
                list.add(new BannerMediaItem(thumb_path));
                BannerMediaItem mediaItem = new BannerMediaItem();
                mediaItem.setImageUrl(original_path);
                big_photos.add(mediaItem);
            }
        }

        btn_mt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TempletActivity.startAction(mContext,item.getGoods_id(),item.getBrand_id());
            }
        });
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only type "P" opens the goods page from here. Any other card opens its link only
                // in a type 3 holder and does nothing otherwise.
                if(item.getType().equals("P") ){
                    GoodsActivity.startAction(mContext,item.getGoods_id());
                }else{
                    if(type == 3){ //如果类型为url时跳转到第三方链接
                        WebActivity.startAction(mContext,item.getMedia_url(),"",false,"");
                    }
                }
            }
        });
        switch (type) {
            default:
                if (list.size() > 0) {
                    // The grid takes the full screen width and wraps its content height.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConstant.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                    multiImageView.setLayoutParams(params);
                    multiImageView.setVisibility(View.VISIBLE);
                    multiImageView.setList(list);
                    multiImageView.setOnItemClickListener(new GridImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The cast requires the holder's context to be an Activity.
                            ImagePagerActivity.startImagePagerActivity((Activity) mContext, big_photos, position);
                        }
                    });
                } else {
                    multiImageView.setVisibility(View.GONE);
                }

                break;
            case 3:
                // The first thumbnail is used as the link cover; with no image the cover is cleared.
                if (list.size() > 0) {
                    ImageLoaderUtils.display(mContext, iv_url_image, list.get(0).getImageUrl());
                } else {
                    com.bumptech.glide.Glide.with(mContext).clear(iv_url_image);
                }
                tv_url_title.setText(item.getTitle());
                // The link card and the text tap both open media_url in the web page.
                ll_url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebActivity.startAction(mContext,item.getMedia_url(),"",false,"");
                    }
                });
                break;
            case 2:
                  iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Playback opens straight into full screen with the card's media URL and
                        // an empty title.
                        JZVideoPlayer.startFullscreen(mContext, JZVideoPlayerStandard.class, item.getMedia_url(),"");
                    }
                });
                // The cover image is only loaded when at least one thumbnail exists; otherwise it is cleared.
                if (list.size() > 0) {
                    // Disk strategy ALL caches both the source and the transformed image; a failed
                    // load shows ic_empty_picture.
                    RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(mContext).load(list.get(0).getImageUrl()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).centerCrop().error(R.drawable.ic_empty_picture);
                    requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                    requestBuilder.into(iv_image);

                } else {
                    com.bumptech.glide.Glide.with(mContext).clear(iv_image);
                }
                break;
        }

        btn_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buy button always opens the goods page, whichever label the user level gave
                // it.
                GoodsActivity.startAction(mContext,item.getGoods_id());
            }
        });

        // A live_broadcast of 1 swaps the sales row for the live row; any other value restores the
        // sales row.
        if(item.getLive_broadcast() == 1){
            ll_sales.setVisibility(View.GONE);
            ll_live.setVisibility(View.VISIBLE);
            tv_live_desc.setText(item.getLive_broadcast_desc());
            // The bundled live drawable is loaded on each live bind without the memory cache.
            com.bumptech.glide.Glide.with(mContext)
                    .load(Integer.valueOf(R.drawable.live))
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(iv_live);
            ll_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored listener is only tested for null here and never called, so with
                    // no listener set the tap does nothing. The user id is read at tap time.
                    if(onItemClickListener != null){
                        ShareUtil.launchMiniProgram(mContext, application.getCurrentUser().getUserId(),item.getLive_room_id(),item.getGoods_id());

                    }
                }
            });

        }else{

            ll_sales.setVisibility(View.VISIBLE);
            ll_live.setVisibility(View.GONE);

        }
        // The rebate and income rows show only for values above zero. An income of 0 hides
        // ll_income even for a product card whose income text was set above.
        if(item.getRebate_point() > 0){
            tv_rebate_point.setText(item.getRebate_point()+"");
            ll_rebate_point.setVisibility(View.VISIBLE);
        }else{
            ll_rebate_point.setVisibility(View.GONE);
        }
        if(item.getIncome() > 0){
            ll_income.setVisibility(View.VISIBLE);
        }else{
            ll_income.setVisibility(View.GONE);
        }
    }



    /**
     * Replaces the listener given at creation. It only gates the live-room tap, so the change
     * takes effect on the next tap without a rebind.
     */
    public void setOnItemClickListener(GoodsBarListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
