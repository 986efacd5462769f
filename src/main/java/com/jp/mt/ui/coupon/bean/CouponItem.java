/*
 * A Serializable model of one coupon, read by the list adapters for its amount, minimum spend,
 * title and validity times, and by the claim list for user_get. It holds coupon settings (type,
 * platform, goods scope, counts, validity) next to their *_desc display texts, order fields, share
 * fields and a list of CouponDetail entries. Most strings default to "" and the numbers to 0, so a
 * new item shows empty text and zero amounts. Every getter and setter reads or writes its field
 * directly, with no checks.
 */
package com.jp.mt.ui.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券
 */

public class CouponItem implements Serializable {

    /**
     * CouponGetListAdapter passes this id to its listener. It is 0 until set.
     */
    private int id;

    /**
     * order_no has no initializer, so getOrder_no returns null until it is set. order_amount
     * starts at 0.
     */
    private String order_no;
    private float order_amount;


    private String title = "";

    private String coupon_type = "";

    private String use_platform = "";

    private int num = 0;//数量
    private int limit_num = 0;//限领数量
    /**
     * Stored as a float. The adapters cast it to int for display, so 7.5 is shown as "7".
     */
    private float amount = 0;//优惠金额
    /**
     * Shown in the 满X元可用 note after the same truncation, so 49.9 is shown as 49.
     */
    private float min_amount = 0;//满多少元可用
    /**
     * The start and end times are plain strings that this class never parses. The adapters join
     * them as they are.
     */
    private String start_time = "";//有效期开始
    private String end_time = "";//有效期结束

    /**
     * A free-form string. Nothing here links it to use_time_after.
     */
    private String use_time_type = "";

    private int use_time_after = 0; //领取优惠券N天后有效

    private String use_goods = "";
    private String use_goods_value = "";
    private String coupon_content = "";
    private String cover_image = "";
    private String cover_img_local = "";
    private String use_goods_desc = "";

    /**
     * The *_desc fields are separate strings next to their codes. Setting a code does not update
     * its description.
     */
    private String use_platform_desc = "";
    private String use_time_type_desc = "";
    private String coupon_type_desc = "";


    private String use_goods_value_icon = "";
    private String use_goods_value_title = "";

    private int status = 0;

    /**
     * CouponGetListAdapter checks for exactly 1, so any other stored value, such as 2, still shows
     * an enabled claim button.
     */
    private int user_get = 0;//用户是否已领取，1领取，0没有领取

    /**
     * The three share fields have no initializer and stay null until their setters run, unlike
     * most strings here.
     */
    private String share_url;
    private String share_url_title;
    private String share_doc;
    /**
     * Null until setList is called, so callers must check before they iterate. It holds
     * CouponDetail objects, which are Serializable themselves.
     */
    private List<CouponDetail> list;

    /**
     * Returns the raw float. Any rounding or truncation is left to the caller.
     */
    public float getAmount() {
        return amount;
    }

    public String getCoupon_content() {
        return coupon_content;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getId() {
        return id;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public float getMin_amount() {
        return min_amount;
    }

    public int getNum() {
        return num;
    }

    public String getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUse_goods() {
        return use_goods;
    }

    public String getUse_goods_value() {
        return use_goods_value;
    }

    public String getUse_platform() {
        return use_platform;
    }

    public int getUse_time_after() {
        return use_time_after;
    }

    public String getUse_time_type() {
        return use_time_type;
    }

    /**
     * Returns the stored claim flag as it is. No check limits it to 0 or 1.
     */
    public int getUser_get() {
        return user_get;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCoupon_content(String coupon_content) {
        this.coupon_content = coupon_content;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public void setMin_amount(float min_amount) {
        this.min_amount = min_amount;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUse_goods(String use_goods) {
        this.use_goods = use_goods;
    }

    public void setUse_goods_value(String use_goods_value) {
        this.use_goods_value = use_goods_value;
    }

    public void setUse_platform(String use_platform) {
        this.use_platform = use_platform;
    }

    public void setUse_time_after(int use_time_after) {
        this.use_time_after = use_time_after;
    }

    public void setUse_time_type(String use_time_type) {
        this.use_time_type = use_time_type;
    }

    /**
     * Any int is accepted, and only 1 changes how the claim button looks.
     */
    public void setUser_get(int user_get) {
        this.user_get = user_get;
    }

    public String getUse_goods_desc() {
        return use_goods_desc;
    }

    public String getUse_platform_desc() {
        return use_platform_desc;
    }

    public String getUse_time_type_desc() {
        return use_time_type_desc;
    }

    public void setUse_goods_desc(String use_goods_desc) {
        this.use_goods_desc = use_goods_desc;
    }

    public void setUse_platform_desc(String use_platform_desc) {
        this.use_platform_desc = use_platform_desc;
    }

    public void setUse_time_type_desc(String use_time_type_desc) {
        this.use_time_type_desc = use_time_type_desc;
    }

    public String getCoupon_type_desc() {
        return coupon_type_desc;
    }

    public void setCoupon_type_desc(String coupon_type_desc) {
        this.coupon_type_desc = coupon_type_desc;
    }


    public String getCover_img_local() {
        return cover_img_local;
    }

    public void setCover_img_local(String cover_img_local) {
        this.cover_img_local = cover_img_local;
    }

    public String getOrder_no() {
        return order_no;
    }

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public String getUse_goods_value_icon() {
        return use_goods_value_icon;
    }

    public String getUse_goods_value_title() {
        return use_goods_value_title;
    }

    public void setUse_goods_value_icon(String use_goods_value_icon) {
        this.use_goods_value_icon = use_goods_value_icon;
    }

    public void setUse_goods_value_title(String use_goods_value_title) {
        this.use_goods_value_title = use_goods_value_title;
    }

    public String getShare_doc() {
        return share_doc;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_url_title() {
        return share_url_title;
    }

    public void setShare_doc(String share_doc) {
        this.share_doc = share_doc;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShare_url_title(String share_url_title) {
        this.share_url_title = share_url_title;
    }

    public List<CouponDetail> getList() {
        return list;
    }

    /**
     * Stores the reference it is given, so later changes to that list show up through getList.
     */
    public void setList(List<CouponDetail> list) {
        this.list = list;
    }
}
