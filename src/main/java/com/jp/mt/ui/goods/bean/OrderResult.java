/*
 * Holds four values: an activity number, an amount, an order id and an order number, with getters
 * and setters only.
 */
package com.jp.mt.ui.goods.bean;

public class OrderResult {

    /**
     * The field name and its accessors share this spelling, and a rename changes all three
     * together.
     */
    private String acitvity_no;
    /**
     * Amount is stored as float.
     */
    private float amount;
    /**
     * Primitive int, so it reads 0 until it is set.
     */
    private int order_id;
    private String order_no;

    public String getAcitvity_no() {
        return acitvity_no;
    }

    public float getAmount() {
        return amount;
    }

    public int getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setAcitvity_no(String acitvity_no) {
        this.acitvity_no = acitvity_no;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }
}
