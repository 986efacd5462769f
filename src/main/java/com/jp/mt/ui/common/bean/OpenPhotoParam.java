package com.jp.mt.ui.common.bean;

/**
 * Parameter of the web page's APP_OpenPhoto call: how many pictures the page takes.
 */
public class OpenPhotoParam {

    private int maxPicNum;

    public int getMaxPicNum() {
        return maxPicNum;
    }
}
