/*
 * A coupon target with an int id; title and cover_image start as empty strings rather than null.
 */
package com.jp.mt.ui.coupon.bean;

/**
 * 优惠券指定对象（分类/品牌/商品）
 */
public class CouponAppointItem {
    private int id;
    private String title = "";
    private String cover_image = "";

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }
}
