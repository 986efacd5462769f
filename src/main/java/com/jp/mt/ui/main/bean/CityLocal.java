/*
 * Immutable province, city and county triple. All three values are set once by the constructor and
 * there are no setters, so none can change after creation.
 */
package com.jp.mt.ui.main.bean;

/**
 * 城市：省、市、区
 */
public class CityLocal {

    private String province;
    private String city;
    private String county;

    public CityLocal(String province, String city, String county) {
        this.province = province;
        this.city = city;
        this.county = county;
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
}
