/*
 * Holds an activity's description text and its maximum number of users.
 */
package com.jp.mt.ui.zone.bean;

/**
 * 摇摇乐活动介绍：说明文字和参与人数上限
 */
public class YYLDesc {
    private String actDesc;
    private int maxUser;

    public String getActDesc() {
        return actDesc;
    }

    public int getMaxUser() {
        return maxUser;
    }
}
