/*
 * A named group of SKUs that has one quantity for the whole group; the title and SKU list are
 * read-only, and the quantity is the only settable field.
 */
package com.jp.mt.ui.goods.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格分组：组名、规格列表、组内已选数量
 */
public class ProductSkuMain implements Serializable {

    private String title;
    private List<ProductSku> detail;
    private int quantity;

    public String getTitle() {
        return title;
    }

    public List<ProductSku> getDetail() {
        return detail;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
