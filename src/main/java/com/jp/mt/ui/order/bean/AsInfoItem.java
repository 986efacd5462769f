package com.jp.mt.ui.order.bean;

/**
 * One step of an after-sale's progress; mark 0 to do, 1 current, 2 done.
 */
public class AsInfoItem {
    private String title;
    private int mark;

    public String getTitle() {
        return title;
    }

    public int getMark() {
        return mark;
    }
}
