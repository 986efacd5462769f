/*
 * A holder for coupon limits, texts and option lists. It has no field initializers, so the strings
 * and the three BaseItem lists are null and the numbers are 0 until a setter runs. Unlike the
 * other coupon beans, it does not implement Serializable, so it cannot go into an Intent or Bundle
 * as a Serializable extra. The getters return the stored fields as they are.
 */
package com.jp.mt.ui.coupon.bean;

import com.jp.mt.ui.common.bean.BaseItem;

import java.util.List;

/**
 * 申请优惠券辅助参数
 */

public class CouponParams {

    private String coupon_title;
    /**
     * The three numeric limits read 0 when they have not been set.
     */
    private float max_amount;

    private String cover_image;
    private int max_num;
    private String coupon_rule_url;
    private int max_get_num;
    private String coupon_desc;
    /**
     * Here coupon_type is a list of BaseItem, while CouponItem keeps coupon_type as a single
     * String.
     */
    private List<BaseItem> use_goods_type;
    private List<BaseItem> use_platform;
    private List<BaseItem> coupon_type;

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public String getCoupon_rule_url() {
        return coupon_rule_url;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public List<BaseItem> getCoupon_type() {
        return coupon_type;
    }

    public String getCover_image() {
        return cover_image;
    }

    public float getMax_amount() {
        return max_amount;
    }

    public int getMax_get_num() {
        return max_get_num;
    }

    public int getMax_num() {
        return max_num;
    }

    /**
     * Returns the same list object that is stored, so changes made by the caller alter this
     * holder's state.
     */
    public List<BaseItem> getUse_goods_type() {
        return use_goods_type;
    }

    public List<BaseItem> getUse_platform() {
        return use_platform;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public void setCoupon_rule_url(String coupon_rule_url) {
        this.coupon_rule_url = coupon_rule_url;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setCoupon_type(List<BaseItem> coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setMax_amount(float max_amount) {
        this.max_amount = max_amount;
    }

    public void setMax_get_num(int max_get_num) {
        this.max_get_num = max_get_num;
    }

    public void setMax_num(int max_num) {
        this.max_num = max_num;
    }

    /**
     * Keeps the caller's list reference, not a copy. Passing null makes the getter return null.
     */
    public void setUse_goods_type(List<BaseItem> use_goods_type) {
        this.use_goods_type = use_goods_type;
    }

    public void setUse_platform(List<BaseItem> use_platform) {
        this.use_platform = use_platform;
    }
}
