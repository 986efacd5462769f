package com.jp.mt.ui.template.model;

import com.jp.mt.ui.template.contract.TemplateFavoriteListContract;

/**
 * 数据由 TemplateFavoriteListPresenter 向服务端请求
 */
public class TemplateFavoriteListModel implements TemplateFavoriteListContract.Model {
}
