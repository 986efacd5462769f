/*
 * Read-only payment option; only pay_id is numeric, while the title and icon are text.
 */
package com.jp.mt.ui.me.bean;

/**
 * 支付方式：名称、图标、编号
 */
public class PayType {
    private String title;
    private String icon;
    private int pay_id;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getPay_id() {
        return pay_id;
    }
}
