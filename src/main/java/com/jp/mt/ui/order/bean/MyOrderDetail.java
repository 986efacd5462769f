/*
 * Read-only goods line of an order: the price is text, so any sum must parse it, while quantity is
 * an int that is 0 when missing.
 */
package com.jp.mt.ui.order.bean;

/**
 * One goods line of an order.
 */
public class MyOrderDetail {
    private String title;
    private String price;
    private String imgUrl;
    private String goods_spec1;
    private String goods_spec2;
    private int quantity;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getGoods_spec1() {
        return goods_spec1;
    }

    public String getGoods_spec2() {
        return goods_spec2;
    }

    public int getQuantity() {
        return quantity;
    }
}
