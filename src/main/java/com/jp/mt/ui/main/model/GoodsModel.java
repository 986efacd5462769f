/*
 * Satisfies GoodsContract.Model for the MVP pairing, but getTemplateData returns null rather than
 * an Observable, so nothing may subscribe to its result.
 */
package com.jp.mt.ui.main.model;

import com.jp.mt.ui.main.contract.GoodsContract;
import com.jp.mt.ui.template.bean.TempletResult;

import rx.Observable;

/**
 * <p>描述：商城商品列表的model类</p>
 */
public class GoodsModel implements GoodsContract.Model {
    /**
     * The goods are fetched by GoodsPresenter.
     */
    @Override
    public Observable<TempletResult> getTemplateData(String sort_field, String sort_order, int pageNumber) {
        return null;
    }
}
