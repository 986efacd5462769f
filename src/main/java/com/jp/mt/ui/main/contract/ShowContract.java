/*
 * Declares the show-list contract. The Model has no methods, the Presenter requests one page by
 * index, user and data type, and the View receives the raw response text to parse and page itself.
 */
package com.jp.mt.ui.main.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

public interface ShowContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //返回秀列表数据
        void returnShowListData(String result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取秀列表
         *
         * @param context
         * @param pageIndex
         * @param userId
         * @param dataType
         */
        public abstract void GetShowList(Context context, int pageIndex, int userId, int dataType);
    }
}
