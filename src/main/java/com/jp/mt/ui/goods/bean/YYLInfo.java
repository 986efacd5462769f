/*
 * Holds an activity record that is used in two directions. The setters take the user's choices
 * (name, count, message, gift condition and the two forwarding values), while the activity number,
 * main product id and prize list have getters only, so within this class they are only read. The
 * forwarding values are ints, not booleans, and this class sets no range for them.
 */
package com.jp.mt.ui.goods.bean;

import java.util.List;

/**
 * 摇摇乐活动：发起时写入，查看时读出
 */
public class YYLInfo {
    private String activity_no;
    private String actName;
    private int actNum;
    private String message;
    private String giftCondition;
    private int allowForward;
    private int forwardMoreTime;
    private int main_goods_id;
    /**
     * Prize entries with title, price and image, read back for display; there is no setter, so the
     * list is only filled from outside this class.
     */
    private List<YYLInfoGoods> goods;

    public String getActivity_no() {
        return activity_no;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public int getActNum() {
        return actNum;
    }

    public void setActNum(int actNum) {
        this.actNum = actNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGiftCondition() {
        return giftCondition;
    }

    public void setGiftCondition(String giftCondition) {
        this.giftCondition = giftCondition;
    }

    public int getAllowForward() {
        return allowForward;
    }

    public void setAllowForward(int allowForward) {
        this.allowForward = allowForward;
    }

    public void setForwardMoreTime(int forwardMoreTime) {
        this.forwardMoreTime = forwardMoreTime;
    }

    public int getMain_goods_id() {
        return main_goods_id;
    }

    public List<YYLInfoGoods> getGoods() {
        return goods;
    }
}
