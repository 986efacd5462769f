/*
 * Read-only IM account and password pair. With no setters, only reflective filling such as JSON
 * parsing sets the fields.
 */
package com.jp.mt.ui.main.bean;

/**
 * IM 账号：登录名和密码
 */
public class ImUser {
    private String im_account;
    private String im_pwd;

    public String getIm_account() {
        return im_account;
    }

    public String getIm_pwd() {
        return im_pwd;
    }
}
