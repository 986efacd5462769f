/*
 * Holds one page of brand results: the brands, the sort fields offered for them, paging counters
 * and an image URL root string. Every member is a plain getter or setter.
 */
package com.jp.mt.ui.main.bean;

import com.jp.mt.ui.brand.bean.Brand;

import java.util.ArrayList;
import java.util.List;

public class BrandListResultV2 {
    /**
     * Declared as ArrayList, so setList accepts only an ArrayList, not any List.
     */
    private ArrayList<Brand> list;
    private List<NavSortField> sort_field ;
    private int pageIndex;
    private int pageNumber;
    private int rowCount;
    /**
     * Kept exactly as given; nothing here joins it with brand image paths.
     */
    private String imgUrlRoot;

    public String getImgUrlRoot() {
        return imgUrlRoot;
    }

    public void setImgUrlRoot(String imgUrlRoot) {
        this.imgUrlRoot = imgUrlRoot;
    }

    public ArrayList<Brand> getList() {
        return list;
    }

    public void setList(ArrayList<Brand> list) {
        this.list = list;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public List<NavSortField> getSort_field() {
        return sort_field;
    }

    public void setSort_field(List<NavSortField> sort_field) {
        this.sort_field = sort_field;
    }
}
