package com.jp.mt.ui.main.bean;

/**
 * 地区数据版本（应用信息的 area）
 */
public class AreaVersion {
}
