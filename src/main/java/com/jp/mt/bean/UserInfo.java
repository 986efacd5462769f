package com.jp.mt.bean;

/**
 * The logged-in user, as the server sends it and as it is saved in the Users table.
 */
public class UserInfo {
    private int userId;
    private int group_id;
    private String group_name;
    private String nick_name;
    private String headimgurl;
    private String mobile;
    private String openid;
    private String user_code;
    private String power;
    private int set_password;
    private int exp;
    private int next_level_exp;
    private float amount;
    private float deposit_amount;
    private float tx_amount;
    private float per_income;
    private String ua_name;
    private String ua_mobile;
    private String ua_province;
    private String ua_city;
    private String ua_county;
    private String ua_address;
    private int local_open;
    private String local_city_show;
    private int im_type;
    private String im_url;
    private String im_account;
    private String im_pwd;

    public int getUserId() {
        return userId;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUser_code() {
        return user_code;
    }

    public String getPower() {
        return power;
    }

    public int getSet_password() {
        return set_password;
    }

    public int getExp() {
        return exp;
    }

    public int getNext_level_exp() {
        return next_level_exp;
    }

    public float getAmount() {
        return amount;
    }

    public float getDeposit_amount() {
        return deposit_amount;
    }

    public float getTx_amount() {
        return tx_amount;
    }

    public float getPer_income() {
        return per_income;
    }

    public String getUa_name() {
        return ua_name;
    }

    public String getUa_mobile() {
        return ua_mobile;
    }

    public String getUa_province() {
        return ua_province;
    }

    public String getUa_city() {
        return ua_city;
    }

    public String getUa_county() {
        return ua_county;
    }

    public String getUa_address() {
        return ua_address;
    }

    public int getLocal_open() {
        return local_open;
    }

    public String getLocal_city_show() {
        return local_city_show;
    }

    public int getIm_type() {
        return im_type;
    }

    public String getIm_url() {
        return im_url;
    }

    public String getIm_account() {
        return im_account;
    }

    public String getIm_pwd() {
        return im_pwd;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Forgets the user on logout: every field back to its empty value.
     */
    public void emptyUser() {
        userId = 0;
        group_id = 0;
        group_name = null;
        nick_name = null;
        headimgurl = null;
        mobile = null;
        openid = null;
        user_code = null;
        power = null;
        set_password = 0;
        exp = 0;
        next_level_exp = 0;
        amount = 0;
        deposit_amount = 0;
        tx_amount = 0;
        per_income = 0;
        ua_name = null;
        ua_mobile = null;
        ua_province = null;
        ua_city = null;
        ua_county = null;
        ua_address = null;
        local_open = 0;
        local_city_show = null;
        im_type = 0;
        im_url = null;
        im_account = null;
        im_pwd = null;
    }
}
