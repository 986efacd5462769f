/*
 * One page of the balance log, read at the same level as resultCode; rowCount must be parsed to a
 * number before it can be used as a count.
 */
package com.jp.mt.ui.me.bean;

import com.jp.mt.bean.BaseResult;

import java.util.List;

/**
 * 余额明细的一页：总条数(文本)和列表，与 resultCode 同级
 */
public class MoneyLogResult extends BaseResult {
    private String rowCount;
    private List<MoneyLog> list;

    public String getRowCount() {
        return rowCount;
    }

    public List<MoneyLog> getList() {
        return list;
    }
}
