package com.jp.mt.ui.template.bean;

/**
 * 短链接
 */
public class ShortUrlResult {
    private String short_url;

    public String getShort_url() {
        return short_url;
    }
}
