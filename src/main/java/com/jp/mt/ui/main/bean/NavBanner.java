/*
 * Describes one banner: its image, how and where it opens (open_type, url, url_params), a title
 * and label, and share settings. Every member is a plain getter or setter with no checks.
 */
package com.jp.mt.ui.main.bean;

public class NavBanner {
    private String banner_image;
    /**
     * Kept as a string; its values are not checked here.
     */
    private String open_type;
    private String url;
    /**
     * Stored apart from url as one unparsed string.
     */
    private String url_params;
    private String title;
    private String share_title;
    private String share_desc;
    private String share_title_circle;
    /**
     * Kept separate from url, so the shared link can differ from the opened one.
     */
    private String share_url;
    /**
     * An int rather than a boolean; it is 0 when unset.
     */
    private int need_share;
    /**
     * Null until set, like every string field here.
     */
    private String label;

    public String getBanner_image() {
        return banner_image;
    }

    public String getLabel() {
        return label;
    }

    public int getNeed_share() {
        return need_share;
    }

    public String getOpen_type() {
        return open_type;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_title_circle() {
        return share_title_circle;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_params() {
        return url_params;
    }

    public void setBanner_image(String banner_image) {
        this.banner_image = banner_image;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNeed_share(int need_share) {
        this.need_share = need_share;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_title_circle(String share_title_circle) {
        this.share_title_circle = share_title_circle;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_params(String url_params) {
        this.url_params = url_params;
    }
}
