/*
 * Contract for a brand's goods list: the presenter fetches one page per call by brand and page
 * index, and the view gets that page as raw JSON.
 */
package com.jp.mt.ui.brand.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

public interface BrandContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        /**
         * 品牌商品一页，服务器返回的原始JSON
         */
        void returnData(String json);

        //置顶
        void scrolltoTop();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取品牌商品列表
         */
        public abstract void getDataRequest(Context context, int userId, int pageIndex, String brandId);
    }
}
