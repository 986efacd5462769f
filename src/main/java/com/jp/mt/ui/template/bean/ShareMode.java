/*
 * One share option with a title, two icon resource ids and a mode number, all fixed in the
 * constructor and only read afterwards, so a built option never changes.
 */
package com.jp.mt.ui.template.bean;

/**
 * 分享形式：标题、未选中与选中图标、形式编号
 */
public class ShareMode {
    private String title;
    private int image_n;
    private int image_p;
    private int mode;

    public ShareMode(String title, int image_n, int image_p, int mode) {
        this.title = title;
        this.image_n = image_n;
        this.image_p = image_p;
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public int getImage_n() {
        return image_n;
    }

    public int getImage_p() {
        return image_p;
    }

    public int getMode() {
        return mode;
    }
}
