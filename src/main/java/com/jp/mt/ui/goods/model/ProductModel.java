package com.jp.mt.ui.goods.model;

import com.jp.mt.ui.goods.contract.ProductContract;

/**
 * <p>描述：商品详情的model类</p>
 * The product request is sent by ProductPresenter.
 */
public class ProductModel implements ProductContract.Model {
}
