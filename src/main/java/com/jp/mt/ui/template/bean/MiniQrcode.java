/*
 * Holds the qrcode value that TSMiniFragment loads into its code image.
 */
package com.jp.mt.ui.template.bean;

/**
 * 小程序码图片地址
 */
public class MiniQrcode {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }
}
