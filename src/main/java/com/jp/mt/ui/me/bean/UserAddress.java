/*
 * Delivery address with an int id; setters cover the fields that can be edited, while store_name
 * and isdefault have no setter here and can only arrive already filled.
 */
package com.jp.mt.ui.me.bean;

/**
 * 收货地址。isdefault 为 "True" 时是默认地址
 */
public class UserAddress {
    private int id;
    private String name;
    private String store_name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String address;
    /**
     * A text flag, not a boolean; the default marker is the exact text "True", so a case-sensitive
     * check rejects "true" and null.
     */
    private String isdefault;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getAddress() {
        return address;
    }

    public String getIsdefault() {
        return isdefault;
    }

    /**
     * 0 is the int default when neither a parser nor this setter has filled the id.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
