/*
 * Describes one member row in a team list: identity and contact fields, an avatar, join and
 * last-activity times, order totals, counts of those under the member, and a link to a parent
 * member by id and nickname. It holds values only, and every accessor reads or writes one field
 * with no conversion or validation.
 */
package com.jp.mt.ui.me.bean;

public class TeamMember {

    /**
     * id is a String while user_id and parent_id are int, so the identifiers cannot be compared
     * directly without converting one side first.
     */
    private String id;
    /**
     * Int fields default to 0 when never set, so an unset parent_id and a parent_id of 0 look the
     * same to callers.
     */
    private int user_id;
    private String mobile;
    private String level;
    /**
     * Times are kept as text exactly as supplied. Nothing here parses them, so sorting or
     * comparing them means parsing in the caller.
     */
    private String join_time;
    private String nick_name;
    private String avatar;
    private String last_sale_time;
    private String last_share_time;
    /**
     * These float totals keep about seven significant digits: 123456.78 becomes 123456.78125, so
     * round before showing money.
     */
    private float order_amount_me;
    private float order_amount_sub;
    private int direct_sub;
    private int sub_count;
    private int sales;
    private int shares;
    /**
     * Kept as a plain String; an unset value is null rather than empty.
     */
    private String jg_im_account;
    private int parent_id;
    /**
     * parent_nick_name is set separately from parent_id, and nothing here keeps the pair
     * consistent.
     */
    private String parent_nick_name;
    private String date;

    public String getAvatar() {
        return avatar;
    }

    public String getDate() {
        return date;
    }

    public int getDirect_sub() {
        return direct_sub;
    }

    public String getId() {
        return id;
    }

    public String getJg_im_account() {
        return jg_im_account;
    }

    public String getJoin_time() {
        return join_time;
    }

    public String getLast_sale_time() {
        return last_sale_time;
    }

    public String getLast_share_time() {
        return last_share_time;
    }

    public String getLevel() {
        return level;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNick_name() {
        return nick_name;
    }

    public float getOrder_amount_me() {
        return order_amount_me;
    }

    public float getOrder_amount_sub() {
        return order_amount_sub;
    }

    public int getParent_id() {
        return parent_id;
    }

    public String getParent_nick_name() {
        return parent_nick_name;
    }

    public int getSales() {
        return sales;
    }

    public int getShares() {
        return shares;
    }

    public int getSub_count() {
        return sub_count;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDirect_sub(int direct_sub) {
        this.direct_sub = direct_sub;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJg_im_account(String jg_im_account) {
        this.jg_im_account = jg_im_account;
    }

    public void setJoin_time(String join_time) {
        this.join_time = join_time;
    }

    public void setLast_sale_time(String last_sale_time) {
        this.last_sale_time = last_sale_time;
    }

    public void setLast_share_time(String last_share_time) {
        this.last_share_time = last_share_time;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOrder_amount_me(float order_amount_me) {
        this.order_amount_me = order_amount_me;
    }

    public void setOrder_amount_sub(float order_amount_sub) {
        this.order_amount_sub = order_amount_sub;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public void setParent_nick_name(String parent_nick_name) {
        this.parent_nick_name = parent_nick_name;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public void setSub_count(int sub_count) {
        this.sub_count = sub_count;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
