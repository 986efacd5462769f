/*
 * Shows the introduction page of one product inside GoodsActivity. initView parses ProductInfo
 * JSON from the fragment arguments and fills the bound views via setView and setProductInfo, which
 * may start a one-second Timer whose ticks reach viewHandler to redraw the sale countdown. A long
 * press on an image in the detail WebView sets currentMedia and opens a share menu. The chosen
 * button sets currentShareType, and download fetches the file with FileDownloader, then saves it
 * to the gallery and toasts or shares it. Coupon claims and recommended goods go through
 * SoapManager, and onDetach stops the timer.
 */
package com.jp.mt.ui.goods.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.codingending.popuplayout.PopupLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.brand.activity.BrandActivity;
import com.jp.mt.ui.brand.bean.Brand;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.coupon.adapter.CouponGetListAdapter;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.adapter.GoodsShopListAdapter;
import com.jp.mt.ui.goods.bean.ProductComment;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.goods.widgets.GlideImageLoader;
import com.jp.mt.ui.main.adapter.RecoomendListAdapter;
import com.jp.mt.ui.main.bean.RecommendProduct;
import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.widget.MarqueeTextView;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mt.mmt.R;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jiguang.chat.utils.ToastUtil;

/**
 * Must be attached to a Context implementing OnFragmentInteractionListener and hosted in
 * GoodsActivity: onAttach enforces the first, and several methods cast getActivity() to
 * GoodsActivity.
 */
public class GoodsIntroFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onAttach from the host context and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Its height is set to AppConstant.screenWidth in setView, and its content is filled by
     * setBanner.
     */
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.ll_banner)
    LinearLayout ll_banner;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_original_price)
    TextView tv_original_price;
    @Bind(R.id.tv_income_dl)
    TextView tv_income_dl;
    /**
     * Hidden in setProductInfo when income is positive; otherwise the income texts are hidden
     * instead.
     */
    @Bind(R.id.iv_lock)
    LinearLayout iv_lock;
    @Bind(R.id.tv_income_txt)
    TextView tv_income_txt;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_introduce)
    TextView tv_introduce;
    @Bind(R.id.tv_remind)
    TextView tv_remind;
    @Bind(R.id.tv_spce)
    TextView tv_spce;
    @Bind(R.id.tv_deliver_time)
    TextView tv_deliver_time;
    @Bind(R.id.tv_forward)
    TextView tv_forward;
    @Bind(R.id.tv_sales)
    TextView tv_sales;
    @Bind(R.id.tv_comment_count)
    TextView tv_comment_count;


    @Bind(R.id.rv_tuijian)
    RecyclerView rv_tuijian;
    @Bind(R.id.ll_comment)
    LinearLayout ll_comment;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.tv_comment_content)
    TextView tv_comment_content;
    @Bind(R.id.iv_brand_image)
    ImageView iv_brand_image;
    @Bind(R.id.tv_brand_name)
    TextView tv_brand_name;
    @Bind(R.id.tv_brand_goods)
    TextView tv_brand_goods;
    @Bind(R.id.ll_remind)
    LinearLayout ll_remind;
    @Bind(R.id.iv_brand_self)
    ImageView iv_brand_self;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_vip)
    TextView tv_vip;
    @Bind(R.id.ll_live)
    LinearLayout ll_live;
    @Bind(R.id.tv_live_desc)
    TextView tv_live_desc;
    @Bind(R.id.iv_live)
    ImageView iv_live;
    /**
     * Shows the page from getDetail_url and is the long-press source for image sharing.
     */
    @Bind(R.id.wvWebView)
    WebView wvWebView;
    @Bind(R.id.ll_time)
    LinearLayout ll_time;

    @Bind(R.id.ll_time_item)
    LinearLayout ll_time_item;
    @Bind(R.id.ll_huodong)
    LinearLayout ll_huodong;
    @Bind(R.id.ll_rush_price)
    LinearLayout ll_rush_price;
    @Bind(R.id.tv_rush_price)
    TextView tv_rush_price;
    @Bind(R.id.ll_day_hour_minute)
    LinearLayout ll_day_hour_minute;
    @Bind(R.id.tv_count_down)
    TextView tv_count_down;
    @Bind(R.id.tv_hour)
    TextView tv_hour;
    @Bind(R.id.tv_minute)
    TextView tv_minute;
    @Bind(R.id.tv_second)
    TextView tv_second;

    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ll_shop_use)
    LinearLayout ll_shop_use;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.tv_shop_use_desc)
    TextView tv_shop_use_desc;
    /**
     * Created only when shop_use is 1.
     */
    private GoodsShopListAdapter shopListAdapter;
    @Bind(R.id.tv_notice)
    MarqueeTextView tv_notice;
    @Bind(R.id.ll_coupon_info)
    LinearLayout ll_coupon_info;
    @Bind(R.id.ll_coupon_detail)
    LinearLayout ll_coupon_detail;
    @Bind(R.id.tv_coupon_desc)
    TextView tv_coupon_desc;
    /**
     * Lives in the coupon popup, not in the fragment layout, so setCouponPanel finds it with
     * findViewById instead of binding it; it stays null if the product has no coupons.
     */
    private RecyclerView rv_coupon;
    @Bind(R.id.ll_like)
    LinearLayout ll_like;
    @Bind(R.id.ll_new)
    LinearLayout ll_new;
    @Bind(R.id.ll_rebate_point)
    LinearLayout ll_rebate_point;
    @Bind(R.id.tv_rebate_point)
    TextView tv_rebate_point;

    /**
     * Banner thumbnails; bigImages holds the full-size versions at the same indices, so a banner
     * position can be passed straight to ImagePagerActivity.
     */
    private List<com.youth.banner.bean.BannerMediaItem> images;
    private List<com.youth.banner.bean.BannerMediaItem> bigImages;
    private RecoomendListAdapter mRecoomendListAdapter;

    /**
     * Empty list handed to RecoomendListAdapter in setView; results arrive later through setData.
     */
    private List<RecommendProduct> tj_datas = new ArrayList<>();
    private int real_height;
    /**
     * Created by createTimer only when a countdown is under one day, and cancelled in onDetach.
     */
    private Timer timer; // 定时器
    /**
     * Latest split of the remaining time: element 0 is shown as a day count, and elements 1 to 3
     * fill the hour, minute and second boxes.
     */
    private long[] timePart;
    /**
     * Offset from TimeUtil.timeDiffMillisecond(system_time), computed once in setProductInfo for
     * rush sales and reused by every rush calculation, including the timer ticks; it stays 0 for
     * other sale types.
     */
    private long timeDiffMillisecond = 0L;
    private PopupLayout popupProgressLayout;
    private PopupLayout popupShareLayout;
    /**
     * Relabelled for the media type in showShareLayout before the menu opens.
     */
    private TextView tv_share_panel_download; // 下载
    private FrameLayout.LayoutParams mFrameLayoutParams;
    private PopupLayout popupLayout;
    /**
     * Replaced with a new instance after a coupon is claimed.
     */
    private CouponGetListAdapter couponAdapter;

    /**
     * These three views belong to the progress popup and are found in initShareLayout; download
     * and its progress callback rewrite them.
     */
    private TextView tv_progress_title;
    private TextView tv_progress;
    private DonutProgress mDonutProgress;

    @Override
    protected int getLayoutResource() {
        return R.layout.goods_intro_fragment;
    }

    @Override
    public void initPresenter() {

    }

    private int banner_height;
    private int scrollY;
    private AppApplication application;

    /**
     * Order matters here. application must be assigned first because setView reads it. setView
     * parses the product and fills the views before the WebView client and popups are created.
     * setOnLongClick relies on popupShareLayout and tv_share_panel_download, which initShareLayout
     * creates just before it.
     */
    @Override
    protected void initView() {
        application = (AppApplication) getActivity().getApplication();

        int statusBarHeight = ((GoodsActivity) getActivity()).getStatusBarHeight();
        GoodsActivity activity = (GoodsActivity) getActivity();
        GoodsActivity.dp2px(16.0F);
        // Pushes the top row below the status bar by the height GoodsActivity reports.
        ll_top.setPadding(0, statusBarHeight, 0, 0);
        setView();
        setTopPaddingHeight();

        wvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Loads every link in this same WebView and returns true, so navigation stays inside
            // the page view; the null check covers a callback arriving after unbind has cleared
            // the field.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (wvWebView != null) {
                    wvWebView.loadUrl(url);
                }
                return true;
            }

        });
        // JavaScript and DOM storage are switched on for the detail page's scripts.
        wvWebView.getSettings().setJavaScriptEnabled(true);
        wvWebView.getSettings().setDomStorageEnabled(true);
        initShareLayout();

        setOnLongClick();
    }


    private ProductInfo productInfo;

    /**
     * Stores the product and copies it into the views. Sale type "rush" checks the server-adjusted
     * start time: once started, it counts down to the end and hides the rush price; before that,
     * it counts down to the start and shows the rush price. "preview" counts down to
     * pre_sale_time, and any other or null type hides the time and activity rows. The per-second
     * timer starts only when the countdown is under one day.
     */
    private void setProductInfo(ProductInfo productInfo) {
        this.productInfo = productInfo;
        tv_price.setText(productInfo.getPrice() + "");
        if (productInfo.getSale_type() != null) {
            if (productInfo.getSale_type().equals("rush")) {
                tv_original_price.setText("￥" + productInfo.getOriginal_price());
                // ORs in the strike-through flag while keeping the paint's other flags, so the
                // original price is shown crossed out.
                tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_original_price.setVisibility(View.VISIBLE);
            } else if (productInfo.getSale_type().equals("preview")) {
                tv_original_price.setVisibility(View.GONE);
            } else {
                tv_original_price.setVisibility(View.GONE);
            }
            if (productInfo.getSale_type().equals("rush")) {
                //是否活动中
                ll_time.setVisibility(View.VISIBLE);
                ll_huodong.setVisibility(View.VISIBLE);
                timeDiffMillisecond = TimeUtil.timeDiffMillisecond(productInfo.getSystem_time());
                if (TimeUtil.compareDateSystemDiff(productInfo.getRush_start_time(), timeDiffMillisecond) == -1) {// 活动进行中，倒计时至结束
                    timePart = TimeUtil.timeDiffPart(productInfo.getRush_end_time(), timeDiffMillisecond);

                    // Worked case: a timePart of {2, …} shows the day count, hides the
                    // hour/minute/second row and starts no timer; {0, 5, 3, 9} shows the row,
                    // writes 5, 3 and 9 through fillZero and starts the one-second timer.
                    if (timePart[0] > 0) {
                        tv_count_down.setText("距结束还有" + timePart[0] + "天");
                        ll_day_hour_minute.setVisibility(View.GONE);
                    } else {
                        tv_count_down.setText("距结束");
                        ll_day_hour_minute.setVisibility(View.VISIBLE);
                        tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                        tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                        tv_second.setText(TimeUtil.fillZero(timePart[3]));
                        createTimer();
                    }
                    ll_rush_price.setVisibility(View.GONE);
                } else {
                    timePart = TimeUtil.timeDiffPart(productInfo.getRush_start_time(), timeDiffMillisecond);

                    if (timePart[0] > 0) {
                        tv_count_down.setText("距开始还有" + timePart[0] + "天");
                        ll_day_hour_minute.setVisibility(View.GONE);
                    } else {
                        tv_count_down.setText("距开始");
                        ll_day_hour_minute.setVisibility(View.VISIBLE);
                        tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                        tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                        tv_second.setText(TimeUtil.fillZero(timePart[3]));
                        createTimer();
                    }
                    tv_rush_price.setText("￥" + productInfo.getRush_sell_price());
                    ll_rush_price.setVisibility(View.VISIBLE);
                }


            } else if (productInfo.getSale_type().equals("preview")) {

                //是否活动中
                ll_time.setVisibility(View.VISIBLE);
                ll_huodong.setVisibility(View.VISIBLE);
                // Preview uses the one-argument timeDiffPart, without timeDiffMillisecond.
                timePart = TimeUtil.timeDiffPart(productInfo.getPre_sale_time());

                if (timePart[0] > 0) {
                    tv_count_down.setText("距开始还有" + timePart[0] + "天");
                    ll_day_hour_minute.setVisibility(View.GONE);
                } else {
                    tv_count_down.setText("距开始");
                    ll_day_hour_minute.setVisibility(View.VISIBLE);
                    tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                    tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                    tv_second.setText(TimeUtil.fillZero(timePart[3]));
                    createTimer();
                }


            } else {
                ll_time.setVisibility(View.GONE);
                ll_huodong.setVisibility(View.GONE);
            }
        } else {
            ll_time.setVisibility(View.GONE);
            ll_huodong.setVisibility(View.GONE);
        }


        // Income above 0 hides iv_lock and keeps the income texts; 0 or less hides the income
        // texts and leaves iv_lock as laid out.
        if (productInfo.getIncome() > 0) {
            iv_lock.setVisibility(View.GONE);
        } else {

            tv_income_dl.setVisibility(View.GONE);
            tv_income_txt.setVisibility(View.GONE);
        }
        if (productInfo.getRebate_point() > 0) {
            tv_rebate_point.setText(productInfo.getRebate_point() + "");
            ll_rebate_point.setVisibility(View.VISIBLE);
        } else {
            ll_rebate_point.setVisibility(View.GONE);
        }
        tv_income_dl.setText(productInfo.getIncome() + "");
        tv_title.setText(productInfo.getTitle());
        tv_introduce.setText(productInfo.getIntroduce());
        // A null or empty remind hides the whole remind row; otherwise the text is set and the row
        // keeps its layout visibility.
        if (productInfo.getRemind() == null || productInfo.getRemind().equals("")) {
            ll_remind.setVisibility(View.GONE);
        } else {
            tv_remind.setText(productInfo.getRemind());
        }
        // The two spec strings are joined directly, with no separator.
        tv_spce.setText(productInfo.getGoods_spce1() + productInfo.getGoods_spce2());
        tv_deliver_time.setText(productInfo.getDeliver_time());
        // Appending "" turns the value into a String before Html.fromHtml renders its simple tags
        // as styled text.
        tv_forward.setText(Html.fromHtml(productInfo.getForward_desc() + ""));
        tv_sales.setText(Html.fromHtml(productInfo.getSales_desc() + ""));

        ProductComment comment = productInfo.getComment();
        // A positive comment_count fills the preview row; 0 hides ll_comment, though the count
        // label further down is still set.
        if (comment.getComment_count() > 0) {
            tv_comment_content.setText(comment.getContent());
            tv_nick_name.setText(comment.getNick_name());
            ImageLoaderUtils.display(getContext(), iv_head, comment.getHeadimgurl());
        } else {
            ll_comment.setVisibility(View.GONE);
        }
        ImageLoaderUtils.display(getContext(), iv_brand_image, productInfo.getBrand_icon());
        tv_brand_name.setText(productInfo.getBrand_name());
        tv_brand_goods.setText(productInfo.getBrand_goods() + "件商品在售");
        // Only a brand_self of exactly 1 shows the badge.
        if (productInfo.getBrand_self() == 1) {
            iv_brand_self.setVisibility(View.VISIBLE);
        } else {
            iv_brand_self.setVisibility(View.GONE);
        }
        tv_comment_count.setText("（" + comment.getComment_count() + "）");
        // setBanner rebuilds images and bigImages from scratch on every call.
        setBanner(productInfo);

        // 1为开通
        if (productInfo.getLive_broadcast() == 1) {
            ll_live.setVisibility(View.VISIBLE);
            tv_live_desc.setText(productInfo.getLive_broadcast_desc());
            Glide.with(getContext())
                    .load(R.drawable.live)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .into(iv_live);
            // The listener is attached only when live_broadcast is 1; a click opens the live room
            // through ShareUtil with the current user id, the product's live room id and its goods
            // id.
            ll_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareUtil.launchMiniProgram(getContext(), application.getCurrentUser().getUserId(), productInfo.getLive_room_id(), productInfo.getGoods_id());
                }
            });
        }
        wvWebView.loadUrl(productInfo.getDetail_url());


        // The shop section appears only for shop_use 1; tv_time shows the use start and end times
        // joined around "至".
        if (productInfo.getShop_use() == 1) {
            ll_shop_use.setVisibility(View.VISIBLE);
            tv_time.setText(productInfo.getUse_start_time() + " " + "至" + " " + productInfo.getUse_end_time());
            shopListAdapter = new GoodsShopListAdapter(getContext(), productInfo.getShop_list(), this, null, null);
            recyclerView.setAdapter(shopListAdapter);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(shopListAdapter);
            shopListAdapter.notifyDataSetChanged();
            tv_shop_use_desc.setText(productInfo.getShop_use_desc());
        }
        // Shown only for a non-empty notice; otherwise tv_notice keeps whatever visibility the
        // layout gives it.
        String notice = productInfo.getNotice();
        if (notice != null && !notice.equals("")) {
            tv_notice.setText(notice);
            tv_notice.setVisibility(View.VISIBLE);
        }
        // The coupon row and popup are built only for a non-empty coupon list; popupLayout, used
        // by the ll_coupon_detail click, is assigned nowhere else.
        if (productInfo.getCoupon_list() != null && productInfo.getCoupon_list().size() > 0) {
            ll_coupon_info.setVisibility(View.VISIBLE);
            tv_coupon_desc.setText(productInfo.getCoupon_desc());
            setCouponPanel();
        }

    }


    /**
     * Builds two popups: the share menu and a progress panel. The share buttons map to
     * currentShareType -1 (download only), 0 and 1, and all three then call download. tv_cancel
     * matches no case and only reaches the shared hide call. Dismissing the progress panel pauses
     * the download whose id is held in downloadVideoId.
     */
    private void initShareLayout() {
        View shareView = View.inflate(getContext(), R.layout.layout_common_media_share_menu, null);
        popupShareLayout = PopupLayout.init(getContext(), shareView);
        popupShareLayout.setUseRadius(true);

        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_download: // 仅下载
                        GoodsIntroFragment.this.currentShareType = -1;
                        download();
                        break;
                    case R.id.iv_pyq: // 分享到朋友圈
                        GoodsIntroFragment.this.currentShareType = 0;
                        download();
                        break;
                    case R.id.iv_wechat: // 分享到微信
                        GoodsIntroFragment.this.currentShareType = 1;
                        download();
                        break;
                }
                // Runs for every button, so the share menu closes right after download has opened
                // the progress panel.
                popupShareLayout.hide();
            }
        };
        tv_share_panel_download = (TextView) shareView.findViewById(R.id.iv_download);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(shareListener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(shareListener);
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(shareListener);
        tv_share_panel_download.setOnClickListener(shareListener);


        View progressView = View.inflate(getContext(), R.layout.layout_progress, null);
        popupProgressLayout = PopupLayout.init(getContext(), progressView);
        popupProgressLayout.setCancelable(false);
        tv_progress_title = (TextView) progressView.findViewById(R.id.tv_title);
        tv_progress = (TextView) progressView.findViewById(R.id.tv_proress);
        mDonutProgress = (DonutProgress) progressView.findViewById(R.id.donut_progress);


        popupProgressLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
                cancelDownloads();
            }
        });
    }


    /**
     * Id returned by task.start() for the latest download; cancelDownloads pauses that id. Only
     * one id is kept, so a new download replaces it.
     */
    private int downloadVideoId;

    /**
     * Reads currentMedia, which showShareLayout must have set. It picks the video URL for "video"
     * items and the image URL otherwise, resets and shows the progress panel, then starts a
     * FileDownloader task that writes to AppConstant.imagePath plus the URL's last path segment.
     */
    private void download() {
        if (currentMedia.getType().equals("video")) {
            tv_progress_title.setText("下载视频");
        } else {
            tv_progress_title.setText("下载图片");
        }

        mDonutProgress.setText("0.00%");
        mDonutProgress.setProgress(0);
        showDownLoadProgress();
        String imagePath = AppConstant.imagePath;
        String image_net_url = currentMedia.getImageUrl();
        if (currentMedia.getType().equals("video")) {
            image_net_url = currentMedia.getVideoUrl();
        }

        // Example: a URL ending in "media/2/pic.jpg" gives s1 "pic.jpg"; String.split drops
        // trailing empty parts, so a URL ending in "/" yields the segment before that slash.
        String[] s = image_net_url.split("/");
        String s1 = s[s.length - 1];
        final String savePath = imagePath + s1;

        FileDownloadListener downloadListener = new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The percentage is soFarBytes over totalBytes times 100 in float, so 512 of 2048
                // bytes gives 25; the donut's max is reset to totalBytes on each call, so its
                // progress value stays in bytes.
                tv_progress.setText(FormatUtil.formatFloat(soFarBytes / (totalBytes * 1.0f) * 100) + "%");
                mDonutProgress.setMax(totalBytes);
                mDonutProgress.setProgress(soFarBytes);
                mDonutProgress.setText(FormatUtil.formatFloat(soFarBytes / (totalBytes * 1.0f) * 100) + "%");
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {

                popupProgressLayout.dismiss();
                // 保存到相册
                GalleryUtil.saveToGallery(getContext(), task.getPath(), "IMAGE");

                // Share type -1 only posts a toast through viewHandler. For 0 and 1, a video just
                // shows a dialog asking the user to share it from the album, while an image is
                // passed as savePath to ShareUtils.share with the share type.
                if (currentShareType == -1) { // 仅下载
                    sendViewCommand(MSG_DOWNLOAD_FINISH);
                } else if (currentShareType == 0) {// 分享到朋友圈
                    if (currentMedia.getType().equals("video")) {
                        ShareUtil.showShareDialog(getContext(), "视频已下载，\n请前往微信打开朋友圈，\n选择相册中视频分享！");
                    } else {
                        ShareUtils.share(currentShareType, "", "", savePath, savePath);
                    }
                } else {
                    if (currentMedia.getType().equals("video")) {
                        ShareUtil.showShareDialog(getContext(), "视频已下载，\n请前往微信，选择相册中视频分享！");
                    } else {
                        ShareUtils.share(currentShareType, "", "", savePath, savePath);
                    }
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // Errors close the progress popup and show the exception message in a toast.
                popupProgressLayout.dismiss();
                ToastUtil.shortToast(getContext(), e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        BaseDownloadTask task = FileDownloader.getImpl().create(image_net_url);
        // With false, savePath is treated as the target file rather than a directory; the same
        // listener receives every callback for this task.
        task.setPath(savePath, false).setListener(downloadListener);
        // The returned id is what cancelDownloads later pauses.
        downloadVideoId = task.start();
    }

    private void showDownLoadProgress() {
        popupProgressLayout.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * Called from the progress panel's dismiss listener.
     */
    private void cancelDownloads() {
        FileDownloader.getImpl().pause(downloadVideoId);
    }

    /**
     * -1 means download only, and 0 and 1 select the two share actions; the share buttons set it
     * right before download, and the completion callback reads it.
     */
    private int currentShareType = -1;


    /**
     * Dispatches by view id. ll_new, and tv_vip for non-VIP users, open WebActivity with the app's
     * newcomer or VIP page and that entry's JSON as share info. ll_brand opens BrandActivity with
     * a Brand built from the product. tv_comment_more posts OPEN_PRODUCT_COMMENT with "2".
     * ll_guige, and tv_vip for VIP users, ask GoodsActivity to show a panel. ll_coupon_detail
     * opens the coupon popup from the bottom.
     */
    @Override
    @OnClick({R.id.ll_brand, R.id.tv_comment_more, R.id.ll_guige, R.id.tv_vip, R.id.ll_coupon_detail, R.id.ll_new})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_new:
                String url = application.getAppInfo().getNewcomer().getUrl();
                String shareInfo = JsonUtils.toJson(application.getAppInfo().getNewcomer());
                WebActivity.startAction(getActivity(), url, application.getAppInfo().getNewcomer().getTitle(), false, shareInfo);
                break;
            case R.id.ll_brand:
                Brand brand = new Brand();
                brand.setBrand_id(productInfo.getBrand_id() + "");
                brand.setBrand_name(productInfo.getBrand_name());
                brand.setLogo(productInfo.getBrand_icon());
                String statJson = JsonUtils.toJson(brand);
                BrandActivity.startAction(getContext(), statJson);
                break;
            case R.id.tv_comment_more:
                mRxManager.post(AppConstant.OPEN_PRODUCT_COMMENT, "2");
                break;
            case R.id.ll_guige:
                ((GoodsActivity) getActivity()).showGuigePanel(true);
                break;
            case R.id.tv_vip:

                // A group_id above 1 gets the price panel with the product's price_url; 0 or 1 is
                // sent to the VIP page. setView applies the same test when it relabels tv_vip.
                if (application.getCurrentUser().getGroup_id() > 1) {
                    ((GoodsActivity) getActivity()).showPricePanel(true, productInfo.getPrice_url());
                } else {
                    String vip_url = application.getAppInfo().getVip().getUrl();
                    String vip_shareInfo = JsonUtils.toJson(application.getAppInfo().getVip());
                    WebActivity.startAction(getActivity(), vip_url, application.getAppInfo().getVip().getTitle(), false, vip_shareInfo);
                }
                break;
            case R.id.ll_coupon_detail:
                popupLayout.show(PopupLayout.POSITION_BOTTOM);
                break;
        }
    }

    /**
     * Throws RuntimeException when the host context does not implement
     * OnFragmentInteractionListener, so the fragment cannot attach to any other host.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Rebuilds the banner media: an optional video item first, then one thumbnail per img_list
     * entry in images and the matching original in bigImages. Because the video item goes into
     * both lists, index i refers to the same media in each. The banner does not auto-play, and a
     * video tap, banner click or page change first calls JZVideoPlayer.backPress.
     */
    private void setBanner(ProductInfo productInfo) {
        images = new ArrayList<>();
        bigImages = new ArrayList<>();
        com.youth.banner.bean.BannerMediaItem mediaItem = new com.youth.banner.bean.BannerMediaItem();
        // The video item is added when isNullStr(video_url, true) returns true; it carries
        // cover_img as its image URL and is typed "video".
        if (StringUtils.isNullStr(productInfo.getVideo_url(), true)) {
            mediaItem.setImageUrl(productInfo.getCover_img());
            mediaItem.setVideoUrl(productInfo.getVideo_url());
            mediaItem.setType("video");
            images.add(mediaItem);
            bigImages.add(mediaItem);
        }
        // Example: with a video and two images, images is [video, thumb0, thumb1] and bigImages is
        // [video, orig0, orig1], so clicking position 2 opens orig1.
        for (int i = 0; i < productInfo.getImg_list().size(); i++) {
            com.youth.banner.bean.BannerMediaItem mediaItem1 = new com.youth.banner.bean.BannerMediaItem(productInfo.getImg_list().get(i).getThumb_path());
            images.add(mediaItem1);

            com.youth.banner.bean.BannerMediaItem mediaItem2 = new com.youth.banner.bean.BannerMediaItem(productInfo.getImg_list().get(i).getOriginal_path());
            bigImages.add(mediaItem2);
        }

        //设置监听视频的回调
        cn.jzvd.JZVideoListener videoListener = new cn.jzvd.JZVideoListener() {
            @Override
            public void onSurfaceLongClick() {

            }

            // Opens the pager at 0, the video's slot, since the video is always first when
            // present.
            @Override
            public void onSurfaceClick() {
                JZVideoPlayer.backPress();
                ImagePagerActivity.startImagePagerActivity(GoodsIntroFragment.this.getActivity(), bigImages, 0);
            }

            @Override
            public void onPrepared() {

            }
        };
        banner.setJZVideoListener(videoListener);
        banner.setImages(images)
                .setImageLoader(new GlideImageLoader())
                .isAutoPlay(false)
                .setBannerStyle(2)
                .start();
        //设置点击事件
        com.youth.banner.listener.OnBannerListener listener = new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                JZVideoPlayer.backPress();
                ImagePagerActivity.startImagePagerActivity(GoodsIntroFragment.this.getActivity(), bigImages, position);
            }

            @Override
            public void OnBannerLongClick(int position) {

            }
        };
        banner.setOnBannerListener(listener);
        // 选中
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                JZVideoPlayer.backPress();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Cancels the countdown Timer so no more ticks are posted, purges its queue and drops the
     * reference; mListener is cleared as well.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * checkPermissions returns true when CALL_PHONE is not granted on API 23 and above; in that
     * case this call only requests the permission with request code 1 and does not dial.
     */
    public void callShop(String phone) {
        if (checkPermissions()) {
            requestPermissions();
        } else {
            call(phone);
        }
    }

    /**
     * With SDK_INT 22 or lower it always returns false, so callShop dials directly.
     */
    private boolean checkPermissions() {
        return Build.VERSION.SDK_INT > 22 && (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, 1);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call;
     * FLAG_ACTIVITY_NEW_TASK starts it in a new task.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /* 创建定时器 */
    private void createTimer() {
        // Each call makes a new Timer and overwrites the field. The task runs on the Timer's own
        // thread, so it only posts MSG_FLUSH_TIMES and leaves the view updates to viewHandler.
        timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                sendViewCommand(MSG_FLUSH_TIMES);
            }
        };
        // 开始 0秒 间隔1秒执行
        timer.schedule(task, 0, 1000);
    }

    /* 发送视图刷新命令 */
    public void sendViewCommand(int what) {
        // Takes a pooled Message from viewHandler and queues it; handleMessage then runs on the
        // thread whose looper viewHandler was created with.
        Message msg = viewHandler.obtainMessage();
        msg.what = what;
        viewHandler.sendMessage(msg);
    }

    /* 视图处理服务 */
    private static final int MSG_FLUSH_TIMES = 0;
    private static final int MSG_DOWNLOAD_FINISH = 3;
    /**
     * Set through showShareLayout on a long press and read by download, its completion callback
     * and MSG_DOWNLOAD_FINISH, so a new long press during a download changes what those later
     * steps read.
     */
    private com.youth.banner.bean.BannerMediaItem currentMedia; // 当前下载的媒体
    /**
     * On each tick, the rush type recomputes against timeDiffMillisecond and switches from the
     * start countdown to the end countdown once the start passes, showing the rush price only
     * before the start. Preview recomputes toward pre_sale_time, and other types hide the rows.
     * The boxes are rewritten only while the day part is 0 or less. Exceptions, such as a null
     * productInfo or sale type, are caught and printed rather than thrown.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FLUSH_TIMES:// 刷新计时器剩余时间
                    try {
                        // Example: a rush sale that has started, with 3 h 2 min 1 s left until the
                        // end, gives a timePart of {0, 3, 2, 1}, so the boxes show 3, 2 and 1
                        // through fillZero and the rush price row stays hidden.
                        if (GoodsIntroFragment.this.productInfo.getSale_type().equals("rush")) {
                            if (TimeUtil.compareDateSystemDiff(productInfo.getRush_start_time(), timeDiffMillisecond) == -1) {// 活动进行中
                                timePart = TimeUtil.timeDiffPart(productInfo.getRush_end_time(), timeDiffMillisecond);
                                if (timePart[0] <= 0) {// 不足一天
                                    tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                                    tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                                    tv_second.setText(TimeUtil.fillZero(timePart[3]));
                                }
                                ll_rush_price.setVisibility(View.GONE);
                            } else {

                                timePart = TimeUtil.timeDiffPart(productInfo.getRush_start_time(), timeDiffMillisecond);
                                if (timePart[0] <= 0) {// 不足一天
                                    tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                                    tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                                    tv_second.setText(TimeUtil.fillZero(timePart[3]));
                                }
                                ll_rush_price.setVisibility(View.VISIBLE);
                            }
                        } else if (GoodsIntroFragment.this.productInfo.getSale_type().equals("preview")) {
                            ll_rush_price.setVisibility(View.GONE);
                            timePart = TimeUtil.timeDiffPart(productInfo.getPre_sale_time());
                            if (timePart[0] <= 0) {// 不足一天
                                tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                                tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                                tv_second.setText(TimeUtil.fillZero(timePart[3]));
                            }
                        } else {
                            ll_time.setVisibility(View.GONE);
                            ll_huodong.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_DOWNLOAD_FINISH:
                    // Uses the type of the media that finished downloading to pick the video or
                    // image wording.
                    if (currentMedia.getType().equals("video")) {
                        ToastUitl.showShort("视频已下载到手机相册");
                    } else {
                        ToastUitl.showShort("图片已下载到手机相册");
                    }
                    break;
            }
        }
    };

    /**
     * Parses the response as a BaseResult of a CommonList of RecommendProduct and passes its list
     * to the adapter; any parse failure or missing data is printed and leaves the grid as it was.
     */
    private void setTuijianList(String json) {
        try {
            BaseResult<CommonList<RecommendProduct>> result = (BaseResult<CommonList<RecommendProduct>>) JsonUtils.fromJson(json, new TypeToken<BaseResult<CommonList<RecommendProduct>>>() {
            }.getType());
            mRecoomendListAdapter.setData(result.getData().getList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests page 1 of GetLikeProductList for the given user with goods_id "0". Only onSuccess
     * does anything, so a failed request leaves the grid empty. setView calls this only when
     * show_recommend_goods is 1.
     */
    public void getTuijianGoods(final Context context, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("goods_id", "0");
        params.put("userId", userId + "");
        params.put("pageIndex", "1");
        soapManager.post(context, "GetLikeProductList", params, new ResponseCallback(0) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable e) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String response, int tag) {
                GoodsIntroFragment.this.setTuijianList(response);
            }
        });
    }

    /**
     * Fixes tv_tips at 40dp, converted to pixels by GoodsActivity.dp2px, whatever height the
     * layout gave it.
     */
    private void setTopPaddingHeight() {
        ViewGroup.LayoutParams params = tv_tips.getLayoutParams();
        GoodsActivity activity = (GoodsActivity) getActivity();
        params.height = GoodsActivity.dp2px(40.0f);
        tv_tips.setLayoutParams(params);
    }


    /**
     * Parses the "productInfo" argument and fills the views. A parse failure is printed and leaves
     * productInfo null and the product views as laid out. The recommend grid and the flag-driven
     * visibility below are still set up either way. Requires getArguments() to be non-null and
     * application to be assigned.
     */
    private void setView() {
        String data = getArguments().getString("productInfo");
        try {
            BaseResult<ProductInfo> result = (BaseResult<ProductInfo>) JsonUtils.fromJson(data, new TypeToken<BaseResult<ProductInfo>>() {
            }.getType());
            setProductInfo(result.getData());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRecoomendListAdapter = new RecoomendListAdapter(getContext(), tj_datas);
        rv_tuijian.setHasFixedSize(true);
        // Three columns, laid out vertically; nested scrolling is off, so the grid moves with the
        // outer page instead of scrolling on its own.
        rv_tuijian.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        rv_tuijian.setAdapter(mRecoomendListAdapter);
        rv_tuijian.setNestedScrollingEnabled(false);

        if (application.getAppInfo().getShow_recommend_goods() == 1) {
            ll_like.setVisibility(View.VISIBLE);
            getTuijianGoods(getContext(), application.getCurrentUser().getUserId());
        } else {
            ll_like.setVisibility(View.GONE);
        }

        // Same group_id test as the tv_vip case in onClick.
        if (application.getCurrentUser().getGroup_id() > 1) {
            tv_vip.setText("VIP价格");
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        // Sets the banner height to AppConstant.screenWidth pixels, which makes it square when it
        // spans the screen width.
        params.height = AppConstant.screenWidth;
        banner.setLayoutParams(params);

        // An OpenMineVipBar of 0 hides both the VIP and newcomer entries.
        if (application.getAppConfig().getOpenMineVipBar() == 0) {
            tv_vip.setVisibility(View.GONE);
            ll_new.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates the coupon popup, wires its cancel button to hide it and fills rv_coupon with the
     * product's coupons; each coupon's button calls getCoupon with that coupon's id.
     * setProductInfo calls it only for a non-empty coupon list.
     */
    private void setCouponPanel() {
        View couponView = View.inflate(getContext(), R.layout.layout_coupon_panel, null);
        popupLayout = PopupLayout.init(getContext(), couponView);
        popupLayout.setUseRadius(false);

        View.OnClickListener couponListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        popupLayout.hide();
                        break;
                }
            }
        };
        couponView.findViewById(R.id.tv_cancel).setOnClickListener(couponListener);
        CouponGetListAdapter.OnLineClickListener listener = new CouponGetListAdapter.OnLineClickListener() {
            @Override
            public void onButtonClick(int id) {
                getCoupon(GoodsIntroFragment.this.getContext(), id);
            }
        };
        couponAdapter = new CouponGetListAdapter(getContext(), productInfo.getCoupon_list());
        couponAdapter.setmOnLineClickListener(listener);

        rv_coupon = (RecyclerView) couponView.findViewById(R.id.rv_coupon);
        rv_coupon.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_coupon.setAdapter(couponAdapter);
        couponAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a progress dialog, then posts GetCoupon for the current user with source "ANDROID".
     * Success and failure both stop the dialog themselves, since onFinish does nothing. On
     * resultCode 1, the popup closes, a success toast shows, every coupon whose id equals ids is
     * marked user_get 1, and a new adapter over the same list goes on rv_coupon. Any other code
     * shows resultDesc, and parse exceptions are swallowed.
     */
    public void getCoupon(final Context context, final int ids) {
        startProgressDialog("领取优惠券");
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("couponId", ids + "");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        params.put("source", "ANDROID");
        soapManager.post(context, "GetCoupon", params, new ResponseCallback(0) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable e) {
                stopProgressDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String response, int tag) {
                stopProgressDialog();
                try {
                    BaseResult returnBean = JsonUtils.fromJson(response, BaseResult.class);
                    if (returnBean.getResultCode() == 1) {
                        popupLayout.hide();
                        showLongToast("领券成功");
                        List<CouponItem> coupon_list = productInfo.getCoupon_list();
                        if (coupon_list != null) {
                            for (int i = 0; i < coupon_list.size(); i++) {
                                if (coupon_list.get(i).getId() == ids) {// 根据id找到item并改为已领取
                                    coupon_list.get(i).setUser_get(1);
                                }
                            }
                        }
                        couponAdapter = new CouponGetListAdapter(GoodsIntroFragment.this.getContext(), coupon_list);
                        rv_coupon.setAdapter(couponAdapter);
                        couponAdapter.notifyDataSetChanged();

                    } else {
                        showLongToast(returnBean.getResultDesc());
                    }
                } catch (Exception e) {

                }
            }
        });


    }

    /**
     * 长按网页中的图片时弹出分享面板
     */
    private void setOnLongClick() {
        // Returning false lets the WebView apply its default long-press handling; for IMAGE_TYPE
        // and SRC_IMAGE_ANCHOR_TYPE hits, getExtra holds the image URL and returning true consumes
        // the press.
        wvWebView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = wvWebView.getHitTestResult();
            int type = result.getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) return false;
            if (type == WebView.HitTestResult.IMAGE_TYPE ||
                    type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String url = result.getExtra();
                currentMedia = new com.youth.banner.bean.BannerMediaItem();
                currentMedia.setImageUrl(url);
                currentMedia.setType("image");
                showShareLayout(currentMedia);
                return true;
            }
            return false;
        });
    }


    /**
     * Stores the media as currentMedia before the menu opens, so the share buttons and download
     * act on this item; the download button's label follows its type.
     */
    private void showShareLayout(com.youth.banner.bean.BannerMediaItem currentMedia) {
        this.currentMedia = currentMedia;
        if (this.currentMedia.getType().equals("video")) {
            tv_share_panel_download.setText("下载视频");
        } else {
            tv_share_panel_download.setText("下载图片");
        }
        popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
    }


    /**
     * The contract onAttach requires of the host context; it declares a single Uri callback.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
