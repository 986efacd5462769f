package com.jp.mt.ui.template.model;

import com.jp.mt.ui.template.contract.TemplateListContract;

/**
 * 数据由 TemplateListPresenter 向服务端请求
 */
public class TemplateListModel implements TemplateListContract.Model {
}
