package com.jp.mt.bean;

/**
 * A button under an order: a web page with its title.
 */
public class BottomAction {
    private String url;
    private String title;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
