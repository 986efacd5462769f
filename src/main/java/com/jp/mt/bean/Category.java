package com.jp.mt.bean;

import java.util.List;

/**
 * A product category of the filter tree, with its sub-categories.
 */
public class Category {
    private String name;
    private boolean filter;
    private List<Category> detail;

    public String getName() {
        return name;
    }

    public boolean getFilter() {
        return filter;
    }

    public List<Category> getDetail() {
        return detail;
    }
}
