package com.jp.mt.widget.specselect;

/**
 * 规格选择的监听（ShoppingSelectView 只保存它）
 */
public interface OnSelectedListener {
}
