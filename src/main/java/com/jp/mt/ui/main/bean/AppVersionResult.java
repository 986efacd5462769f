/*
 * Holds the result of an app version check together with app-wide settings returned alongside it.
 * The version part has a numeric code, name, time, description, an update flag and a file URL. The
 * settings include CosParams and ImParams objects, several ShareURL entries, an AreaVersion, a
 * notice text, a recommendation flag and a kf id and name. Apart from version_flag, every field
 * has a plain getter and setter with no checks, and object fields stay null until set.
 */
package com.jp.mt.ui.main.bean;

import com.jp.mt.bean.CosParams;
import com.jp.mt.bean.ImParams;

public class AppVersionResult {
    /**
     * No setter exists, so only code that writes the field directly can change it from 0.
     */
    private int version_flag = 0;

    /**
     * Integer flag with no range enforced here; it is 0 when never set.
     */
    private int need_update;

    /**
     * Numeric version kept separately from the text version_name, so the two can be compared or
     * shown independently.
     */
    private int version_code;

    private String version_name;

    private String version_time;

    private String version_desc;

    /**
     * Location of the file for this version, kept as a plain string with no validation.
     */
    private String file_url;

    /**
     * Null until setCos_params is called, so callers must check before reading its parameters.
     */
    private CosParams cos_params;

    /**
     * Each ShareURL here is independent and null until its own setter runs.
     */
    private ShareURL market,newcomer,wallet,about;

    /**
     * Same rule as the group above: any of these may be null if the result did not include it.
     */
    private ShareURL goods_classify,order_service,dev_team,coupon_center,share_day,share_cart,brandShareInfo;

    /**
     * Null until setArea is called.
     */
    private AreaVersion area;

    private ShareURL goods_introduce,vip,vip_apply,vip_me;

    /**
     * Starts at 1 rather than 0, so it reads 1 unless a value is set.
     */
    private int show_recommend_goods = 1;

    public ShareURL getAbout() {
        return about;
    }

    public AreaVersion getArea() {
        return area;
    }

    public ShareURL getBrandShareInfo() {
        return brandShareInfo;
    }

    public CosParams getCos_params() {
        return cos_params;
    }

    public ShareURL getCoupon_center() {
        return coupon_center;
    }

    public ShareURL getDev_team() {
        return dev_team;
    }

    public String getFile_url() {
        return file_url;
    }

    public ShareURL getGoods_classify() {
        return goods_classify;
    }

    public ShareURL getGoods_introduce() {
        return goods_introduce;
    }

    /**
     * The getter sits before its field's declaration, which Java allows; im_params is null until
     * set.
     */
    public ImParams getIm_params() {
        return im_params;
    }

    private ImParams im_params;

    public ShareURL getMarket() {
        return market;
    }

    public int getNeed_update() {
        return need_update;
    }

    public ShareURL getNewcomer() {
        return newcomer;
    }

    public ShareURL getOrder_service() {
        return order_service;
    }

    public ShareURL getShare_cart() {
        return share_cart;
    }

    public ShareURL getShare_day() {
        return share_day;
    }

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public int getVersion_flag() {
        return version_flag;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getVersion_time() {
        return version_time;
    }

    public ShareURL getVip() {
        return vip;
    }

    public ShareURL getVip_apply() {
        return vip_apply;
    }

    public ShareURL getVip_me() {
        return vip_me;
    }

    public ShareURL getWallet() {
        return wallet;
    }

    public void setAbout(ShareURL about) {
        this.about = about;
    }

    public void setArea(AreaVersion area) {
        this.area = area;
    }

    public void setBrandShareInfo(ShareURL brandShareInfo) {
        this.brandShareInfo = brandShareInfo;
    }

    public void setCos_params(CosParams cos_params) {
        this.cos_params = cos_params;
    }

    public void setCoupon_center(ShareURL coupon_center) {
        this.coupon_center = coupon_center;
    }

    public void setDev_team(ShareURL dev_team) {
        this.dev_team = dev_team;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setGoods_classify(ShareURL goods_classify) {
        this.goods_classify = goods_classify;
    }

    public void setGoods_introduce(ShareURL goods_introduce) {
        this.goods_introduce = goods_introduce;
    }

    public void setIm_params(ImParams im_params) {
        this.im_params = im_params;
    }

    public void setMarket(ShareURL market) {
        this.market = market;
    }

    public void setNeed_update(int need_update) {
        this.need_update = need_update;
    }

    public void setNewcomer(ShareURL newcomer) {
        this.newcomer = newcomer;
    }

    public void setOrder_service(ShareURL order_service) {
        this.order_service = order_service;
    }

    public void setShare_cart(ShareURL share_cart) {
        this.share_cart = share_cart;
    }

    public void setShare_day(ShareURL share_day) {
        this.share_day = share_day;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public void setVersion_time(String version_time) {
        this.version_time = version_time;
    }

    public void setVip(ShareURL vip) {
        this.vip = vip;
    }

    public void setVip_apply(ShareURL vip_apply) {
        this.vip_apply = vip_apply;
    }

    public void setVip_me(ShareURL vip_me) {
        this.vip_me = vip_me;
    }

    public void setWallet(ShareURL wallet) {
        this.wallet = wallet;
    }

    /**
     * Free text, null until set.
     */
    private String notice;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public int getShow_recommend_goods() {
        return show_recommend_goods;
    }

    public void setShow_recommend_goods(int show_recommend_goods) {
        this.show_recommend_goods = show_recommend_goods;
    }

    /**
     * Plain strings with no format enforced here; both are null until set.
     */
    private String kf_id;
    private String kf_name;

    public String getKf_id() {
        return kf_id;
    }

    public void setKf_id(String kf_id) {
        this.kf_id = kf_id;
    }

    public String getKf_name() {
        return kf_name;
    }

    public void setKf_name(String kf_name) {
        this.kf_name = kf_name;
    }
}
