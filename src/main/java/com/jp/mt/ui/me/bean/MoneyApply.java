/*
 * Read-only holder of one withdrawal request; every field, the amount included, is a String, and
 * with no setters the fields are filled directly, as a JSON parser does.
 */
package com.jp.mt.ui.me.bean;

/**
 * 一条提现申请：卡号、开户行、金额、申请时间、状态
 */
public class MoneyApply {
    private String card_no;
    private String card_bank;
    private String amounts;
    private String apply_time;
    private String status_title;

    public String getCard_no() {
        return card_no;
    }

    public String getCard_bank() {
        return card_bank;
    }

    public String getAmounts() {
        return amounts;
    }

    public String getApply_time() {
        return apply_time;
    }

    public String getStatus_title() {
        return status_title;
    }
}
