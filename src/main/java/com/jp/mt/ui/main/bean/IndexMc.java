package com.jp.mt.ui.main.bean;

/**
 * A market entry on the home page: icon, title and the market id it opens.
 */
public class IndexMc {

    private int id;
    private String icon;
    private String title;

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
