/*
 * Read-only comment summary for a product: a count, plus the content, nickname and avatar URL of
 * one comment. It is Serializable, so it can be put into a Bundle or Intent as a whole.
 */
package com.jp.mt.ui.goods.bean;

import java.io.Serializable;

/**
 * 商品评价概要：评价数和最新一条评价
 */
public class ProductComment implements Serializable {

    private int comment_count;
    private String content;
    private String nick_name;
    private String headimgurl;

    public int getComment_count() {
        return comment_count;
    }

    public String getContent() {
        return content;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
