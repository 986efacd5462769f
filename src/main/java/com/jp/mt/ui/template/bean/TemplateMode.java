/*
 * Template entry whose cover_img TemplateSelectListAdapter shows; only the cover has a setter, so
 * callers can replace it while the id and title stay fixed.
 */
package com.jp.mt.ui.template.bean;

/**
 * 商品的转发模板
 */
public class TemplateMode {
    private int templateId;
    private String source_title;
    private String cover_img;

    public int getTemplateId() {
        return templateId;
    }

    public String getSource_title() {
        return source_title;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }
}
