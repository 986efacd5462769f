/*
 * Holds the data for one product card as a flat set of mutable fields. Each field is read and
 * written only through its own getter and setter, with no checks, conversion or derived values.
 * Amounts such as price, original_price, rebate_point, income, user_price and rush_sell_price are
 * float. Counts and ids are int, and times, URLs and descriptions are kept as the String they were
 * given. Because the class is Serializable, img_list is serialized with the card, so whenever the
 * list holds elements, ShareImage must also be serializable or serialization fails.
 */
package com.jp.mt.ui.template.bean;

import java.io.Serializable;
import java.util.List;

public class ProductCard implements Serializable {

    /**
     * buttons is one String, not a list; any structure inside it is left to whoever writes and
     * reads it.
     */
    private String goods_detail_url;
    private String buttons;

    private String title;
    private String sort;
    private String sort_icon;
    /**
     * sort_id is an int and reads 0 when never set, while sort and sort_icon read null, so an
     * unset id cannot be told apart from an id of 0.
     */
    private int sort_id;
    private String type;
    /**
     * Float amounts carry binary rounding: 0.1f is stored as about 0.100000001, so compare or
     * format them with a tolerance or explicit rounding, not exact equality.
     */
    private float rebate_point;
    private String cover_img;
    /**
     * sales and stock are plain ints; nothing here stops a negative value or keeps stock and sales
     * consistent with each other.
     */
    private int sales;
    private float price;
    private float original_price;
    private int stock;
    private String share_type;
    private String media_url;
    private String mt_desc;
    private int goods_id;
    private int brand_id;
    private String brand_name;
    private String brand_icon;
    /**
     * brand_self and brand_goods are ints whose setters accept any value; any fixed set of allowed
     * values is up to the callers.
     */
    private int brand_self;
    private int brand_goods;
    private int view_type;
    private float income;
    /**
     * system_time is stored unparsed, so a badly formed time only shows up where the string is
     * later read.
     */
    private String system_time;
    private String sales_desc;
    private String app_show_detail_url;
    private String sale_url;
    private String sale_type;
    private String video_url;
    private int level;
    private float user_price;
    private String qrcode_desc;
    private String mt_icon;
    private String mt_doc;
    private String mt_link_title;

    /**
     * live_broadcast_desc is declared here, while live_cover_image and live_broadcast are declared
     * below their accessors; Java allows fields anywhere in the class body, so the order has no
     * effect.
     */
    private String live_broadcast_desc;

    /**
     * Returns 0 until setLive_broadcast has been called.
     */
    public int getLive_broadcast() {
        return live_broadcast;
    }

    public void setLive_broadcast(int live_broadcast) {
        this.live_broadcast = live_broadcast;
    }

    public String getLive_broadcast_desc() {
        return live_broadcast_desc;
    }

    public void setLive_broadcast_desc(String live_broadcast_desc) {
        this.live_broadcast_desc = live_broadcast_desc;
    }

    public String getLive_cover_image() {
        return live_cover_image;
    }

    public void setLive_cover_image(String live_cover_image) {
        this.live_cover_image = live_cover_image;
    }

    private String live_cover_image;
    private int live_broadcast;

    /**
     * The rush_ fields are independent of price and stock: setting rush_sell_price or
     * rush_stock_quantity does not change price or stock. Nothing checks that rush_start_time
     * comes before rush_end_time.
     */
    private String live_room_id;
    private int rush_stock_quantity;
    private String rush_end_time;
    private String rush_start_time;
    private int rush_sale_quantity;
    private float rush_sell_price;

    //预售信息
    private int pay_mt;
    /**
     * pre_sale_time is a raw String like the rush times; pay_mt and preview_remind_status read 0
     * until set.
     */
    private int preview_remind_status;
    private String pre_sale_time;

    public int getForward() {
        return forward;
    }

    public void setForward(int forward) {
        this.forward = forward;
    }

    public String getForward_desc() {
        return forward_desc;
    }

    public void setForward_desc(String forward_desc) {
        this.forward_desc = forward_desc;
    }

    /**
     * forward and forward_desc are declared after their accessors; forward reads 0 and
     * forward_desc null until set.
     */
    private int forward;
    private String forward_desc;

    public int getPay_mt() {
        return pay_mt;
    }

    public void setPay_mt(int pay_mt) {
        this.pay_mt = pay_mt;
    }

    public int getPreview_remind_status() {
        return preview_remind_status;
    }

    public void setPreview_remind_status(int preview_remind_status) {
        this.preview_remind_status = preview_remind_status;
    }

    public String getPre_sale_time() {
        return pre_sale_time;
    }

    public void setPre_sale_time(String pre_sale_time) {
        this.pre_sale_time = pre_sale_time;
    }

    public String getRush_end_time() {
        return rush_end_time;
    }

    public void setRush_end_time(String rush_end_time) {
        this.rush_end_time = rush_end_time;
    }

    public String getRush_start_time() {
        return rush_start_time;
    }

    public void setRush_start_time(String rush_start_time) {
        this.rush_start_time = rush_start_time;
    }

    public int getRush_sale_quantity() {
        return rush_sale_quantity;
    }

    public void setRush_sale_quantity(int rush_sale_quantity) {
        this.rush_sale_quantity = rush_sale_quantity;
    }

    public float getRush_sell_price() {
        return rush_sell_price;
    }

    public void setRush_sell_price(float rush_sell_price) {
        this.rush_sell_price = rush_sell_price;
    }

    public int getRush_stock_quantity() {
        return rush_stock_quantity;
    }

    public void setRush_stock_quantity(int rush_stock_quantity) {
        this.rush_stock_quantity = rush_stock_quantity;
    }

    public String getLive_room_id() {
        return live_room_id;
    }

    public void setLive_room_id(String live_room_id) {
        this.live_room_id = live_room_id;
    }


    /**
     * img_list is null until setImg_list is called; callers must check for null before iterating.
     */
    private List<ShareImage> img_list;

    public String getGoods_detail_url() {
        return goods_detail_url;
    }

    public void setGoods_detail_url(String goods_detail_url) {
        this.goods_detail_url = goods_detail_url;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public String getMt_doc() {
        return mt_doc;
    }

    public void setMt_doc(String mt_doc) {
        this.mt_doc = mt_doc;
    }

    public String getMt_link_title() {
        return mt_link_title;
    }

    public void setMt_link_title(String mt_link_title) {
        this.mt_link_title = mt_link_title;
    }

    public String getMt_icon() {
        return mt_icon;
    }

    public void setMt_icon(String mt_icon) {
        this.mt_icon = mt_icon;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSort_icon() {
        return sort_icon;
    }

    public void setSort_icon(String sort_icon) {
        this.sort_icon = sort_icon;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getRebate_point() {
        return rebate_point;
    }

    public void setRebate_point(float rebate_point) {
        this.rebate_point = rebate_point;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    /**
     * Returns the float exactly as stored, with no rounding to two decimals; for display, format
     * it, for example String.format with "%.2f".
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(float original_price) {
        this.original_price = original_price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getMt_desc() {
        return mt_desc;
    }

    public void setMt_desc(String mt_desc) {
        this.mt_desc = mt_desc;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_icon() {
        return brand_icon;
    }

    public void setBrand_icon(String brand_icon) {
        this.brand_icon = brand_icon;
    }

    public int getBrand_self() {
        return brand_self;
    }

    public void setBrand_self(int brand_self) {
        this.brand_self = brand_self;
    }

    public int getBrand_goods() {
        return brand_goods;
    }

    public void setBrand_goods(int brand_goods) {
        this.brand_goods = brand_goods;
    }

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public String getSystem_time() {
        return system_time;
    }

    public void setSystem_time(String system_time) {
        this.system_time = system_time;
    }

    public String getSales_desc() {
        return sales_desc;
    }

    public void setSales_desc(String sales_desc) {
        this.sales_desc = sales_desc;
    }

    public String getApp_show_detail_url() {
        return app_show_detail_url;
    }

    public void setApp_show_detail_url(String app_show_detail_url) {
        this.app_show_detail_url = app_show_detail_url;
    }

    public String getSale_url() {
        return sale_url;
    }

    public void setSale_url(String sale_url) {
        this.sale_url = sale_url;
    }

    public String getSale_type() {
        return sale_type;
    }

    public void setSale_type(String sale_type) {
        this.sale_type = sale_type;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * user_price is a separate field from price and original_price; none of the three is computed
     * from the others.
     */
    public float getUser_price() {
        return user_price;
    }

    public void setUser_price(float user_price) {
        this.user_price = user_price;
    }

    public String getQrcode_desc() {
        return qrcode_desc;
    }

    public void setQrcode_desc(String qrcode_desc) {
        this.qrcode_desc = qrcode_desc;
    }


    /**
     * Returns the same List object passed to setImg_list, so changes made through either reference
     * are seen by this card.
     */
    public List<ShareImage> getImg_list() {
        return img_list;
    }

    /**
     * Stores the reference as given without copying; a null argument clears the list.
     */
    public void setImg_list(List<ShareImage> img_list) {
        this.img_list = img_list;
    }


}
