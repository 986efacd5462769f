/*
 * Read-only record of one balance entry: the goods and order it came from, its time, its share
 * type and its share amount, each kept as a String.
 */
package com.jp.mt.ui.me.bean;

/**
 * 一条余额明细。share_type：0 销售、1 代理、2 推广、4 分润、99 服务、100 提现、101 购物、102/-101/104 退款
 */
public class MoneyLog {
    private String good_name;
    private String goods_price;
    private String quantity;
    private String order_amount;
    private String share_time;
    /**
     * Text, not a number, so compare it as a string, e.g. "100" rather than 100; negative codes
     * such as "-101" occur too.
     */
    private String share_type;
    private String order_no;
    private String share_amount;

    public String getGood_name() {
        return good_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public String getShare_time() {
        return share_time;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getShare_amount() {
        return share_amount;
    }
}
