/*
 * Holds one actionable entry: a title, description, icon, cover image and target url. It also
 * carries share settings (a share flag, two share titles and a share toggle) and a position. All
 * fields are plain getters and setters with no validation.
 */
package com.jp.mt.ui.main.bean;

/**
 * 操作接口，跳转的功能
 */
public class ShareURL {

    private String cover_image;
    private String desc;
    private String icon;
    /**
     * position and share are ints, so each stays 0 until it is set.
     */
    private int position;
    private int share;
    private String share_title;
    /**
     * This title is separate from share_title and is set on its own; neither is derived from the
     * other.
     */
    private String share_title_circle;
    private String title;
    private String url;

    public String getCover_image() {
        return cover_image;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public int getPosition() {
        return position;
    }

    public int getShare() {
        return share;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_title_circle() {
        return share_title_circle;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_title_circle(String share_title_circle) {
        this.share_title_circle = share_title_circle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
