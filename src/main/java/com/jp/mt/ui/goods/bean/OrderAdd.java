/*
 * Wraps the list of order entries submitted together; the list can be both read back and replaced.
 */
package com.jp.mt.ui.goods.bean;

import java.util.List;

/**
 * 提交订单：每个品牌（购物车分组）一条订单信息
 */
public class OrderAdd {

    private List<OrderAddInfo> order_info;

    public List<OrderAddInfo> getOrder_info() {
        return order_info;
    }

    public void setOrder_info(List<OrderAddInfo> order_info) {
        this.order_info = order_info;
    }
}
