/*
 * One read-only entry of a product introduction: its id, kind, text, image and media URLs, pixel
 * size, and an upload flag with a progress value. GoodsChatFragment fills a list of these from the
 * GetProductIntroductList answer and hands the list to ProductIntroductListAdapter.
 */
package com.jp.mt.ui.goods.bean;

/**
 * 商品介绍的一项：T 文字、P 图片、V 视频、L 链接
 */
public class ProductIntroductItem {

    private int id;
    private String type;
    private String content;
    private String img_url;
    private String media_url;
    private int width;
    private int height;
    private boolean uploading;
    private int progress;

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getMedia_url() {
        return media_url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isUploading() {
        return uploading;
    }

    public int getProgress() {
        return progress;
    }
}
