/*
 * Models one node of the category tree: each node's childs list holds the next level of
 * ProductSort nodes, so the three levels are built by recursion.
 */
package com.jp.mt.ui.main.bean;

import java.util.List;

/**
 * 商品分类：一级、二级、三级分类
 */
public class ProductSort {

    private int id;
    private String name;
    private String icon;
    private List<ProductSort> childs;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<ProductSort> getChilds() {
        return childs;
    }
}
