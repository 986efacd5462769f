package com.jp.mt.ui.brand.model;

import com.jp.mt.ui.brand.contract.BrandApplyContract;

/**
 * <p>描述：品牌申请的model类，请求由BrandApplyPresenter发出</p>
 */
public class BrandApplyModel implements BrandApplyContract.Model {
}
