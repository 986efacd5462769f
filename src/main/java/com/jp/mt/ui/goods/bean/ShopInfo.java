/*
 * Serializable holder for one shop's id, name, address, phone and link, all strings, with getters
 * and setters only.
 */
package com.jp.mt.ui.goods.bean;

import java.io.Serializable;

/**
 * Serializable, so a ProductInfo holding these in shop_list can be serialized without failing on
 * them.
 */
public class ShopInfo implements Serializable {

    private String shop_address;
    /**
     * The shop id is text, so compare ids with equals, not ==.
     */
    private String shop_id;
    private String shop_link;
    private String shop_name;
    private String shop_phone;

    public String getShop_address() {
        return shop_address;
    }

    public String getShop_id() {
        return shop_id;
    }

    public String getShop_link() {
        return shop_link;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    /**
     * The link is stored as given, with no format check.
     */
    public void setShop_link(String shop_link) {
        this.shop_link = shop_link;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }
}
