package com.jp.mt.ui.goods.bean;

/**
 * 一个规格和数量
 */
public class DataAddCartDetail {

    private int goods_id;
    private int quantity;

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
