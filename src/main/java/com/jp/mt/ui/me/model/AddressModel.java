package com.jp.mt.ui.me.model;

import com.jp.mt.ui.me.contract.AddressContract;

/**
 * <p>描述：收货地址的model，请求都由 AddressPresenter 发出</p>
 */
public class AddressModel implements AddressContract.Model {
}
