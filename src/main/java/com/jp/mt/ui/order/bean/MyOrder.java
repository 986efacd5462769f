/*
 * Holds the data of one order as plain mutable fields with no logic of its own: each getter
 * returns the stored value or reference unchanged, and each setter overwrites it without any
 * check. Besides scalar fields for status, amounts, payment, delivery, buyer, brand and service
 * contact, it carries lists of line items, shops and codes plus a list of bottom actions, all
 * shared with whoever set them. Nothing here keeps related fields consistent, so agreement between
 * values such as status and statusTitle rests with the code that fills the object.
 */
package com.jp.mt.ui.order.bean;

import com.jp.mt.bean.BottomAction;
import com.jp.mt.ui.goods.bean.CodeInfo;
import com.jp.mt.ui.goods.bean.ShopInfo;

import java.util.List;

public class MyOrder {

    private String orderNo;
    private String system_time;
    /**
     * Numeric order state; statusTitle holds separate text, and neither is derived from the other,
     * so setting one leaves the other unchanged.
     */
    private int status;
    private String statusTitle;
    /**
     * Explicitly zero, the same as Java's int default, so an object that never receives a value
     * reports no remaining pay time; this class fixes no unit for it.
     */
    private int remainPayTime = 0;
    private String order_time;
    private int goods_count;
    private String real_amount;
    private String kf_url;
    private String limitPayTime;
    private String drying_order_url;
    /**
     * These three flags are Strings while order_owner, self_buy, is_ordered and shop_use are ints,
     * so callers must compare them as text with equals rather than with ==.
     */
    private String payment_status;
    private String express_status;
    private String is_comment;
    private int order_owner;
    /**
     * Money values are Strings except coupon_amount, which is a float; any arithmetic across them,
     * such as payable minus coupon, needs a parse first, and a null or unparsable String fails at
     * that parse, not when it is set here.
     */
    private String payable_amount;
    private String goods_amount;
    private String share_amount;
    /**
     * A float rather than a String, so it cannot be null and reads as 0.0 when never set.
     */
    private float coupon_amount;
    private String message;
    private String accept_address;
    private String accept_phone;
    private String accept_name;
    private String receiver;
    private String express_no;
    private String express_url;
    private String payment_id;
    private String payment_time;
    private String payment_type;
    private String payment_fee;
    private String buyer_nick_name;
    private String buyer_head_img;
    private String write_off_url;
    private String exchange_type;
    private int self_buy;
    private int is_ordered;
    private String express_fee;
    private String express_name;
    private int shop_use;

    public String getExchange_type() {
        return exchange_type;
    }

    public void setExchange_type(String exchange_type) {
        this.exchange_type = exchange_type;
    }

    /**
     * Brand fields read as 0 and null until their setters run.
     */
    private int brand_id;
    private String brand_name;
    private String brand_icon;

    /**
     * Both bounds of the use period are independent Strings; no check ties start to end or
     * requires either to be set.
     */
    private String use_start_time,use_end_time;

    public String getUse_start_time() {
        return use_start_time;
    }

    public void setUse_start_time(String use_start_time) {
        this.use_start_time = use_start_time;
    }

    public String getUse_end_time() {
        return use_end_time;
    }

    public void setUse_end_time(String use_end_time) {
        this.use_end_time = use_end_time;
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

    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public String getWrite_off_url() {
        return write_off_url;
    }

    public void setWrite_off_url(String write_off_url) {
        this.write_off_url = write_off_url;
    }

    public int getIs_ordered() {
        return is_ordered;
    }

    public void setIs_ordered(int is_ordered) {
        this.is_ordered = is_ordered;
    }

    public String getExpress_name() {
        return express_name;
    }

    public void setExpress_name(String express_name) {
        this.express_name = express_name;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public int getSelf_buy() {
        return self_buy;
    }

    public void setSelf_buy(int self_buy) {
        this.self_buy = self_buy;
    }

    public int getShop_use() {
        return shop_use;
    }

    public void setShop_use(int shop_use) {
        this.shop_use = shop_use;
    }

    public String getBuyer_head_img() {
        return buyer_head_img;
    }

    public void setBuyer_head_img(String buyer_head_img) {
        this.buyer_head_img = buyer_head_img;
    }

    public String getBuyer_nick_name() {
        return buyer_nick_name;
    }

    public void setBuyer_nick_name(String buyer_nick_name) {
        this.buyer_nick_name = buyer_nick_name;
    }

    public String getPayment_fee() {
        return payment_fee;
    }

    public void setPayment_fee(String payment_fee) {
        this.payment_fee = payment_fee;
    }

    /**
     * After-sale state, explicitly 0 like remainPayTime; it is a bare int whose values gain
     * meaning only in the code that reads it.
     */
    private int as_status = 0;

    /**
     * Service-contact fields, all null until set; kf_url is declared separately above and is not
     * derived from these.
     */
    private String kf_id,kf_name,kf_desc,kf_title,kf_person_url;

    /**
     * Unlike images in AsCreateInfo, these lists have no initializer, so getDetail, getShop_list
     * and getCode_list return null until a setter runs; check for null before iterating.
     */
    private List<MyOrderDetail> detail;
    private List<ShopInfo> shop_list;
    private List<CodeInfo> code_list;

    /**
     * Buttons are held as one String beside the typed action list; the class does not keep the two
     * in step.
     */
    private String buttons;

    /**
     * Null until setAction is called, like the other lists.
     */
    private List<BottomAction> action;

    private int main_goods_id;

    public int getMain_goods_id() {
        return main_goods_id;
    }

    public void setMain_goods_id(int main_goods_id) {
        this.main_goods_id = main_goods_id;
    }

    public int getAs_status() {
        return as_status;
    }

    public void setAs_status(int as_status) {
        this.as_status = as_status;
    }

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

    public String getKf_desc() {
        return kf_desc;
    }

    public void setKf_desc(String kf_desc) {
        this.kf_desc = kf_desc;
    }

    public String getKf_title() {
        return kf_title;
    }

    public void setKf_title(String kf_title) {
        this.kf_title = kf_title;
    }

    public String getKf_person_url() {
        return kf_person_url;
    }

    public void setKf_person_url(String kf_person_url) {
        this.kf_person_url = kf_person_url;
    }

    public List<ShopInfo> getShop_list() {
        return shop_list;
    }

    /**
     * Stores the caller's list reference itself; later edits to that list show through
     * getShop_list.
     */
    public void setShop_list(List<ShopInfo> shop_list) {
        this.shop_list = shop_list;
    }

    public List<CodeInfo> getCode_list() {
        return code_list;
    }

    public void setCode_list(List<CodeInfo> code_list) {
        this.code_list = code_list;
    }

    public String getButtons() {
        return buttons;
    }

    public void setButtons(String buttons) {
        this.buttons = buttons;
    }

    public String getExpress_url() {
        return express_url;
    }

    public void setExpress_url(String express_url) {
        this.express_url = express_url;
    }

    public String getExpress_no() {
        return express_no;
    }

    public void setExpress_no(String express_no) {
        this.express_no = express_no;
    }

    public String getAccept_address() {
        return accept_address;
    }

    public void setAccept_address(String accept_address) {
        this.accept_address = accept_address;
    }

    public String getAccept_phone() {
        return accept_phone;
    }

    public void setAccept_phone(String accept_phone) {
        this.accept_phone = accept_phone;
    }

    public String getAccept_name() {
        return accept_name;
    }

    public void setAccept_name(String accept_name) {
        this.accept_name = accept_name;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSystem_time() {
        return system_time;
    }

    public void setSystem_time(String system_time) {
        this.system_time = system_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    /**
     * Returns the stored int as is, 0 when never set; any countdown must be done by the caller.
     */
    public int getRemainPayTime() {
        return remainPayTime;
    }

    public void setRemainPayTime(int remainPayTime) {
        this.remainPayTime = remainPayTime;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public String getKf_url() {
        return kf_url;
    }

    public void setKf_url(String kf_url) {
        this.kf_url = kf_url;
    }

    public String getLimitPayTime() {
        return limitPayTime;
    }

    public void setLimitPayTime(String limitPayTime) {
        this.limitPayTime = limitPayTime;
    }

    public String getDrying_order_url() {
        return drying_order_url;
    }

    public void setDrying_order_url(String drying_order_url) {
        this.drying_order_url = drying_order_url;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(String payment_status) {
        this.payment_status = payment_status;
    }

    public String getExpress_status() {
        return express_status;
    }

    public void setExpress_status(String express_status) {
        this.express_status = express_status;
    }

    public String getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(String is_comment) {
        this.is_comment = is_comment;
    }

    public int getOrder_owner() {
        return order_owner;
    }

    public void setOrder_owner(int order_owner) {
        this.order_owner = order_owner;
    }

    public String getPayable_amount() {
        return payable_amount;
    }

    public void setPayable_amount(String payable_amount) {
        this.payable_amount = payable_amount;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getShare_amount() {
        return share_amount;
    }

    public void setShare_amount(String share_amount) {
        this.share_amount = share_amount;
    }

    /**
     * Returns the raw float; rounding error means a value like 0.1 is inexact, so format it with
     * fixed decimals for display.
     */
    public float getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(float coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference, possibly null, so callers iterating the actions need a null
     * check.
     */
    public List<BottomAction> getAction() {
        return action;
    }

    public void setAction(List<BottomAction> action) {
        this.action = action;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by every other holder of
     * this object.
     */
    public List<MyOrderDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<MyOrderDetail> detail) {
        this.detail = detail;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }
}
