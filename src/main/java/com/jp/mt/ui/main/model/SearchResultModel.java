/*
 * Satisfies SearchResultContract.Model, but getTemplateListData returns null instead of an
 * Observable of product cards, so no caller may subscribe to its result.
 */
package com.jp.mt.ui.main.model;

import com.jp.mt.ui.main.contract.SearchResultContract;
import com.jp.mt.ui.template.bean.ProductCard;

import rx.Observable;

import java.util.List;

/**
 * <p>描述：搜索结果的model类</p>
 */
public class SearchResultModel implements SearchResultContract.Model {
    /**
     * The search results are fetched by SearchResultPresenter.
     */
    @Override
    public Observable<List<ProductCard>> getTemplateListData(String sort_field, String sort_order, int pageNumber) {
        return null;
    }
}
