/*
 * Wraps one page of a sorted product list. It holds paging values (pageIndex, pageNumber,
 * rowCount), an image url root, the ProductSort items, and the NavSortField choices that apply to
 * the list. Values are only stored and returned.
 */
package com.jp.mt.ui.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序的json封装数据类
 */
public class SortMultilListResult {

    private int pageIndex;
    private int pageNumber;
    private int rowCount;
    private String imgUrlRoot;
    /**
     * These NavSortField objects need reset() before changeCurrSort() gives a non-empty order.
     */
    private List<NavSortField> sort_field;

    /**
     * Declared as ArrayList rather than List, so setList only accepts an ArrayList.
     */
    private ArrayList<ProductSort> list;

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public ArrayList<ProductSort> getList() {
        return list;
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

    public List<NavSortField> getSort_field() {
        return sort_field;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

    public void setList(ArrayList<ProductSort> list) {
        this.list = list;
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

    public void setSort_field(List<NavSortField> sort_field) {
        this.sort_field = sort_field;
    }
}
