package com.jp.mt.ui.main.model;

import com.jp.mt.ui.main.contract.ShoppingCartContract;

/**
 * <p>描述：购物车的model类</p>
 * The cart requests are sent by ShoppingCartPresenter.
 */
public class ShoppingCartModel implements ShoppingCartContract.Model {
}
