/*
 * Carries three counts for all messages, cart items and new products; only the cart count has a
 * setter, so it alone can be changed after loading.
 */
package com.jp.mt.ui.main.bean;

/**
 * 消息数量：全部消息、购物车、今日新品
 */
public class MessageCount {

    private int all_msg;
    private int shopping_cart;
    private int new_product;

    public int getAll_msg() {
        return all_msg;
    }

    public int getShopping_cart() {
        return shopping_cart;
    }

    public void setShopping_cart(int shopping_cart) {
        this.shopping_cart = shopping_cart;
    }

    public int getNew_product() {
        return new_product;
    }
}
