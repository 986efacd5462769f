package com.jp.mt.ui.template.bean;

/**
 * 模版数据
 */
public class TempletResult {
}
