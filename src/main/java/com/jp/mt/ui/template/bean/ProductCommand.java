/*
 * Carries one command string, its description and type, together with a product's cover, price,
 * title and id and the sharing user's nickname, head and id. All fields are mutable through plain
 * getters and setters, with no validation.
 */
package com.jp.mt.ui.template.bean;

import java.io.Serializable;

public class ProductCommand implements Serializable {

    /**
     * command, command_desc and command_type are set independently; nothing here ties the type or
     * description to the command text.
     */
    private String command;
    private String command_desc;
    private String command_type;


    private String goods_cover_image;
    /**
     * goods_price is a String here, while ProductCard keeps price as a float, so moving a price
     * between them needs an explicit conversion, such as String.valueOf(19.9f) giving "19.9".
     */
    private String goods_price;
    private String goods_title;
    /**
     * goods_id and share_user_id read 0 when never set, the same as an explicit id of 0.
     */
    private int goods_id;
    private String share_user_nickname;
    private String share_user_head;
    private int share_user_id;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getCommand_desc() {
        return command_desc;
    }

    public void setCommand_desc(String command_desc) {
        this.command_desc = command_desc;
    }

    public String getCommand_type() {
        return command_type;
    }

    public void setCommand_type(String command_type) {
        this.command_type = command_type;
    }

    public String getGoods_cover_image() {
        return goods_cover_image;
    }

    public void setGoods_cover_image(String goods_cover_image) {
        this.goods_cover_image = goods_cover_image;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public String getShare_user_nickname() {
        return share_user_nickname;
    }

    public void setShare_user_nickname(String share_user_nickname) {
        this.share_user_nickname = share_user_nickname;
    }

    public String getShare_user_head() {
        return share_user_head;
    }

    public void setShare_user_head(String share_user_head) {
        this.share_user_head = share_user_head;
    }

    public int getShare_user_id() {
        return share_user_id;
    }

    public void setShare_user_id(int share_user_id) {
        this.share_user_id = share_user_id;
    }

}
