/*
 * Holds the thumbnail and original paths of one shared picture, and both can be set. It is
 * Serializable, so it can travel in a Bundle or an Intent. The no-argument constructor leaves both
 * paths null until they are set, while the two-argument one fills them at once.
 */
package com.jp.mt.ui.template.bean;

import java.io.Serializable;

/**
 * 分享图片：缩略图与原图地址
 */
public class ShareImage implements Serializable {

    private String thumb_path;
    private String original_path;

    public ShareImage() {
    }

    public ShareImage(String thumb_path, String original_path) {
        this.thumb_path = thumb_path;
        this.original_path = original_path;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public String getOriginal_path() {
        return original_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public void setOriginal_path(String original_path) {
        this.original_path = original_path;
    }
}
