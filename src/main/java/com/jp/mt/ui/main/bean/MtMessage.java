/*
 * Holds one message-centre category as read-only strings. The unread marker new_msg is a string
 * rather than a number, so it must be handled as text, since "*" cannot be parsed as a count.
 */
package com.jp.mt.ui.main.bean;

/**
 * 消息中心的一条消息分类：图标、标题、时间、最新内容、未读数("0"、"*" 或数量)、类型和链接
 */
public class MtMessage {
    private String icon;
    private String title;
    private String time;
    private String content;
    private String new_msg;
    private String msg_type;
    private String url;

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getNew_msg() {
        return new_msg;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getUrl() {
        return url;
    }
}
