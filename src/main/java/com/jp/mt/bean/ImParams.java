package com.jp.mt.bean;

/**
 * Chat settings of the app info (im_params).
 */
public class ImParams {
    private int im_open;

    public int getIm_open() {
        return im_open;
    }
}
