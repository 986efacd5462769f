package com.jp.mt.bean;

/**
 * Payment result handed back by the WeChat mini program (extMsg).
 */
public class MiniPayResult {
    private boolean payStatus;

    public boolean isPayStatus() {
        return payStatus;
    }
}
