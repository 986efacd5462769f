/*
 * Ties together the model, view and presenter of a custom product list. The presenter takes
 * category, page, sort field and order, a load url and a keyword. The model yields ProductCard
 * lists by sort field, order and page. The view receives results as a String and can reload or
 * scroll to the top.
 */
package com.jp.mt.ui.main.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.ui.template.bean.ProductCard;

import rx.Observable;

import java.util.List;

public interface CustomListContract {
    interface Model extends BaseModel {

        Observable<List<ProductCard>> getTemplateListData(String sort_field, String sort_order, int pageNumber);
    }

    interface View extends BaseView {
        void reload();

        void returnTemplateListData(String result);

        //置顶
        void scrolltoTop();
    }

    /**
     * The request method also takes loadUrl and keyword, which its javadoc does not list.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取模版列表
         *
         * @param context
         * @param catid
         * @param pageIndex
         * @param sort_field
         * @param sort_order
         */
        public abstract void getTemplateListDataRequest(Context context, int catid, int pageIndex, String sort_field, String sort_order, String loadUrl, String keyword);
    }
}
