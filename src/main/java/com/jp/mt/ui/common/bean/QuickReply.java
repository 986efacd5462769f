/*
 * Holds a title and a list of QuickReplyItem entries. getList returns the stored list itself, and
 * both fields stay null until set.
 */
package com.jp.mt.ui.common.bean;

import java.util.List;

public class QuickReply {

    private List<QuickReplyItem> list;
    private String title;

    public List<QuickReplyItem> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setList(List<QuickReplyItem> list) {
        this.list = list;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
