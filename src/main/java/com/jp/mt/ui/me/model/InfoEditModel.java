package com.jp.mt.ui.me.model;

import com.jp.mt.ui.me.contract.InfoEditContract;

/**
 * <p>描述：个人信息的model，请求都由 InfoEditPresenter 发出</p>
 */
public class InfoEditModel implements InfoEditContract.Model {
}
