/*
 * Binds the team screen to TeamPresenter: getDataRequest pages a user's team list by pageIndex and
 * pageSize, and the view receives the response as one String that it parses itself.
 */
package com.jp.mt.ui.me.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

public interface TeamContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //团队列表应答原文
        void returnData(String value);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDataRequest(Context context, int pageIndex, int pageSize, int userId);
    }
}
