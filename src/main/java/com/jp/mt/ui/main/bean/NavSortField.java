/*
 * Tracks the sort choices for one field. sort_order holds a comma-separated list. reset() splits
 * it into orders, makes the first entry current and stores the count. changeCurrSort() then
 * alternates between the first two entries, or keeps the only one. Both methods return early when
 * sort_order is empty.
 */
package com.jp.mt.ui.main.bean;

import com.tencent.mid.util.Util;

/**
 * 排序类型，最多两种排序类型
 */
public class NavSortField {

    private String sort_field;
    private String sort_name;
    private String sort_order;
    private String[] orders;
    private int orderCount;

    private String curr_order = "";
    /**
     * Starts at -1 so that the first changeCurrSort lands on index 0.
     */
    private int order_index = -1;

    public NavSortField() {
        super();
        orderCount = 0;
    }

    /**
     * With three or more orders, only indices 0 and 1 are ever used, because the index cycles
     * modulo 2.
     */
    public String changeCurrSort() {
        if(Util.isEmpty(sort_order)){
            return "";
        }
        if (orders.length == 1) {
            curr_order = orders[0];
        } else {
            // The index goes from -1 to 0, then 1, then back to 0.
            order_index = (order_index + 1) % 2;
            curr_order = orders[order_index];
        }
        return curr_order;
    }

    public String getCurr_order() {
        return curr_order;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String[] getOrders() {
        return orders;
    }

    public String getSort_field() {
        return sort_field;
    }

    public String getSort_name() {
        return sort_name;
    }

    public String getSort_order() {
        return sort_order;
    }

    /**
     * order_index is left unchanged, so the next changeCurrSort continues from the previous index.
     */
    public void reset() {
        if(Util.isEmpty(sort_order)){
            return;
        }
        orders = sort_order.split(",");
        curr_order = orders[0];
        orderCount = orders.length;
    }

    public void setOrders(String[] orders) {
        this.orders = orders;
    }

    public void setSort_field(String sort_field) {
        this.sort_field = sort_field;
    }

    public void setSort_name(String sort_name) {
        this.sort_name = sort_name;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }
}
