package com.jp.mt.ui.template.model;

import com.jp.mt.ui.template.contract.TemplateContract;

/**
 * 数据由 TemplatePresenter 向服务端请求
 */
public class TemplateModel implements TemplateContract.Model {
}
