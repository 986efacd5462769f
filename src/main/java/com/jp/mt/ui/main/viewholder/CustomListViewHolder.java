/*
 * Binds one ProductCard into a RecyclerView row using one of three layouts picked by display.
 * Display 1 is a line row with a rush/preview countdown and a reminder button. Display 2 is a
 * compact card. Display 3 is a feed-style post with a brand header, expandable copy and a media
 * area chosen by type. create inflates the layout, the constructor reads the current user's group
 * id, then initView looks up only the views that layout uses. setData fills the row and wires
 * navigation clicks; setPartData is then called repeatedly on the same holder to redraw just the
 * countdown or the reminder button, reusing timeDiffMillisecond that setData stored.
 */
package com.jp.mt.ui.main.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.RequestBuilder;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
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
import com.jp.mt.util.MoneyUtils;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.StatusTagUtil;
import com.jp.mt.util.StringUtils;
import com.mt.mmt.R;
import com.youth.banner.bean.BannerMediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Public view fields are looked up by initView only for the display mode that uses them, plus
 * three lookups shared by every mode; a field outside the current mode stays null, so setData and
 * setPartData may only touch the fields of their own display branch.
 */
public class CustomListViewHolder extends RecyclerView.ViewHolder {

    public TextView nameTv;
    public ImageView headIv;
    public ImageView iv_set_icon;
    public ExpandableTextView contentTv;
    public TextView tv_sales;
    public TextView tv_share;
    public TextView snsBtn;
    public TextView btn_mt;
    public TextView btn_tc;
    public TextView tv_price;
    public TextView tv_original_price;
    public TextView tv_income;
    public TextView tv_income_txt;
    public TextView tv_rebate_point;
    public LinearLayout ll_rebate_point;
    public LinearLayout ll_root;
    public ImageView iv_image;
    public ImageView iv_zy;
    public ImageView iv_fft;
    public ImageView iv_live;
    public ImageView iv_play;
    public GridImageView multiImageView;
    public ImageView iv_url_image;
    /**
     * Holds the same root view handed to super, and all findViewById lookups in initView go
     * through it.
     */
    private View itemView;
    /**
     * Used only in display 3: 2 inflates the video-cover stub, 3 the link-preview stub, any other
     * value the image grid. It is fixed at construction because the ViewStub is inflated once, and
     * the content click handler also reads it.
     */
    private int type;
    private Context mContext;
    /**
     * Scratch fields reused for every image in setData's image loop; after a bind they hold the
     * paths of the last image processed, and the empty defaults are never read before being
     * overwritten.
     */
    private String original_path = "";
    private String thumb_path = "";
    private GoodsBarListener onItemClickListener;
    public LinearLayout ll_tuijian;
    public LinearLayout ll_price;
    public LinearLayout ll_live;
    public TextView tv_live_desc;
    public TextView tv_tui_desc;
    public TextView tv_url_title;
    public LinearLayout ll_url;
    /**
     * In display 3, 1 shows the brand icon and brand name as the header; any other value hides the
     * icon and shows the product title instead.
     */
    private int showLogo = 0;
    /**
     * Current user's group id, read once in the constructor; a value above 1 switches the btn_tc
     * label from the buy-now string to the batch-order string.
     */
    private int user_level = 0;
    public LinearLayout ll_sales;
    public JZVideoPlayerStandard videoplayer;
    private AppApplication application;
    /**
     * Layout mode: 1 line row, 2 card, 3 feed post. The constructor always overwrites this default
     * with the value create received.
     */
    private int display = 1;
    private ProductCard circleItem;
    private int position;// 位置

    public TextView tv_title;
    public LinearLayout ll_time;
    public TextView tv_count_down;
    public LinearLayout ll_time_item;
    public TextView tv_hour;
    public TextView tv_minute;
    public TextView tv_second;
    public LinearLayout ll_progressBar;
    public LinearLayout ll_sales_share;
    public ProgressBar pb_sale;
    public TextView tv_sale_progress;
    public LinearLayout ll_buy;
    public LinearLayout ll_set;
    public TextView btn_set;
    /**
     * Offset produced by TimeUtil from the item's system_time during setData; setPartData passes
     * it to TimeUtil on each tick instead of the item's system_time. It stays 0 until a rush item
     * has been bound.
     */
    public long timeDiffMillisecond = 0;
    /**
     * Countdown split filled by TimeUtil.timeDiffPart: index 0 is whole days, 1 hours, 2 minutes,
     * 3 seconds, as the day label and the three digit views show.
     */
    public long[] timePart;
    public LinearLayout ll_income;
    public LinearLayout ll_card;

    /**
     * Inflates the default feed layout first, then replaces the holder with the one matching
     * display; for a display value other than 1, 2 or 3 the first holder is returned and initView
     * binds only the shared rebate and income views. Each holder is inflated without a parent
     * view.
     */
    public static CustomListViewHolder create(Context context, int type, int showLogo,int display,  GoodsBarListener onItemClickListener) {
        CustomListViewHolder holder = new CustomListViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_list_item, null), context, type, showLogo,display,  onItemClickListener);
        switch (display){
            case 1:
                holder = new CustomListViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_list_line_item, null), context, type, showLogo,display,  onItemClickListener);
                break;
            case 2:
                holder = new CustomListViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_list_card_item, null), context, type, showLogo,display,  onItemClickListener);
                break;
            case 3:
                holder = new CustomListViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_list_item, null), context, type, showLogo,display,  onItemClickListener);
                break;
            default:

                break;
        }
        return holder;
    }

    /**
     * The order matters: user_level is read before initView because initView uses it for the
     * btn_tc label. The context's application must be AppApplication and getCurrentUser must
     * return a user when the holder is built.
     */
    public CustomListViewHolder(View itemView, Context mContext, int type, int showLogo, int display, GoodsBarListener onItemClickListener) {
        super(itemView);
        this.itemView = itemView;
        this.type = type;
        this.mContext = mContext;
        this.showLogo = showLogo;
        this.display = display;
        this.onItemClickListener = onItemClickListener;
        application = ((AppApplication) mContext.getApplicationContext());
        user_level = application.getCurrentUser().getGroup_id();
        initView();
    }

    /**
     * Looks up views for the current display and, for display 3, inflates the media ViewStub
     * chosen by type. Display 1 and 3 set the btn_tc label from user_level here, so it is not
     * reset in setData.
     */
    private void initView() {
        ViewStub linkOrImgStub = null;
        switch (display){
            case 1:
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_original_price = (TextView) itemView.findViewById(R.id.tv_original_price);
                tv_income = (TextView) itemView.findViewById(R.id.tv_income);
                tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
                tv_share = (TextView) itemView.findViewById(R.id.tv_share);
                btn_mt = (TextView) itemView.findViewById(R.id.btn_mt);
                btn_tc = (TextView) itemView.findViewById(R.id.btn_tc);
                ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
                iv_zy = (ImageView) itemView.findViewById(R.id.iv_zy);
                iv_fft = (ImageView) itemView.findViewById(R.id.iv_fft);
                tv_income_txt = (TextView) itemView.findViewById(R.id.tv_income_txt);
                // Group id above 1 gets the batch-order label; 1 or less, including the 0 default,
                // gets buy-now.
                if (user_level > 1) {
                    btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
                } else {
                    btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
                }
                ll_time = (LinearLayout) itemView.findViewById(R.id.ll_time);
                tv_count_down = (TextView) itemView.findViewById(R.id.tv_count_down);
                ll_time_item = (LinearLayout) itemView.findViewById(R.id.ll_time_item);
                tv_hour = (TextView) itemView.findViewById(R.id.tv_hour);
                tv_minute =  (TextView) itemView.findViewById(R.id.tv_minute);
                tv_second = (TextView) itemView.findViewById(R.id.tv_second);
                ll_progressBar = (LinearLayout) itemView.findViewById(R.id.ll_progressBar);
                ll_sales_share =  (LinearLayout) itemView.findViewById(R.id.ll_sales_share);
                pb_sale = (ProgressBar) itemView.findViewById(R.id.pb_sale);
                tv_sale_progress = (TextView) itemView.findViewById(R.id.tv_sale_progress);
                ll_buy = (LinearLayout) itemView.findViewById(R.id.ll_buy);
                ll_set = (LinearLayout) itemView.findViewById(R.id.ll_set);
                btn_set = (TextView) itemView.findViewById(R.id.btn_set);
                break;
            case 2:
                iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                tv_title = (TextView) itemView.findViewById(R.id.tv_title);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_income = (TextView) itemView.findViewById(R.id.tv_income);
                btn_mt = (TextView) itemView.findViewById(R.id.btn_mt);
                ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
                iv_zy = (ImageView) itemView.findViewById(R.id.iv_zy);
                iv_fft = (ImageView) itemView.findViewById(R.id.iv_fft);
                tv_income_txt = (TextView) itemView.findViewById(R.id.tv_income_txt);
                ll_card = (LinearLayout) itemView.findViewById(R.id.cv_root);
                break;
            case 3:
                // The stub is a placeholder in the feed layout; it is replaced below by whichever
                // media layout type selects, and the media views are looked up only after inflate
                // because they do not exist before it.
                linkOrImgStub = (ViewStub) itemView.findViewById(R.id.linkOrImgViewStub);
                headIv = (ImageView) itemView.findViewById(R.id.headIv);
                nameTv = (TextView) itemView.findViewById(R.id.nameTv);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                tv_income = (TextView) itemView.findViewById(R.id.tv_income);
                btn_mt = (TextView) itemView.findViewById(R.id.btn_mt);
                contentTv = (ExpandableTextView) itemView.findViewById(R.id.contentTv);
                tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
                tv_share = (TextView) itemView.findViewById(R.id.tv_share);
                snsBtn = (TextView) itemView.findViewById(R.id.commentBtn);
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
                if (user_level > 1) {
                    btn_tc.setText(mContext.getResources().getString(R.string.batch_order));
                } else {
                    btn_tc.setText(mContext.getResources().getString(R.string.buy_now));
                }
                // A ViewStub can be inflated only once, so a holder stays tied to the type it was
                // created with; rows of a different type need their own holders.
                switch (type) {
                    case 2:
                        linkOrImgStub.setLayoutResource(R.layout.item_video_image_list);
                        linkOrImgStub.inflate();
                        iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
                        iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
                        break;
                    case 3:
                        linkOrImgStub.setLayoutResource(R.layout.item_url_list);
                        linkOrImgStub.inflate();
                        iv_url_image = (ImageView) itemView.findViewById(R.id.iv_url_image);
                        tv_url_title = (TextView) itemView.findViewById(R.id.tv_url_title);
                        ll_url = (LinearLayout) itemView.findViewById(R.id.ll_url);
                        break;
                    default:
                        linkOrImgStub.setLayoutResource(R.layout.item_circle_viewstub_imgbody);
                        linkOrImgStub.inflate();
                        // If the inflated grid layout lacks the id, multiImageView stays null and
                        // the default media branch in setData would fail when it uses it.
                        GridImageView gridImageView = (GridImageView) itemView.findViewById(R.id.multiImagView);
                        if (gridImageView != null) multiImageView = gridImageView;
                        break;
                }
                break;
        }
        // Looked up for every display after the switch so that setData's closing rebate and income
        // toggles always have their views.
        tv_rebate_point = (TextView) itemView.findViewById(R.id.tv_rebate_point);
        ll_rebate_point = (LinearLayout) itemView.findViewById(R.id.ll_rebate_point);
        ll_income = (LinearLayout) itemView.findViewById(R.id.ll_income);
    }

    /**
     * Fills the row for item; a null item returns early and leaves the previous content on a
     * recycled row. url is a prefix used only in display 3 to complete image paths that lack an
     * http or https scheme. Listeners are recreated on each call and capture this item and
     * position.
     */
    public void setData(final ProductCard item, final int position, String url) {
        if (item == null) {
            return;
        }
        switch (display) {
            case 1:
                ImageLoaderUtils.display(mContext, iv_image, item.getCover_img());
                tv_title.setText(item.getTitle());
                // Price goes through FormatUtil.formatFloat and is prefixed with an empty string
                // so the TextView gets a String, not an int resource id.
                tv_price.setText("" + FormatUtil.formatFloat(item.getPrice()));
                // A null sale_type falls to the plain-product branch; "rush" and "preview" are the
                // only special values.
                if (item.getSale_type() != null) {
                    if (item.getSale_type().equals("rush")) {//抢购商品
                        // compare_date returning -1 is treated as the rush having started, per the
                        // inline note; any other result is treated as a rush not yet started
                        // (shown as a preview with the rush price).
                        if (TimeUtil.compare_date(item.getRush_start_time(), item.getSystem_time())==-1) {//开始抢购
                            ll_progressBar.setVisibility(View.VISIBLE);
                            ll_sales_share.setVisibility(View.GONE);
                            tv_original_price.setText("\uffe5"+item.getOriginal_price());
                            // The strike-through flag is ORed into the existing paint flags here
                            // and masked out in the not-started branch; both are needed because a
                            // recycled TextView keeps its paint flags from the last bind.
                            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                            tv_original_price.setVisibility(View.VISIBLE);
                            // The bar's max is the rush stock and its progress the rush quantity
                            // sold, so it fills as stock sells out.
                            pb_sale.setMax(item.getRush_stock_quantity());
                            pb_sale.setProgress(item.getRush_sale_quantity());
                            // A zero stock would make the ratio below divide by zero, so the text
                            // is fixed at 0%. Otherwise, for example, 30 sold of 120 gives 30 /
                            // 120 * 100 = 25.0, formatted by MoneyUtils.formatPercent and followed
                            // by "%".
                            if (item.getRush_stock_quantity() == 0) {
                                tv_sale_progress.setText("0%");
                            } else {
                                String saleProgress = MoneyUtils.formatPercent((float) item.getRush_sale_quantity() / (float) item.getRush_stock_quantity() * 100);
                                tv_sale_progress.setText(saleProgress + "%");
                            }
                        } else {
                            ll_progressBar.setVisibility(View.GONE);
                            // Before the rush starts, this view shows the full-width currency sign
                            // plus the rush sell price, prefixed with the rush-price label,
                            // without strike-through.
                            tv_original_price.setText("抢购价\uffe5" + item.getRush_sell_price());
                            tv_original_price.getPaint().setFlags(tv_original_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                            tv_original_price.setVisibility(View.VISIBLE);
                            // Status 1 means a reminder is already set, so the button offers
                            // cancel in the filled style; any other status offers set in the gray
                            // bordered style. setPartData repeats this styling for the
                            // change_preview_remind action.
                            if (item.getPreview_remind_status() == 1) {
                                btn_set.setText("取消提醒");
                                btn_set.setTextColor(mContext.getResources().getColor(R.color.white));
                                btn_set.setBackgroundResource(R.drawable.bg_main_btn);
                            } else {
                                btn_set.setText("设置提醒");
                                btn_set.setTextColor(mContext.getResources().getColor(R.color.gray_font_light));
                                btn_set.setBackgroundResource(R.drawable.bg_btn_border_corner_gray);
                            }
                            // The status is read from item when the click happens, not at bind
                            // time, so if the same item object is updated and setPartData restyles
                            // the button, this listener reports the new status without being
                            // rebound.
                            btn_set.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onItemClickListener != null) {
                                        onItemClickListener.onRemindButtonClick(position, item.getPreview_remind_status(), item.getRush_start_time());
                                    }
                                }
                            });
                        }
                    } else if (item.getSale_type().equals("preview")) {//预售商品
                        // Preview items hide the original price and sale bar and show the
                        // sales/share row; the reminder callback passes the pre-sale time instead
                        // of the rush start time.
                        tv_original_price.setVisibility(View.GONE);
                        ll_progressBar.setVisibility(View.GONE);
                        ll_sales_share.setVisibility(View.VISIBLE);
                        if (item.getPreview_remind_status() == 1) {
                            btn_set.setText("取消提醒");
                            btn_set.setTextColor(mContext.getResources().getColor(R.color.white));
                            btn_set.setBackgroundResource(R.drawable.bg_main_btn);
                        } else {
                            btn_set.setText("设置提醒");
                            btn_set.setTextColor(mContext.getResources().getColor(R.color.gray_font_light));
                            btn_set.setBackgroundResource(R.drawable.bg_btn_border_corner_gray);
                        }
                        btn_set.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onItemClickListener != null) {
                                    onItemClickListener.onRemindButtonClick(position, item.getPreview_remind_status(), item.getPre_sale_time());
                                }
                            }
                        });
                    } else {//普通商品
                        // A non-null sale_type other than rush or preview is shown like a plain
                        // product; every branch sets all three views so no state leaks from a
                        // recycled row.
                        tv_original_price.setVisibility(View.GONE);
                        ll_progressBar.setVisibility(View.GONE);
                        ll_sales_share.setVisibility(View.VISIBLE);
                    }
                } else {//普通商品
                    tv_original_price.setVisibility(View.GONE);
                    ll_progressBar.setVisibility(View.GONE);
                    ll_sales_share.setVisibility(View.VISIBLE);
                }
                // Hands the item's button list to StatusTagUtil together with the buttons this
                // layout has; the null arguments fill the slots for views the line layout does not
                // provide.
                StatusTagUtil.updateTagVisibility(item.getButtons(), btn_tc, btn_mt, btn_set, null, null);
                // Sales and forward descriptions are parsed as HTML; concatenating with an empty
                // string turns a null description into the text "null".
                tv_sales.setText(Html.fromHtml("" + item.getSales_desc()));
                tv_share.setText(Html.fromHtml("" + item.getForward_desc()));
                tv_income.setText("" + FormatUtil.formatFloat(item.getIncome()));
                // The self-brand badge uses INVISIBLE so its space is kept, while the iv_fft badge
                // uses GONE and collapses when pay_mt is 0 or below.
                if (item.getBrand_self() > 0) {
                    iv_zy.setVisibility(View.VISIBLE);
                } else {
                    iv_zy.setVisibility(View.INVISIBLE);
                }
                if (item.getPay_mt()>0){
                    iv_fft.setVisibility(View.VISIBLE);
                }else{
                    iv_fft.setVisibility(View.GONE);
                }
                // Second pass over sale_type for the countdown row, separate from the price and
                // button pass above; it must run after it because it stores timeDiffMillisecond
                // for later setPartData ticks.
                if (item.getSale_type() != null) {
                    if (item.getSale_type().equals("rush")) {//抢购商品
                        ll_time.setVisibility(View.VISIBLE);
                        //单独设置初始毫秒时间，后面更新时有用
                        timeDiffMillisecond = TimeUtil.timeDiffMillisecond(item.getSystem_time());
                        if (TimeUtil.compare_date(item.getRush_start_time(), item.getSystem_time())==-1) {
                            // Once started, the countdown runs to the rush end time. For example,
                            // a timePart of {2, 5, 3, 9} shows the "2 days until end" text and
                            // hides the digit row, while {0, 5, 3, 9} shows the short label and
                            // writes 5, 3 and 9 through fillZero into the hour, minute and second
                            // views.
                            timePart = TimeUtil.timeDiffPart(item.getRush_end_time(), item.getSystem_time());
                            if (timePart[0]>0){
                                tv_count_down.setText("距结束还有"+timePart[0]+"天");
                                ll_time_item.setVisibility(View.GONE);
                            }else{
                                tv_count_down.setText("距结束");
                                ll_time_item.setVisibility(View.VISIBLE);
                                tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                                tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                                tv_second.setText(TimeUtil.fillZero(timePart[3]));
                            }

                        } else {//预告
                            // Before the rush starts, the countdown runs to the rush start time
                            // with the same days-or-digits rule.
                            timePart = TimeUtil.timeDiffPart(item.getRush_start_time(), item.getSystem_time());
                            if (timePart[0]>0){
                                tv_count_down.setText("距开始还有"+timePart[0]+"天");
                                ll_time_item.setVisibility(View.GONE);
                            }else{
                                tv_count_down.setText("距开始");
                                ll_time_item.setVisibility(View.VISIBLE);
                                tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                                tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                                tv_second.setText(TimeUtil.fillZero(timePart[3]));
                            }
                        }
                    } else if (item.getSale_type().equals("preview")) {//预售商品
                        ll_time.setVisibility(View.VISIBLE);
                        // Preview items compute the split from the pre-sale time alone, with no
                        // system_time or stored offset, unlike the rush branches.
                        timePart = TimeUtil.timeDiffPart(item.getPre_sale_time());
                        if (timePart[0]>0){
                            tv_count_down.setText("距开始还有"+timePart[0]+"天");
                            ll_time_item.setVisibility(View.GONE);
                        }else{
                            tv_count_down.setText("距开始");
                            ll_time_item.setVisibility(View.VISIBLE);
                            tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                            tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                            tv_second.setText(TimeUtil.fillZero(timePart[3]));
                        }
                    } else {//普通商品
                        ll_time.setVisibility(View.GONE);
                    }
                } else {//普通商品
                    ll_time.setVisibility(View.GONE);
                }
                // The btn_mt button always opens the template screen for this goods and brand,
                // whatever the sale type.
                btn_mt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
                    }
                });
                // The row and btn_tc share one rule: if app_show_detail_url passes
                // StringUtils.isUrl with true, it opens in WebActivity titled with the product
                // title; otherwise the in-app goods screen opens by goods id.
                ll_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isUrl(item.getApp_show_detail_url(), true)) {//外链地址
                            WebActivity.startAction(mContext, item.getApp_show_detail_url(), item.getTitle(), false, "");
                        } else {//站内地址
                            GoodsActivity.startAction(mContext, item.getGoods_id());
                        }
                    }
                });
                btn_tc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isUrl(item.getApp_show_detail_url(), true)) {//外链地址
                            WebActivity.startAction(mContext, item.getApp_show_detail_url(), item.getTitle(), false, "");
                        } else {//站内地址
                            GoodsActivity.startAction(mContext, item.getGoods_id());
                        }
                    }
                });
                break;
            // The card layout shows only image, title, price, income and the self-brand badge; it
            // has no countdown, sales or reminder views, so sale_type is ignored here.
            case 2:
                ImageLoaderUtils.display(mContext, iv_image, item.getCover_img());
                tv_title.setText(item.getTitle());
                tv_price.setText("" + FormatUtil.formatFloat(item.getPrice()));
                tv_income.setText("" + FormatUtil.formatFloat(item.getIncome()));
                if (item.getBrand_self() > 0) {
                    iv_zy.setVisibility(View.VISIBLE);
                } else {
                    iv_zy.setVisibility(View.INVISIBLE);
                }
                btn_mt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //用户界面-商品模版
                        TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
                    }
                });
                // The card root navigates with the same external-or-in-app rule as the line row.
                ll_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (StringUtils.isUrl(item.getApp_show_detail_url(), true)) {//外链地址
                            WebActivity.startAction(mContext, item.getApp_show_detail_url(), item.getTitle(), false, "");
                        } else {//站内地址
                            GoodsActivity.startAction(mContext, item.getGoods_id());
                        }
                    }
                });
                // Only btn_mt exists in the card layout, so every other button slot passed to
                // StatusTagUtil is null.
                StatusTagUtil.updateTagVisibility(item.getButtons(), null, btn_mt, null, null, null);
                break;
            case 3:
                //显示品牌
                if (showLogo == 1) {
                    if (item.getBrand_icon() != null && !item.getBrand_icon().equals("")) {
                        headIv.setVisibility(View.VISIBLE);
                        ImageLoaderUtils.displayRound(mContext, headIv, item.getBrand_icon());
                    } else {
                        headIv.setVisibility(View.GONE);
                    }
                    nameTv.setText(item.getBrand_name());
                    headIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Brand brand = new Brand();
                            brand.setBrand_id(item.getBrand_id() + "");
                            brand.setBrand_name(item.getBrand_name());
                            brand.setLogo(item.getBrand_icon());
                            String json = JsonUtils.toJson(brand);
                            BrandActivity.startAction(mContext, json);
                        }
                    });
                } else {
                    headIv.setVisibility(View.GONE);
                    nameTv.setText(item.getTitle());
                }
                // mt_doc must be non-null; literal backslash-n pairs in the text become real line
                // breaks, so "a\\nb" shows on two lines. The adapter position goes to the
                // ExpandableTextView with the text.
                contentTv.setText(item.getMt_doc().replace("\\n", "\n"), position);
                // Product items show price, income and sales; others hide them and make ll_price
                // INVISIBLE, so the price row keeps its height while its children collapse.
                if (item.getType().equals(AppConstant.SHARE_TYPE_PRODUCT)) {//商品
                    tv_sales.setVisibility(View.VISIBLE);
                    tv_price.setVisibility(View.VISIBLE);
                    tv_income.setVisibility(View.VISIBLE);
                    tv_price.setText("" + FormatUtil.formatFloat(item.getPrice()));
                    tv_income.setText("" + FormatUtil.formatFloat(item.getIncome()));
                    ll_price.setVisibility(View.VISIBLE);
                } else {//非商品
                    tv_sales.setVisibility(View.GONE);
                    tv_price.setVisibility(View.GONE);
                    tv_income.setVisibility(View.GONE);
                    ll_price.setVisibility(View.INVISIBLE);
                }
                tv_sales.setText(Html.fromHtml("" + item.getSales_desc()));
                tv_share.setText(Html.fromHtml("" + item.getForward_desc()));
                // Both recommendation views are reset to hidden first, then each is shown only if
                // its field is non-empty; mt_icon and mt_desc must be non-null because equals is
                // called on them.
                tv_tui_desc.setVisibility(View.GONE);
                iv_set_icon.setVisibility(View.GONE);
                if (!item.getMt_icon().equals("")){
                    ImageLoaderUtils.displayBlank(mContext, iv_set_icon, item.getMt_icon());
                    iv_set_icon.setVisibility(View.VISIBLE);
                }else{
                    iv_set_icon.setVisibility(View.GONE);
                }
                if (!item.getMt_desc().equals("")){
                    tv_tui_desc.setText(item.getMt_desc());
                    tv_tui_desc.setVisibility(View.VISIBLE);
                }else{
                    tv_tui_desc.setVisibility(View.GONE);
                }
                // The recommendation row is visible when either child ended up visible, so this
                // check depends on the two toggles above having already run.
                if (iv_set_icon.getVisibility()==View.VISIBLE||tv_tui_desc.getVisibility()==View.VISIBLE){
                    ll_tuijian.setVisibility(View.VISIBLE);
                }else{
                    ll_tuijian.setVisibility(View.GONE);
                }
                //处理类型图片
                List<ShareImage> img_list = item.getImg_list();
                // Two parallel lists: photos holds thumbnails for the grid or cover, big_photos
                // holds full-size images for the pager, in the same order so a grid index
                // addresses the matching full image.
                final List photos = new ArrayList<>();
                final List big_photos = new ArrayList<>();
                if (img_list != null && img_list.size() > 0) {
                    for (int i = 0; i < img_list.size(); i++) {
                        thumb_path = img_list.get(i).getThumb_path();
                        // Paths without an http or https scheme are joined directly to url with no
                        // separator added. For example, a thumb path "a.jpg" with prefix U becomes
                        // U + "a.jpg"; a path that already contains a scheme is kept unchanged.
                        if (thumb_path.indexOf("http://") == -1 && thumb_path.indexOf("https://") == -1) {
                            thumb_path = url + thumb_path;
                        }
                        original_path = img_list.get(i).getOriginal_path();
                        if (original_path.indexOf("http://") == -1 && original_path.indexOf("https://") == -1) {
                            original_path = url + original_path;
                        }
                        photos.add(new BannerMediaItem(thumb_path));
                        BannerMediaItem bigPhoto = new BannerMediaItem();
                        bigPhoto.setImageUrl(original_path);
                        big_photos.add(bigPhoto);
                    }
                }
                String video_url = item.getVideo_url();
                // A non-empty video_url adds one video entry built from the cover image at index 0
                // of both lists, keeping them aligned; in the video-cover type this makes the
                // cover the first image loaded.
                if (video_url != null && !video_url.equals("")) {
                    BannerMediaItem mediaItem = new BannerMediaItem(item.getCover_img());
                    mediaItem.setVideoUrl(item.getVideo_url());
                    mediaItem.setType("video");
                    photos.add(0, mediaItem);
                    big_photos.add(0, mediaItem);
                }
                btn_mt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TempletActivity.startAction(mContext, item.getGoods_id(), item.getBrand_id());
                    }
                });
                StatusTagUtil.updateTagVisibility(item.getButtons(), btn_tc, btn_mt, null, null, null);
                // Tapping the copy of a product (type code "P") follows the external-or-in-app
                // rule; for other items it opens media_url in WebActivity only when type is 3, and
                // does nothing otherwise.
                contentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.getType().equals("P")) {//商品
                            if (StringUtils.isUrl(item.getApp_show_detail_url(), true)) {//外链地址
                                WebActivity.startAction(mContext, item.getApp_show_detail_url(), item.getTitle(), false, "");
                            } else {//站内地址
                                GoodsActivity.startAction(mContext, item.getGoods_id());
                            }
                        } else {//分享
                            if (type == 3) {
                                WebActivity.startAction(mContext, item.getMedia_url(), "", false, "");
                            }
                        }
                    }
                });
                switch (type) {
                    case 2:
                        // The play icon opens the video player full screen on media_url with an
                        // empty title.
                        iv_play.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JZVideoPlayer.startFullscreen(mContext, JZVideoPlayerStandard.class, item.getMedia_url(), "");
                            }
                        });
                        // The first entry is loaded center-cropped, cached on disk, cross-faded,
                        // and replaced by the empty-picture drawable on error. With no entries the
                        // request on iv_image is cleared so a recycled row does not keep the
                        // previous item's image.
                        if (photos.size() > 0) {
                            RequestBuilder thumbnailRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(mContext).load(((BannerMediaItem) photos.get(0)).getImageUrl())
                                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).centerCrop()).error(R.drawable.ic_empty_picture);
                            thumbnailRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
                            thumbnailRequest.into(iv_image);
                        } else {
                            com.bumptech.glide.Glide.with(mContext).clear(iv_image);
                        }
                        break;
                    case 3:
                        // The link preview shows the first image or clears the view when there is
                        // none, and tapping it opens media_url in WebActivity.
                        if (photos.size() > 0) {
                            ImageLoaderUtils.display(mContext, iv_url_image, ((BannerMediaItem) photos.get(0)).getImageUrl());
                        } else {
                            com.bumptech.glide.Glide.with(mContext).clear(iv_url_image);
                        }
                        tv_url_title.setText(item.getTitle());
                        ll_url.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                WebActivity.startAction(mContext, item.getMedia_url(), "", false, "");
                            }
                        });
                        break;
                    default:
                        if (photos.size() > 0) {
                            // The grid is sized to the full screen width with wrapping height
                            // before receiving the thumbnail list; with no images it is hidden.
                            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(AppConstant.screenWidth,  LinearLayout.LayoutParams.WRAP_CONTENT);
                            multiImageView.setLayoutParams(linearParams);
                            multiImageView.setVisibility(View.VISIBLE);
                            multiImageView.setList(photos);
                            // The clicked index is passed to the image pager with the full-size
                            // list, so it opens on the same picture; the context must be an
                            // Activity because it is cast.
                            multiImageView.setOnItemClickListener(new GridImageView.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    ImagePagerActivity.startImagePagerActivity((Activity) mContext, big_photos, position, item.getMt_doc(), item.getGoods_detail_url());
                                }
                            });
                        } else {
                            multiImageView.setVisibility(View.GONE);
                        }
                        break;
                }
                // A live item swaps the sales row for the live row and loads the live drawable
                // through Glide, skipping the memory cache; a tap launches the mini program
                // through ShareUtil with the user id, live room id and goods id, but only when an
                // item listener is set.
                if (item.getLive_broadcast() == 1) {
                    ll_sales.setVisibility(View.GONE);
                    ll_live.setVisibility(View.VISIBLE);
                    tv_live_desc.setText(item.getLive_broadcast_desc());
                    RequestBuilder thumbnailRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) com.bumptech.glide.Glide.with(mContext).load(Integer.valueOf(R.drawable.live))
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)).centerCrop()).skipMemoryCache(true);
                    thumbnailRequest.into(iv_live);
                    ll_live.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onItemClickListener != null) {
                                ShareUtil.launchMiniProgram(mContext, application.getCurrentUser().getUserId(), item.getLive_room_id(), item.getGoods_id());
                            }
                        }
                    });
                } else {
                    ll_sales.setVisibility(View.VISIBLE);
                    ll_live.setVisibility(View.GONE);
                }
                break;
        }
        // These two toggles apply to every display after the switch; a rebate point above 0 shows
        // its value, and an income of 0 or below hides the income row.
        if (item.getRebate_point()>0){
            tv_rebate_point.setText("" + item.getRebate_point());
            ll_rebate_point.setVisibility(View.VISIBLE);
        }else{
            ll_rebate_point.setVisibility(View.GONE);
        }
        if (item.getIncome()>0){
            ll_income.setVisibility(View.VISIBLE);
        }else{
            ll_income.setVisibility(View.GONE);
        }
    }
    /**
     * Replaces the listener given at creation; the reminder and live clicks look it up when
     * clicked, so a change takes effect without rebinding.
     */
    public void setOnItemClickListener(GoodsBarListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Redraws part of a row already filled by setData, meant for periodic calls on the same
     * holder. action must be non-null: "update_time" recomputes the countdown,
     * "change_preview_remind" restyles the reminder button, and anything else does nothing. A null
     * item or null sale_type returns before either.
     */
    public void setPartData(final ProductCard item, final int position, String action) {
        if (item==null){
            return;
        }
        if (item.getSale_type()==null){
            return;
        }

        // Countdown ticks apply only to the line layout, the only one with countdown views, and
        // only to rush or preview items; the inner null check repeats the early return above.
        if (action.equals("update_time")&&display == 1){
            if (item.getSale_type().equals("preview")||item.getSale_type().equals("rush")){
                if (item.getSale_type() != null) {
                    if (item.getSale_type().equals("rush")) {//抢购商品
                        ll_time.setVisibility(View.VISIBLE);
                        // Uses the offset stored by setData instead of the item's system_time, so
                        // each tick needs no fresh system_time; if setData never bound a rush item
                        // the offset is still 0.
                        if (TimeUtil.compareDateSystemDiff(item.getRush_start_time(),timeDiffMillisecond)==-1) {
                            timePart = TimeUtil.timeDiffPart(item.getRush_end_time(), timeDiffMillisecond);
                            if (timePart[0] > 0) {
                                tv_count_down.setText("距结束还有"+timePart[0]+"天");
                                ll_time_item.setVisibility(View.GONE);
                            } else {
                                tv_count_down.setText("距结束");
                                ll_time_item.setVisibility(View.VISIBLE);
                                tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                                tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                                tv_second.setText(TimeUtil.fillZero(timePart[3]));
                            }
                        } else {//预告
                            timePart = TimeUtil.timeDiffPart(item.getRush_start_time(), timeDiffMillisecond);
                            if (timePart[0] > 0) {
                                tv_count_down.setText("距开始还有"+timePart[0]+"天");
                                ll_time_item.setVisibility(View.GONE);
                            } else {
                                tv_count_down.setText("距开始");
                                ll_time_item.setVisibility(View.VISIBLE);
                                tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                                tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                                tv_second.setText(TimeUtil.fillZero(timePart[3]));
                            }
                        }
                    } else if (item.getSale_type().equals("preview")) {//预售商品
                        ll_time.setVisibility(View.VISIBLE);
                        // Preview ticks compute from the pre-sale time alone, matching the preview
                        // branch in setData.
                        timePart = TimeUtil.timeDiffPart(item.getPre_sale_time());
                        if (timePart[0]>0){
                            tv_count_down.setText("距开始还有"+timePart[0]+"天");
                            ll_time_item.setVisibility(View.GONE);
                        }else{
                            tv_count_down.setText("距开始");
                            ll_time_item.setVisibility(View.VISIBLE);
                            tv_hour.setText(TimeUtil.fillZero(timePart[1]));
                            tv_minute.setText(TimeUtil.fillZero(timePart[2]));
                            tv_second.setText(TimeUtil.fillZero(timePart[3]));
                        }
                    } else {//普通商品
                        ll_time.setVisibility(View.GONE);
                    }
                } else {//普通商品
                    ll_time.setVisibility(View.GONE);
                }
            }
        }else if (action.equals("change_preview_remind")){
            if (item.getPreview_remind_status()==1){
                btn_set.setText("取消提醒");
                btn_set.setTextColor(mContext.getResources().getColor(R.color.white));
                btn_set.setBackgroundResource(R.drawable.bg_main_btn);
            }else{
                btn_set.setText("设置提醒");
                btn_set.setTextColor(mContext.getResources().getColor(R.color.gray_font_light));
                btn_set.setBackgroundResource(R.drawable.bg_btn_border_corner_gray);
            }
        }
    }
}
