/*
 * One page of product cards plus rowCount; it has getters only, so a JSON parser fills it
 * reflectively.
 */
package com.jp.mt.ui.template.bean;

import java.util.List;

/**
 * 商品列表：当前页的商品和总数
 */
public class ProductListResult {

    private int rowCount;
    private List<ProductCard> list;

    public int getRowCount() {
        return rowCount;
    }

    public List<ProductCard> getList() {
        return list;
    }
}
