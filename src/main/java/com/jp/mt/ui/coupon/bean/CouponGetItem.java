/*
 * A Serializable record of one user's claim of a coupon, which CouponGetAdapter reads for the
 * name, avatar URL, claim time and status text.
 */
package com.jp.mt.ui.coupon.bean;

import java.io.Serializable;

public class CouponGetItem implements Serializable {
    /**
     * Defaults to 0 until set.
     */
    private int user_id;
    private String user_name = "";
    private String headurl = "";

    private String get_time = "";

    /**
     * Here the status is a String, while CouponItem keeps its status as an int. Every string in
     * this class starts as "", so the adapter gets empty text instead of null unless a setter
     * stores null.
     */
    private String status = "";
    private String status_desc = "";

    public String getGet_time() {
        return get_time;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setGet_time(String get_time) {
        this.get_time = get_time;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
