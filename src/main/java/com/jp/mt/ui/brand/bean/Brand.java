/*
 * Plain holder for one brand's id, name and logo, each kept as a string with a getter and setter
 * pair.
 */
package com.jp.mt.ui.brand.bean;

/**
 * 品牌：列表项，也以JSON形式放进BrandActivity的"data"
 */
public class Brand {
    /**
     * The id is a string, like the brandId the presenters in this package send to the server.
     */
    private String brand_id;
    private String brand_name;
    private String logo;

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
