/*
 * Gathers ShoppingCart rows, per-brand ShoppingCartBrand counts, a total goodsCount, an imgUrlRoot
 * string and three paging ints. Values are stored exactly as given, and nothing relates goodsCount
 * or rowCount to the sizes of the lists.
 */
package com.jp.mt.ui.common.bean;

import com.jp.mt.ui.main.bean.ShoppingCart;

import java.util.ArrayList;

public class ShoppingCartData {

    private int goodsCount;
    private String imgUrlRoot;
    /**
     * getList and getListBrand hand back the stored ArrayList objects, so changes a caller makes
     * show up here. Both are null until set.
     */
    private ArrayList<ShoppingCart> list;
    private ArrayList<ShoppingCartBrand> listBrand;
    /**
     * pageIndex, pageNumber and rowCount default to 0 when never set.
     */
    private int pageIndex;
    private int pageNumber;
    private int rowCount;

    public int getGoodsCount() {
        return goodsCount;
    }

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public ArrayList<ShoppingCart> getList() {
        return list;
    }

    public ArrayList<ShoppingCartBrand> getListBrand() {
        return listBrand;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

    public void setList(ArrayList<ShoppingCart> list) {
        this.list = list;
    }

    public void setListBrand(ArrayList<ShoppingCartBrand> listBrand) {
        this.listBrand = listBrand;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }
}
