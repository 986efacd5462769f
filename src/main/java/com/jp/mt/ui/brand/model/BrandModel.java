package com.jp.mt.ui.brand.model;

import com.jp.mt.ui.brand.contract.BrandContract;

/**
 * <p>描述：品牌页的model类，数据由BrandPresenter请求</p>
 */
public class BrandModel implements BrandContract.Model {
}
