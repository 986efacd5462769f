/*
 * Read-only holder for a brand's introduction: a title, intro text, a logo, two links, and goods,
 * good_comments and buy_back values, all strings; it has getters and no setters.
 */
package com.jp.mt.ui.brand.bean;

/**
 * 品牌介绍（GetBrandInfo）
 */
public class BrandInfo {
    private String title;
    private String intro;
    /**
     * Kept as a string like every other field here, so any numeric use needs parsing by the
     * caller.
     */
    private String goods;
    private String good_comments;
    private String buy_back;
    private String intro_url;
    private String logo;
    private String share_url;

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getGoods() {
        return goods;
    }

    public String getGood_comments() {
        return good_comments;
    }

    public String getBuy_back() {
        return buy_back;
    }

    public String getIntro_url() {
        return intro_url;
    }

    public String getLogo() {
        return logo;
    }

    public String getShare_url() {
        return share_url;
    }
}
