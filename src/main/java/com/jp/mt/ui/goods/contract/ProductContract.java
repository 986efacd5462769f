/*
 * Ties the product detail screen together: the presenter's getProductInfo fetches a product by
 * goods id and user id, and the view receives the answer as JSON text. The model adds nothing to
 * BaseModel.
 */
package com.jp.mt.ui.goods.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

public interface ProductContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        /**
         * The raw JSON of BaseResult&lt;ProductInfo&gt;.
         */
        void returnProductInfo(String json);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getProductInfo(Context context, int goodsId, int userId);
    }
}
