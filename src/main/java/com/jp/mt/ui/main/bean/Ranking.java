package com.jp.mt.ui.main.bean;

/**
 * A ranking card: cover, title, description and the sort it opens.
 */
public class Ranking {

    private String cover_img;
    private String title;
    private String desc;
    private int sort_id;

    public String getCover_img() {
        return cover_img;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getSort_id() {
        return sort_id;
    }
}
