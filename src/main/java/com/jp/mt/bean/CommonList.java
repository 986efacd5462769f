package com.jp.mt.bean;

import java.util.ArrayList;

/**
 * A page of a list: {"list":[...],"rowCount":int}.
 */
public class CommonList<T> {
    private ArrayList<T> list;
    private int rowCount;

    public ArrayList<T> getList() {
        return list;
    }

    public int getRowCount() {
        return rowCount;
    }
}
