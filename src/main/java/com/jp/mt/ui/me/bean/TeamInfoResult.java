/*
 * Carries a team summary response: who heads the team and how long they have been in it, a page of
 * TeamMember rows with a total row count, order totals, and text and a link for sharing. All state
 * sits in private fields behind plain getters and setters with no checks, so callers see exactly
 * what was set or parsed.
 */
package com.jp.mt.ui.me.bean;

import com.jp.mt.bean.BaseResult;

import java.util.List;

/**
 * Extends BaseResult, so the common result code, description and data sit alongside these team
 * fields.
 */
public class TeamInfoResult extends BaseResult {

    private String head_id;
    private String head_name;
    private int join_days;
    /**
     * Stays null until set. No empty list is created here, so code that iterates it must check for
     * null first.
     */
    private List<TeamMember> list;
    private String moreteam_url;
    private int open_reward;
    /**
     * Money totals are float, which keeps about seven significant digits: 123456.78 is stored as
     * 123456.78125, so round when comparing or displaying.
     */
    private float order_amount_me;
    private float order_amount_sub;
    /**
     * A primitive int, so an absent value reads as 0, the same as a real count of zero.
     */
    private int rowCount;
    private String share_circle;
    private String share_desc;
    private String share_title;

    public String getHead_id() {
        return head_id;
    }

    public String getHead_name() {
        return head_name;
    }

    public int getJoin_days() {
        return join_days;
    }

    public List<TeamMember> getList() {
        return list;
    }

    public String getMoreteam_url() {
        return moreteam_url;
    }

    public int getOpen_reward() {
        return open_reward;
    }

    public float getOrder_amount_me() {
        return order_amount_me;
    }

    public float getOrder_amount_sub() {
        return order_amount_sub;
    }

    public int getRowCount() {
        return rowCount;
    }

    public String getShare_circle() {
        return share_circle;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setHead_id(String head_id) {
        this.head_id = head_id;
    }

    public void setHead_name(String head_name) {
        this.head_name = head_name;
    }

    public void setJoin_days(int join_days) {
        this.join_days = join_days;
    }

    public void setList(List<TeamMember> list) {
        this.list = list;
    }

    public void setMoreteam_url(String moreteam_url) {
        this.moreteam_url = moreteam_url;
    }

    public void setOpen_reward(int open_reward) {
        this.open_reward = open_reward;
    }

    public void setOrder_amount_me(float order_amount_me) {
        this.order_amount_me = order_amount_me;
    }

    public void setOrder_amount_sub(float order_amount_sub) {
        this.order_amount_sub = order_amount_sub;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setShare_circle(String share_circle) {
        this.share_circle = share_circle;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }
}
