/*
 * Binds the profile edit screen to its presenter: getUserInfoRequest answers through
 * returnUserInfo, pay answers through returnPayResult with a String, and updateUserInfo answers
 * through returnUpdateUserInfo with the code and description as two Strings; reloadUserInfo asks
 * the view to refresh.
 */
package com.jp.mt.ui.me.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.UserInfo;

public interface InfoEditContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        void returnUserInfo(UserInfo result);

        void returnPayResult(String result);

        //修改个人信息的结果：结果码和说明
        void returnUpdateUserInfo(String code, String desc);

        void reloadUserInfo();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getUserInfoRequest(Context context, int userId);

        public abstract void pay(Context context, String orderNo, int userId);

        //type 修改的项目，content 新内容
        public abstract void updateUserInfo(Context context, int userId, int type, String content);
    }
}
