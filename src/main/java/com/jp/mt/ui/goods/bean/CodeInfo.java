/*
 * Serializable value holder for one code record: the code, its id, a goods title, two spec strings
 * and a status. All fields are strings with plain getters and setters, and there is no other
 * logic.
 */
package com.jp.mt.ui.goods.bean;

import java.io.Serializable;

/**
 * Serializable lets instances pass where Java serialization is needed; all six fields are Strings,
 * so every field is written.
 */
public class CodeInfo implements Serializable {

    private String code;
    private String code_id;
    private String goods_spec;
    private String goods_spec2;
    private String goods_title;
    /**
     * Status is held as text, and no check or conversion happens when it is set.
     */
    private String status;

    public String getCode() {
        return code;
    }

    public String getCode_id() {
        return code_id;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public String getGoods_spec2() {
        return goods_spec2;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public String getStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public void setGoods_spec2(String goods_spec2) {
        this.goods_spec2 = goods_spec2;
    }

    public void setGoods_title(String goods_title) {
        this.goods_title = goods_title;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
