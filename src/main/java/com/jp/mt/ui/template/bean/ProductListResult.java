package com.jp.mt.ui.template.bean;

import java.util.List;

/**
 * 商品素材列表的一页：{"rowCount":int,"list":[ProductCard]}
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
