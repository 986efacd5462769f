/*
 * Holds a delivery address: buyer name, buyer phone and ID number, plus recipient name, mobile,
 * province, city, county and street address. It has the same address fields as MutliOrderInfo,
 * without the brand, totals or detail, and it has only getters and setters.
 */
package com.jp.mt.ui.goods.bean;

public class OrderAddress {

    /**
     * buyer_name and buyer_phone have no initialiser, so they read null until set.
     */
    private String buyer_name;
    private String buyer_phone;
    /**
     * These fields start at "", so getters return empty text rather than null by default.
     */
    private String buyer_IDnumber = "";
    private String address = "";
    private String mobile = "";
    private String user_name = "";
    private String province = "";
    private String city = "";
    private String county = "";

    public String getAddress() {
        return address;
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

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * Stores the value as given, so passing null here replaces the "" default.
     */
    public void setAddress(String address) {
        this.address = address;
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

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
