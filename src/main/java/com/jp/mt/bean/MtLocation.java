package com.jp.mt.bean;

/**
 * The user's chosen location; sent to the server as JSON (addressJson).
 */
public class MtLocation {
    private String city;
    private String district;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
