/*
 * Ties IM login and registration together as an MVP contract. The Model returns an Observable for
 * each request, the Presenter declares matching request methods, and the View receives the login
 * and register results plus a reloadUserInfo hook. Presenter extends BasePresenter with this View
 * and Model, so both must be bound before a request is made.
 */
package com.jp.mt.ui.main.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.ui.main.bean.ImUser;

import rx.Observable;

public interface MeContract {
    interface Model extends BaseModel {
        //IM 登录
        Observable<BaseResult<ImUser>> imLogin(String userName, String pwd, String token);

        //IM 注册
        Observable<BaseResult> imRegister(String userName, String nickName, String pwd, String phone);
    }

    interface View extends BaseView {
        void returnLoginResult(BaseResult result);

        void returnRegisterResult(BaseResult result);

        /**
         * Takes no data; the view reloads its user information by itself.
         */
        void reloadUserInfo();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void imLoginRequest(String userName, String userPwd, String token);

        public abstract void imRegisterRequest(String userName, String nickName, String userPwd, String phone);
    }
}
