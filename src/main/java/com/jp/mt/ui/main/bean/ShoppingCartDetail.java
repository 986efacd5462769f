/*
 * Holds one cart line: product id, title, cover, two spec strings, list and user prices, quantity
 * and stock. It is Serializable, so an instance can be put into an Intent extra or a Bundle. Most
 * fields have setters; id and stock are read-only once filled.
 */
package com.jp.mt.ui.main.bean;

import java.io.Serializable;

/**
 * 购物车商品明细
 */
public class ShoppingCartDetail implements Serializable {

    private int id;
    private int goods_id;
    private String title;
    private String cover_img;
    private String goods_spec1;
    private String goods_spec2;
    private float price;
    private float user_price;
    /**
     * No bound against stock is kept here; any limit must be applied by whoever calls setQuantity.
     */
    private int quantity;
    private int stock;

    /**
     * A public no-argument constructor lets reflection-based parsers create an instance before the
     * fields are filled.
     */
    public ShoppingCartDetail() {
    }

    /**
     * id has no setter, so it keeps whatever value it was filled with; it is a separate field from
     * goods_id.
     */
    public int getId() {
        return id;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getGoods_spec1() {
        return goods_spec1;
    }

    public void setGoods_spec1(String goods_spec1) {
        this.goods_spec1 = goods_spec1;
    }

    public String getGoods_spec2() {
        return goods_spec2;
    }

    public void setGoods_spec2(String goods_spec2) {
        this.goods_spec2 = goods_spec2;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getUser_price() {
        return user_price;
    }

    public void setUser_price(float user_price) {
        this.user_price = user_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * stock has no setter and only reports the value it was filled with.
     */
    public int getStock() {
        return stock;
    }
}
