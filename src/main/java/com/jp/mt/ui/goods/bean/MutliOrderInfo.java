/*
 * Holds one order group: brand fields, buyer name and phone, recipient address, totals, a message,
 * an ID number and a list of ProductSku detail. Most strings start as "", so their getters return
 * empty text rather than null until a setter passes null. brand_icon, brand_name, buyer_name and
 * buyer_phone have no initialiser and start null. emptyAddress resets the recipient fields and the
 * message together.
 */
package com.jp.mt.ui.goods.bean;

import java.util.List;

public class MutliOrderInfo {

    private int bonded_goods;
    private String brand_icon;
    private int brand_id;
    private String brand_name;
    private String buyer_name;
    private String buyer_phone;
    /**
     * Starting at "" lets callers concatenate or test the length without a null check.
     */
    private String sender = "";
    private String address = "";
    private String mobile = "";
    private String user_name = "";
    private String province = "";
    private String city = "";
    private String county = "";
    /**
     * Quantity and both totals start at 0, and no method here derives them from detail.
     */
    private int quantity = 0;

    /**
     * Held as float, so a sum such as 0.1f + 0.2f is only close to 0.3, not exactly equal.
     */
    private float amount = 0;
    private float amountSale = 0;

    private String message = "";

    //身份证
    private String buyer_IDnumber = "";
    //地址判定状态
    private String address_status = "paste";

    /**
     * Null until setDetail is called; the setter keeps the caller's list reference, so later
     * changes to that list show here.
     */
    private List<ProductSku> detail;

    /**
     * Clears the recipient name, mobile, province, city, county and street address, and also the
     * message. Sender, buyer fields, ID number, address_status, totals and detail keep their
     * values.
     */
    public void emptyAddress() {
        user_name = "";
        mobile = "";
        this.province = "";
        city = "";
        county = "";
        address = "";

        message = "";
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_status() {
        return address_status;
    }

    public float getAmount() {
        return amount;
    }

    public float getAmountSale() {
        return amountSale;
    }

    public int getBonded_goods() {
        return bonded_goods;
    }

    public String getBrand_icon() {
        return brand_icon;
    }

    public int getBrand_id() {
        return brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBuyer_IDnumber() {
        return buyer_IDnumber;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_phone() {
        return buyer_phone;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    /**
     * Returns the stored list itself, which may be null.
     */
    public List<ProductSku> getDetail() {
        return detail;
    }

    public String getMessage() {
        return message;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSender() {
        return sender;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * No check is done, so any value replaces the "paste" default.
     */
    public void setAddress_status(String address_status) {
        this.address_status = address_status;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAmountSale(float amountSale) {
        this.amountSale = amountSale;
    }

    public void setBonded_goods(int bonded_goods) {
        this.bonded_goods = bonded_goods;
    }

    public void setBrand_icon(String brand_icon) {
        this.brand_icon = brand_icon;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setBuyer_IDnumber(String buyer_IDnumber) {
        this.buyer_IDnumber = buyer_IDnumber;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public void setBuyer_phone(String buyer_phone) {
        this.buyer_phone = buyer_phone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setDetail(List<ProductSku> detail) {
        this.detail = detail;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
