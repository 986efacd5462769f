/*
 * Describes one menu entry with text fields for title, icon, label and url, a cover image, share
 * title and description texts, and two ints, need_share and position. There are only getters and
 * setters, with no checks or defaults beyond null and 0.
 */
package com.jp.mt.ui.main.bean;

public class MeMenuOption {
    /**
     * Every string starts null; share_title_circle is a separate string from share_title and is
     * set independently.
     */
    private String title,icon,label,url,cover_image,share_title,share_desc,share_title_circle;

    /**
     * Both default to 0 when unset, and no range is enforced here.
     */
    private int need_share,position;
    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getCover_image() {
        return cover_image;
    }

    public int getNeed_share() {
        return need_share;
    }

    public int getPosition() {
        return position;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_title_circle() {
        return share_title_circle;
    }

    public String getLabel() {
        return label;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setNeed_share(int need_share) {
        this.need_share = need_share;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShare_title_circle(String share_title_circle) {
        this.share_title_circle = share_title_circle;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
