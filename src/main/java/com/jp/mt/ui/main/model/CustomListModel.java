/*
 * Implements the model side of the custom product list contract; its single method takes an id, a
 * type and a page number.
 */
package com.jp.mt.ui.main.model;

import com.jp.mt.ui.main.contract.CustomListContract;
import com.jp.mt.ui.template.bean.ProductCard;

import rx.Observable;

import java.util.List;

/**
 * <p>描述：自定义商品列表的model类</p>
 */
public class CustomListModel implements CustomListContract.Model {
    @Override
    public Observable<List<ProductCard>> getTemplateListData(String id, String type, int page) {
        return null;
    }
}
