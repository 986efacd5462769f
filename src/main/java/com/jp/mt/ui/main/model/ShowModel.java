package com.jp.mt.ui.main.model;

import com.jp.mt.ui.main.contract.ShowContract;

/**
 * <p>描述：秀列表的model类，数据由ShowPresenter请求</p>
 */
public class ShowModel implements ShowContract.Model {
}
