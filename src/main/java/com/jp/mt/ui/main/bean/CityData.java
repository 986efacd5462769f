/*
 * City picker data in two sections, a hot list and a full list, each with its own title.
 */
package com.jp.mt.ui.main.bean;

import java.util.List;

public class CityData {



    /**
     * The fields are public, so they can be read and written directly as well as through the
     * accessors; both routes touch the same value.
     */
    public List<CityLocal> all_list;

    public String all_title;

    public List<CityLocal> hot_list;

    public String hot_title;

    public List<CityLocal> getAll_list() {
        return all_list;
    }

    public String getAll_title() {
        return all_title;
    }

    public List<CityLocal> getHot_list() {
        return hot_list;
    }

    public String getHot_title() {
        return hot_title;
    }

    public void setAll_list(List<CityLocal> all_list) {
        this.all_list = all_list;
    }

    public void setAll_title(String all_title) {
        this.all_title = all_title;
    }

    public void setHot_list(List<CityLocal> hot_list) {
        this.hot_list = hot_list;
    }

    public void setHot_title(String hot_title) {
        this.hot_title = hot_title;
    }
}
