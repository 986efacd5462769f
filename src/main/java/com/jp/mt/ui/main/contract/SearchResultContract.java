/*
 * Connects the search result screen's model, view and presenter. The presenter loads template
 * lists by category, page and sort, and submits favorite actions. The view receives each list as a
 * String and each favorite reply along with its state and menu index. It can also reload or scroll
 * to the top.
 */
package com.jp.mt.ui.main.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.ui.template.bean.ProductCard;

import rx.Observable;

import java.util.List;

public interface SearchResultContract {
    interface Model extends BaseModel {

        Observable<List<ProductCard>> getTemplateListData(String sort_field, String sort_order, int pageNumber);
    }

    interface View extends BaseView {

        void returnTemplateListData(String result);

        /**
         * favoriteState and menuIndex carry the same names as the SubmitFavorite parameters and
         * arrive with the result string.
         */
        void returnSubmitFavoriteResult(String result,int favoriteState,int menuIndex);

        void reload();

        //置顶
        void scrolltoTop();
    }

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
        public abstract void getTemplateListDataRequest(Context context, int catid, int pageIndex, String sort_field, String sort_order);

        /**
         * action, favoriteState and menuIndex are separate ints, so the favorite state is passed
         * alongside the action rather than folded into it.
         */
        public abstract void SubmitFavorite(Context context, int templateId, int pagentId, int action, int favoriteState, int menuIndex);


    }
}
