/*
 * Carries three strings for one quick reply: reply, reply_type and title. Setters store values
 * unchanged with no checks, and each field is null until its setter runs.
 */
package com.jp.mt.ui.common.bean;

public class QuickReplyItem {


    private String reply;
    private String reply_type;
    private String title;

    public String getReply() {
        return reply;
    }

    public String getReply_type() {
        return reply_type;
    }

    public String getTitle() {
        return title;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public void setReply_type(String reply_type) {
        this.reply_type = reply_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
