/*
 * Extends ProductCard with detail data for one product: integer flags, a comment, coupons, shops,
 * SKUs, several URLs, kf fields, a use window and a running totalQuantity. It is Serializable, and
 * its non-transient fields of type ProductComment, CouponItem, ShopInfo and ProductSkuMain must
 * also be serializable, or writing it throws NotSerializableException. Each field has a plain
 * getter and setter, and no field is derived from another.
 */
package com.jp.mt.ui.goods.bean;

import com.jp.mt.ui.coupon.bean.CouponItem;
import com.jp.mt.ui.template.bean.ProductCard;

import java.io.Serializable;
import java.util.List;

/**
 * Fields inherited from ProductCard are written only if ProductCard is itself Serializable;
 * otherwise its no-arg constructor sets them again when the object is read back.
 */
public class ProductInfo extends ProductCard implements Serializable {

    /**
     * activity_goods, bonded_goods, exist_intro, shop_use and status are ints that read 0 until
     * set; this class gives those values no meaning.
     */
    private int activity_goods;
    private int bonded_goods;
    private ProductComment comment;
    private String comment_url;
    private String coupon_desc;
    /**
     * coupon_list and coupon_num are set separately, and nothing here keeps the count equal to the
     * list size.
     */
    private List<CouponItem> coupon_list;
    private int coupon_num;
    private String deliver_time;
    private String detail_url;
    private int exist_intro;
    /**
     * The accessors follow this spelling (spce), so a rename must change the field, the getter and
     * the setter together.
     */
    private String goods_spce1;
    private String goods_spce2;
    private String intro_share_title;
    private String intro_url;
    private String introduce;
    /**
     * These are separate strings with the same names as the KfResult fields, and nothing copies
     * values between the two classes.
     */
    private String kf_id;
    private String kf_name;
    private String note;
    private String notice;
    private String price_url;
    private String remind;
    private String service;
    /**
     * ShopInfo is Serializable, so the shop entries can be serialized with this object if the list
     * instance itself is serializable.
     */
    private List<ShopInfo> shop_list;
    private int shop_use;
    private String shop_use_desc;
    /**
     * Null until setSku is called.
     */
    private List<ProductSkuMain> sku;
    private int status;

    /**
     * Start and end times are kept as plain text, with no parsing and no check that start comes
     * before end.
     */
    private String use_end_time;
    private String use_start_time;
    //数量
    private int totalQuantity = 0;

    public int getActivity_goods() {
        return activity_goods;
    }

    public int getBonded_goods() {
        return bonded_goods;
    }

    public ProductComment getComment() {
        return comment;
    }

    public String getComment_url() {
        return comment_url;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<CouponItem> getCoupon_list() {
        return coupon_list;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public String getDeliver_time() {
        return deliver_time;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public int getExist_intro() {
        return exist_intro;
    }

    public String getGoods_spce1() {
        return goods_spce1;
    }

    public String getGoods_spce2() {
        return goods_spce2;
    }

    public String getIntro_share_title() {
        return intro_share_title;
    }

    public String getIntro_url() {
        return intro_url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getKf_id() {
        return kf_id;
    }

    public String getKf_name() {
        return kf_name;
    }

    public String getNote() {
        return note;
    }

    public String getNotice() {
        return notice;
    }

    public String getPrice_url() {
        return price_url;
    }

    public String getRemind() {
        return remind;
    }

    public String getService() {
        return service;
    }

    public List<ShopInfo> getShop_list() {
        return shop_list;
    }

    public int getShop_use() {
        return shop_use;
    }

    public String getShop_use_desc() {
        return shop_use_desc;
    }

    public List<ProductSkuMain> getSku() {
        return sku;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public String getUse_start_time() {
        return use_start_time;
    }

    public void setActivity_goods(int activity_goods) {
        this.activity_goods = activity_goods;
    }

    public void setBonded_goods(int bonded_goods) {
        this.bonded_goods = bonded_goods;
    }

    public void setComment(ProductComment comment) {
        this.comment = comment;
    }

    public void setComment_url(String comment_url) {
        this.comment_url = comment_url;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public void setCoupon_list(List<CouponItem> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public void setCoupon_num(int coupon_num) {
        this.coupon_num = coupon_num;
    }

    public void setDeliver_time(String deliver_time) {
        this.deliver_time = deliver_time;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setExist_intro(int exist_intro) {
        this.exist_intro = exist_intro;
    }

    public void setGoods_spce1(String goods_spce1) {
        this.goods_spce1 = goods_spce1;
    }

    public void setGoods_spce2(String goods_spce2) {
        this.goods_spce2 = goods_spce2;
    }

    public void setIntro_share_title(String intro_share_title) {
        this.intro_share_title = intro_share_title;
    }

    public void setIntro_url(String intro_url) {
        this.intro_url = intro_url;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setKf_id(String kf_id) {
        this.kf_id = kf_id;
    }

    public void setKf_name(String kf_name) {
        this.kf_name = kf_name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setPrice_url(String price_url) {
        this.price_url = price_url;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setShop_list(List<ShopInfo> shop_list) {
        this.shop_list = shop_list;
    }

    public void setShop_use(int shop_use) {
        this.shop_use = shop_use;
    }

    public void setShop_use_desc(String shop_use_desc) {
        this.shop_use_desc = shop_use_desc;
    }

    public void setSku(List<ProductSkuMain> sku) {
        this.sku = sku;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * No range check, so zero and negative values are stored as given.
     */
    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public void setUse_end_time(String use_end_time) {
        this.use_end_time = use_end_time;
    }

    public void setUse_start_time(String use_start_time) {
        this.use_start_time = use_start_time;
    }
}
