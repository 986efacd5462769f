/*
 * A purchasable spec of a product: id, cover image, list price and user price, full and short
 * titles, stock, income and a chosen quantity. Quantity is the only field with a setter, so it is
 * the one value that can change after the object is built. The class is Serializable and has a
 * copy constructor.
 */
package com.jp.mt.ui.goods.bean;

import java.io.Serializable;

/**
 * 商品规格（SKU）
 */
public class ProductSku implements Serializable {

    private int goods_id;
    private String cover_img;
    private float price;
    private float user_price;
    private String full_title;
    private String title;
    private int stock;
    private float income;
    private int quantity;

    public ProductSku() {
    }

    /**
     * Copies every field one by one, so changing the copy's quantity leaves the source SKU
     * untouched; the strings are shared, but this class has no setters for them.
     */
    public ProductSku(ProductSku sku) {
        this.goods_id = sku.goods_id;
        this.cover_img = sku.cover_img;
        this.price = sku.price;
        this.user_price = sku.user_price;
        this.full_title = sku.full_title;
        this.title = sku.title;
        this.stock = sku.stock;
        this.income = sku.income;
        this.quantity = sku.quantity;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getCover_img() {
        return cover_img;
    }

    public float getPrice() {
        return price;
    }

    public float getUser_price() {
        return user_price;
    }

    public String getFull_title() {
        return full_title;
    }

    public String getTitle() {
        return title;
    }

    public int getStock() {
        return stock;
    }

    public float getIncome() {
        return income;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
