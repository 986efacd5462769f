/*
 * Carries a single read-only shipping fee as a float amount.
 */
package com.jp.mt.ui.goods.bean;

/**
 * 运费
 */
public class ExpreeFee {

    private float express_fee;

    public float getExpress_fee() {
        return express_fee;
    }
}
