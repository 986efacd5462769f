package com.jp.mt.ui.me.model;

import com.jp.mt.ui.me.contract.WalletContract;

/**
 * <p>描述：钱包的model，请求都由 WalletPresenter 发出</p>
 */
public class WalletModel implements WalletContract.Model {
}
