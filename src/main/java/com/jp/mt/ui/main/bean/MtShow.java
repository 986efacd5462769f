/*
 * One feed post as read by Tiktok2Adapter. A view_type of "V" marks a video with media_url and
 * cover_img; any other type shows the images in img_list. goods_id and price drive the buy button,
 * content is the caption, browse_amount is the view count and nick_name is the author label. It is
 * Serializable, so instances can travel in Intent extras or Bundles.
 */
package com.jp.mt.ui.main.bean;

import com.jp.mt.ui.template.bean.ShareImage;

import java.io.Serializable;
import java.util.List;

public class MtShow implements Serializable {
    /**
     * A goods_id above 0 makes the adapter show the buy button; the default 0 hides it.
     */
    private int id,browse_amount,status,goods_id;
    /**
     * Float, so a displayed price carries a decimal, e.g. 9 shows as 9.0.
     */
    private float price;
    /**
     * view_type must be non-null for the adapter, which calls equals on it; the adapter also
     * builds share copies with type "P".
     */
    private String content,cover_img,media_url,view_type,headimgurl,nick_name,sale_url,mt_link_title,short_url;

    /**
     * For a post with images to serialize, the list and each ShareImage in it must also be
     * serializable.
     */
    private List<ShareImage> img_list;

    public int getBrowse_amount() {
        return browse_amount;
    }

    public String getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getId() {
        return id;
    }

    public List<ShareImage> getImg_list() {
        return img_list;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getMt_link_title() {
        return mt_link_title;
    }

    public String getNick_name() {
        return nick_name;
    }

    public float getPrice() {
        return price;
    }

    public String getSale_url() {
        return sale_url;
    }

    public String getShort_url() {
        return short_url;
    }

    public int getStatus() {
        return status;
    }

    public String getView_type() {
        return view_type;
    }

    public void setBrowse_amount(int browse_amount) {
        this.browse_amount = browse_amount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg_list(List<ShareImage> img_list) {
        this.img_list = img_list;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setMt_link_title(String mt_link_title) {
        this.mt_link_title = mt_link_title;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSale_url(String sale_url) {
        this.sale_url = sale_url;
    }

    public void setShort_url(String short_url) {
        this.short_url = short_url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }
}
