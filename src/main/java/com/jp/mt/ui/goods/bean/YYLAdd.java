/*
 * Pairs one activity description with the list of its prize order entries; both are write-only, so
 * the object is built and passed on as a whole.
 */
package com.jp.mt.ui.goods.bean;

import java.util.List;

/**
 * 发起摇摇乐：活动信息和奖品订单信息
 */
public class YYLAdd {

    private YYLInfo activity_info;
    private List<OrderAddInfo> order_info;

    public void setActivity_info(YYLInfo activity_info) {
        this.activity_info = activity_info;
    }

    public void setOrder_info(List<OrderAddInfo> order_info) {
        this.order_info = order_info;
    }
}
