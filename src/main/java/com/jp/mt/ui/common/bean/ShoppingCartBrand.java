/*
 * Pairs a brandId with a goodsCount. Both are plain ints that default to 0, and neither setter
 * checks its value.
 */
package com.jp.mt.ui.common.bean;

public class ShoppingCartBrand {

    private int brandId;
    private int goodsCount;

    public int getBrandId() {
        return brandId;
    }

    public int getGoodsCount() {
        return goodsCount;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }
}
