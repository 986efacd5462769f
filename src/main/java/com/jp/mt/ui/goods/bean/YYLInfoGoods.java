/*
 * One prize as it is read back: title, a float price and an image URL; there are no setters.
 */
package com.jp.mt.ui.goods.bean;

/**
 * 摇摇乐活动的奖品
 */
public class YYLInfoGoods {
    private String title;
    private float price;
    private String img_url;

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public String getImg_url() {
        return img_url;
    }
}
