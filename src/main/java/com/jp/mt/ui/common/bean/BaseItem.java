/*
 * A name/value pair of strings, read through getters; it has no setters.
 */
package com.jp.mt.ui.common.bean;

/**
 * 名称/值 选项（优惠券配置的单选项）
 */
public class BaseItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
