package com.jp.mt.ui.me.bean;

/**
 * 收货地址
 */
public class UserAddress {

    private String name;
    private String store_name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String address;
    private String isdefault;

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
}
