/*
 * Groups the view, model and presenter types of the template list. The presenter loads a page, and
 * the View receives the raw JSON reply, can reload and can scroll to the top.
 */
package com.jp.mt.ui.template.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

public interface TemplateListContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        void reload();

        void returnTemplateListData(String result);

        //置顶
        void scrolltoTop();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //获取素材列表
        public abstract void getTemplateListDataRequest(Context context, int pageIndex, int userId, int index);
    }
}
