/*
 * Wires a GoodsIntroFragment to its inflated layout and later releases it. bind looks up each
 * required id through the Finder, casts the view to the type of the matching fragment field and
 * stores it. For ids that also carry an onClick hook, it installs a debouncing listener that
 * forwards to the fragment's single onClick method. unbind nulls every field that bind assigned
 * but leaves the listeners on the views. The fields hold views only between a bind call and the
 * next unbind, so fragment code that touches them must run inside that window.
 */
package com.jp.mt.ui.goods.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jp.mt.widget.MarqueeTextView;
import com.mt.mmt.R;
import com.youth.banner.Banner;

/**
 * Typed on T so one binder serves GoodsIntroFragment and any subclass; it writes the fragment's
 * package-private fields directly, which the language allows only from the same package.
 */
public class GoodsIntroFragment$$ViewBinder<T extends GoodsIntroFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups top to bottom and stops at the first failure: findRequiredView throws when
     * an id is absent from source, and castView throws when the view is not of the field's type.
     * Each uses the quoted description to name the field or method involved. Fields assigned
     * before the failing id keep their new values.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each listener below must be attached
        // to view before the next findRequiredView overwrites it.
        View view;
        // The id selects the view; the quoted text only labels a failure message.
        view = (View) finder.findRequiredView(source, R.id.banner, "field 'banner'");
        target.banner = (Banner) finder.castView(view, R.id.banner, "field 'banner'");
        view = (View) finder.findRequiredView(source, R.id.ll_banner, "field 'll_banner'");
        target.ll_banner = (LinearLayout) finder.castView(view, R.id.ll_banner, "field 'll_banner'");
        view = (View) finder.findRequiredView(source, R.id.ll_top, "field 'll_top'");
        target.ll_top = (LinearLayout) finder.castView(view, R.id.ll_top, "field 'll_top'");
        view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = (TextView) finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_original_price, "field 'tv_original_price'");
        target.tv_original_price = (TextView) finder.castView(view, R.id.tv_original_price, "field 'tv_original_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_income_dl, "field 'tv_income_dl'");
        target.tv_income_dl = (TextView) finder.castView(view, R.id.tv_income_dl, "field 'tv_income_dl'");
        view = (View) finder.findRequiredView(source, R.id.iv_lock, "field 'iv_lock'");
        // iv_lock is cast to LinearLayout to match its declared field type, so the element with
        // this id in the layout must be a LinearLayout or a subclass of it, or castView throws.
        target.iv_lock = (LinearLayout) finder.castView(view, R.id.iv_lock, "field 'iv_lock'");
        view = (View) finder.findRequiredView(source, R.id.tv_income_txt, "field 'tv_income_txt'");
        target.tv_income_txt = (TextView) finder.castView(view, R.id.tv_income_txt, "field 'tv_income_txt'");
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_introduce, "field 'tv_introduce'");
        target.tv_introduce = (TextView) finder.castView(view, R.id.tv_introduce, "field 'tv_introduce'");
        view = (View) finder.findRequiredView(source, R.id.tv_remind, "field 'tv_remind'");
        target.tv_remind = (TextView) finder.castView(view, R.id.tv_remind, "field 'tv_remind'");
        view = (View) finder.findRequiredView(source, R.id.tv_spce, "field 'tv_spce'");
        target.tv_spce = (TextView) finder.castView(view, R.id.tv_spce, "field 'tv_spce'");
        view = (View) finder.findRequiredView(source, R.id.tv_deliver_time, "field 'tv_deliver_time'");
        target.tv_deliver_time = (TextView) finder.castView(view, R.id.tv_deliver_time, "field 'tv_deliver_time'");
        view = (View) finder.findRequiredView(source, R.id.tv_forward, "field 'tv_forward'");
        target.tv_forward = (TextView) finder.castView(view, R.id.tv_forward, "field 'tv_forward'");
        view = (View) finder.findRequiredView(source, R.id.tv_sales, "field 'tv_sales'");
        target.tv_sales = (TextView) finder.castView(view, R.id.tv_sales, "field 'tv_sales'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tv_comment_count'");
        target.tv_comment_count = (TextView) finder.castView(view, R.id.tv_comment_count, "field 'tv_comment_count'");
        // rv_tuijian and recyclerView further down are two separate RecyclerViews in the same
        // layout; the fragment gives the first a three-column grid and the second a vertical list.
        view = (View) finder.findRequiredView(source, R.id.rv_tuijian, "field 'rv_tuijian'");
        target.rv_tuijian = (RecyclerView) finder.castView(view, R.id.rv_tuijian, "field 'rv_tuijian'");
        view = (View) finder.findRequiredView(source, R.id.ll_comment, "field 'll_comment'");
        target.ll_comment = (LinearLayout) finder.castView(view, R.id.ll_comment, "field 'll_comment'");
        view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'iv_head'");
        target.iv_head = (ImageView) finder.castView(view, R.id.iv_head, "field 'iv_head'");
        view = (View) finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'");
        target.tv_nick_name = (TextView) finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_comment_content, "field 'tv_comment_content'");
        target.tv_comment_content = (TextView) finder.castView(view, R.id.tv_comment_content, "field 'tv_comment_content'");
        view = (View) finder.findRequiredView(source, R.id.iv_brand_image, "field 'iv_brand_image'");
        target.iv_brand_image = (ImageView) finder.castView(view, R.id.iv_brand_image, "field 'iv_brand_image'");
        view = (View) finder.findRequiredView(source, R.id.tv_brand_name, "field 'tv_brand_name'");
        target.tv_brand_name = (TextView) finder.castView(view, R.id.tv_brand_name, "field 'tv_brand_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_brand_goods, "field 'tv_brand_goods'");
        target.tv_brand_goods = (TextView) finder.castView(view, R.id.tv_brand_goods, "field 'tv_brand_goods'");
        view = (View) finder.findRequiredView(source, R.id.ll_remind, "field 'll_remind'");
        target.ll_remind = (LinearLayout) finder.castView(view, R.id.ll_remind, "field 'll_remind'");
        view = (View) finder.findRequiredView(source, R.id.iv_brand_self, "field 'iv_brand_self'");
        target.iv_brand_self = (ImageView) finder.castView(view, R.id.iv_brand_self, "field 'iv_brand_self'");
        view = (View) finder.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
        target.tv_tips = (TextView) finder.castView(view, R.id.tv_tips, "field 'tv_tips'");
        // The description covers both uses of tv_vip, the field and the onClick binding, so a
        // failure message names both.
        view = (View) finder.findRequiredView(source, R.id.tv_vip, "field 'tv_vip' and method 'onClick'");
        target.tv_vip = (TextView) finder.castView(view, R.id.tv_vip, "field 'tv_vip'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            // DebouncingOnClickListener drops further clicks that arrive right after an accepted
            // one, so a quick double tap on tv_vip reaches onClick once.
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged; the fragment's onClick tells the
                // targets apart by view.getId().
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_live, "field 'll_live'");
        target.ll_live = (LinearLayout) finder.castView(view, R.id.ll_live, "field 'll_live'");
        view = (View) finder.findRequiredView(source, R.id.tv_live_desc, "field 'tv_live_desc'");
        target.tv_live_desc = (TextView) finder.castView(view, R.id.tv_live_desc, "field 'tv_live_desc'");
        view = (View) finder.findRequiredView(source, R.id.iv_live, "field 'iv_live'");
        target.iv_live = (ImageView) finder.castView(view, R.id.iv_live, "field 'iv_live'");
        view = (View) finder.findRequiredView(source, R.id.wvWebView, "field 'wvWebView'");
        target.wvWebView = (WebView) finder.castView(view, R.id.wvWebView, "field 'wvWebView'");
        view = (View) finder.findRequiredView(source, R.id.ll_time, "field 'll_time'");
        target.ll_time = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'll_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_time_item, "field 'll_time_item'");
        target.ll_time_item = (LinearLayout) finder.castView(view, R.id.ll_time_item, "field 'll_time_item'");
        view = (View) finder.findRequiredView(source, R.id.ll_huodong, "field 'll_huodong'");
        target.ll_huodong = (LinearLayout) finder.castView(view, R.id.ll_huodong, "field 'll_huodong'");
        view = (View) finder.findRequiredView(source, R.id.ll_rush_price, "field 'll_rush_price'");
        target.ll_rush_price = (LinearLayout) finder.castView(view, R.id.ll_rush_price, "field 'll_rush_price'");
        view = (View) finder.findRequiredView(source, R.id.tv_rush_price, "field 'tv_rush_price'");
        target.tv_rush_price = (TextView) finder.castView(view, R.id.tv_rush_price, "field 'tv_rush_price'");
        view = (View) finder.findRequiredView(source, R.id.ll_day_hour_minute, "field 'll_day_hour_minute'");
        target.ll_day_hour_minute = (LinearLayout) finder.castView(view, R.id.ll_day_hour_minute, "field 'll_day_hour_minute'");
        // tv_count_down, tv_hour, tv_minute and tv_second are rewritten every second by the
        // fragment's countdown timer, so they have to stay bound while that timer runs.
        view = (View) finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
        target.tv_count_down = (TextView) finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
        view = (View) finder.findRequiredView(source, R.id.tv_hour, "field 'tv_hour'");
        target.tv_hour = (TextView) finder.castView(view, R.id.tv_hour, "field 'tv_hour'");
        view = (View) finder.findRequiredView(source, R.id.tv_minute, "field 'tv_minute'");
        target.tv_minute = (TextView) finder.castView(view, R.id.tv_minute, "field 'tv_minute'");
        view = (View) finder.findRequiredView(source, R.id.tv_second, "field 'tv_second'");
        target.tv_second = (TextView) finder.castView(view, R.id.tv_second, "field 'tv_second'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
        view = (View) finder.findRequiredView(source, R.id.ll_shop_use, "field 'll_shop_use'");
        target.ll_shop_use = (LinearLayout) finder.castView(view, R.id.ll_shop_use, "field 'll_shop_use'");
        view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = (View) finder.findRequiredView(source, R.id.tv_shop_use_desc, "field 'tv_shop_use_desc'");
        target.tv_shop_use_desc = (TextView) finder.castView(view, R.id.tv_shop_use_desc, "field 'tv_shop_use_desc'");
        view = (View) finder.findRequiredView(source, R.id.tv_notice, "field 'tv_notice'");
        // The field is declared as the app's MarqueeTextView, so a plain TextView under this id
        // would fail the cast.
        target.tv_notice = (MarqueeTextView) finder.castView(view, R.id.tv_notice, "field 'tv_notice'");
        view = (View) finder.findRequiredView(source, R.id.ll_coupon_info, "field 'll_coupon_info'");
        target.ll_coupon_info = (LinearLayout) finder.castView(view, R.id.ll_coupon_info, "field 'll_coupon_info'");
        // ll_coupon_detail gets both a field and a click listener; its click opens the coupon
        // popup, which the fragment builds only in setCouponPanel.
        view = (View) finder.findRequiredView(source, R.id.ll_coupon_detail, "field 'll_coupon_detail' and method 'onClick'");
        target.ll_coupon_detail = (LinearLayout) finder.castView(view, R.id.ll_coupon_detail, "field 'll_coupon_detail'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_coupon_desc, "field 'tv_coupon_desc'");
        target.tv_coupon_desc = (TextView) finder.castView(view, R.id.tv_coupon_desc, "field 'tv_coupon_desc'");
        view = (View) finder.findRequiredView(source, R.id.ll_like, "field 'll_like'");
        target.ll_like = (LinearLayout) finder.castView(view, R.id.ll_like, "field 'll_like'");
        // ll_new follows the same pattern: the field lets the fragment hide it when OpenMineVipBar
        // is 0, and clicks are forwarded to onClick.
        view = (View) finder.findRequiredView(source, R.id.ll_new, "field 'll_new' and method 'onClick'");
        target.ll_new = (LinearLayout) finder.castView(view, R.id.ll_new, "field 'll_new'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_rebate_point, "field 'll_rebate_point'");
        target.ll_rebate_point = (LinearLayout) finder.castView(view, R.id.ll_rebate_point, "field 'll_rebate_point'");
        view = (View) finder.findRequiredView(source, R.id.tv_rebate_point, "field 'tv_rebate_point'");
        target.tv_rebate_point = (TextView) finder.castView(view, R.id.tv_rebate_point, "field 'tv_rebate_point'");
        // ll_brand, tv_comment_more and ll_guige are only click targets: no field is stored, the
        // listener goes on the raw View without a cast, and unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.ll_brand, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_comment_more, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_guige, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the references in the same order bind set them; it does not detach the click
     * listeners, which still hold target and call its onClick if those views are clicked
     * afterwards.
     */
    @Override
    public void unbind(T target) {
        // Once this runs, fragment code reading these fields gets null until bind runs again on a
        // fresh layout.
        target.banner = null;
        target.ll_banner = null;
        target.ll_top = null;
        target.tv_price = null;
        target.tv_original_price = null;
        target.tv_income_dl = null;
        target.iv_lock = null;
        target.tv_income_txt = null;
        target.tv_title = null;
        target.tv_introduce = null;
        target.tv_remind = null;
        target.tv_spce = null;
        target.tv_deliver_time = null;
        target.tv_forward = null;
        target.tv_sales = null;
        target.tv_comment_count = null;
        target.rv_tuijian = null;
        target.ll_comment = null;
        target.iv_head = null;
        target.tv_nick_name = null;
        target.tv_comment_content = null;
        target.iv_brand_image = null;
        target.tv_brand_name = null;
        target.tv_brand_goods = null;
        target.ll_remind = null;
        target.iv_brand_self = null;
        target.tv_tips = null;
        target.tv_vip = null;
        target.ll_live = null;
        target.tv_live_desc = null;
        target.iv_live = null;
        target.wvWebView = null;
        target.ll_time = null;
        target.ll_time_item = null;
        target.ll_huodong = null;
        target.ll_rush_price = null;
        target.tv_rush_price = null;
        target.ll_day_hour_minute = null;
        target.tv_count_down = null;
        target.tv_hour = null;
        target.tv_minute = null;
        target.tv_second = null;
        target.tv_time = null;
        target.ll_shop_use = null;
        target.recyclerView = null;
        target.tv_shop_use_desc = null;
        target.tv_notice = null;
        target.ll_coupon_info = null;
        target.ll_coupon_detail = null;
        target.tv_coupon_desc = null;
        target.ll_like = null;
        target.ll_new = null;
        target.ll_rebate_point = null;
        target.tv_rebate_point = null;
    }
}
