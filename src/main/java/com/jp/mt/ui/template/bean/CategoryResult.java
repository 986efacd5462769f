/*
 * Response holder for product categories; it has no setters or constructor, so its fields get
 * values only through reflective JSON parsing.
 */
package com.jp.mt.ui.template.bean;

import com.jp.mt.bean.Category;

import java.util.List;

/**
 * 全部商品分类：{"resultCode":int,"catList":[Category]}
 */
public class CategoryResult {
    private int resultCode;
    private List<Category> catList;

    public int getResultCode() {
        return resultCode;
    }

    public List<Category> getCatList() {
        return catList;
    }
}
