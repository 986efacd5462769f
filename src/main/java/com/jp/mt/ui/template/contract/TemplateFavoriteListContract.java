/*
 * Groups the view, model and presenter types of the followed-cards list. The presenter loads pages
 * and follows or unfollows products. The View receives either a parsed page with its total row
 * count and image URL root, or a follow result.
 */
package com.jp.mt.ui.template.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.ui.template.bean.ProductCard;

import java.util.List;

public interface TemplateFavoriteListContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        /**
         * pos and flag share their names with SubmitFavorite's parameters.
         */
        void returnSubmitFavoriteResult(String result, int pos, int flag);

        void returnTemplateListData(List<ProductCard> datas, int rowCount, String imgUrlRoot);

        void reload();

        //置顶
        void scrolltoTop();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取关注的素材列表，method为服务端方法名
        public abstract void getTemplateListDataRequest(Context context, int pageIndex, int userId, int index, int sort, String filter, String method);

        //关注或取消关注，flag 1 关注
        public abstract void SubmitFavorite(Context context, int userId, int productId, int flag, int from, int pos);
    }
}
