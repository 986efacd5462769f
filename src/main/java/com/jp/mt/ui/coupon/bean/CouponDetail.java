/*
 * A Serializable holder for one coupon detail's id, title and cover URL, used as the element type
 * of CouponItem's list. Its strings default to "", so the getters return empty text until a setter
 * stores something else.
 */
package com.jp.mt.ui.coupon.bean;

import java.io.Serializable;

/**
 * 优惠券详情
 */

public class CouponDetail implements Serializable {

    private int id;

    private String title = "";

    private String cover_image = "";

    public String getCover_image() {
        return cover_image;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
