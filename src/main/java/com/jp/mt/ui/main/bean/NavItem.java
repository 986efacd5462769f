/*
 * Holds one navigation entry: its title, label, target url and open type, share text and url, plus
 * lists of banners, display items and sort fields. All fields are plain getters and setters with
 * no checks, so any list or string stays null until set.
 */
package com.jp.mt.ui.main.bean;

import java.util.List;

/**
 * Nav的item
 */
public class NavItem {

    private List<NavBanner> banner;
    private List<NavDisplay> display;
    private String label;
    /**
     * Kept as an int, not a boolean, and stays 0 until setNeed_share is called.
     */
    private int need_share;
    private String open_type;
    private String share_desc;
    private String share_title;
    private String share_title_circle;
    private String share_url;
    /**
     * Each NavSortField here needs reset() or setOrders() before changeCurrSort(), because that is
     * how its orders array gets filled.
     */
    private List<NavSortField> sort_field;
    private String title;
    private String url;

    public List<NavBanner> getBanner() {
        return banner;
    }

    public List<NavDisplay> getDisplay() {
        return display;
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

    public List<NavSortField> getSort_field() {
        return sort_field;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setBanner(List<NavBanner> banner) {
        this.banner = banner;
    }

    public void setDisplay(List<NavDisplay> display) {
        this.display = display;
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

    public void setSort_field(List<NavSortField> sort_field) {
        this.sort_field = sort_field;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
