/*
 * Connects the goods screen's model, view and presenter. The presenter requests template data by
 * parent, category, template, page and sort settings, and separately asks for index top data by
 * user. The model returns a TempletResult.
 */
package com.jp.mt.ui.main.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.TempletResult;

import rx.Observable;

import java.util.List;

public interface GoodsContract {

    interface Model extends BaseModel {

        Observable<TempletResult> getTemplateData(String sort_field, String sort_order, int pageNumber);

    }

    interface View extends BaseView {

        /**
         * Unlike the other list views here, this view receives parsed ProductCard objects together
         * with rowCount and the sort_order in use.
         */
        void returnTemplateListData(List<ProductCard> productCardList, int rowCount, String sort_order);
        void returnIndexTopData(String result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getTemplateListDataRequest(Context context, int pagentId, int catid, int templetId, int pageIndex, String sort_field, String sort_order);
        public abstract void GetIndexTop(Context context,int user_id);
    }
}
