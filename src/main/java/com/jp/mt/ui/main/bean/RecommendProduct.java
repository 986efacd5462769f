/*
 * Holds one recommended product's display data: cover image, goods id, title, price, income and
 * rebate point. It has only plain getters and setters, so unset strings are null and numbers are
 * 0.
 */
package com.jp.mt.ui.main.bean;

public class RecommendProduct {

    private String cover_img;
    private int goods_id;
    /**
     * income and rebate_point are floats, while price is a String, so each needs different
     * handling when formatted or compared.
     */
    private float income;
    private String price;
    private float rebate_point;
    private String title;

    public String getCover_img() {
        return cover_img;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public float getIncome() {
        return income;
    }

    public String getPrice() {
        return price;
    }

    public float getRebate_point() {
        return rebate_point;
    }

    public String getTitle() {
        return title;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRebate_point(float rebate_point) {
        this.rebate_point = rebate_point;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
