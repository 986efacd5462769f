/*
 * Presenter for the personal center. It forwards IM login and IM registration to the model,
 * subscribes with RxSubscriber, and passes each result or error message on to the view. Every
 * subscription is added to mRxManage, and onStart registers a USER_INFO_CHANGE bus listener that
 * tells the view to reload user info.
 */
package com.jp.mt.ui.main.presenter;

import com.jaydenxiao.common.rx.RxSubscriber;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.ui.main.bean.ImUser;
import com.jp.mt.ui.main.contract.MeContract;

import rx.functions.Action1;

/**
 * <p>描述：个人中心的presenter</p>
 */
public class MePresenter extends MeContract.Presenter {

    /**
     * Logs in to IM through the model and hands the whole BaseResult to the view; errors reach
     * _onError and are shown to the view as an error tip.
     */
    @Override
    public void imLoginRequest(String userName, String userPwd,String token) {
        mRxManage.add(mModel.imLogin(userName, userPwd,token)
                .subscribe(new RxSubscriber<BaseResult<ImUser>>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResult<ImUser> bean) {
                        mView.returnLoginResult(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void imRegisterRequest(String userName, String nickName, String userPwd,String phone) {
        // Registration uses a raw BaseResult, so the view gets no typed payload. Success and error
        // both go straight to the view, with no checks in this presenter.
        mRxManage.add(mModel.imRegister(userName, nickName, userPwd,phone)
                .subscribe(new RxSubscriber<BaseResult>(mContext, false) {
                    @Override
                    protected void _onNext(BaseResult bean) {
                        mView.returnRegisterResult(bean);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                }));
    }

    @Override
    public void onStart() {
        // The base start runs before the bus listener is added.
        super.onStart();
        //注册RxBus
        mRxManage.on(AppConstant.USER_INFO_CHANGE, new Action1<Object>() {
            // The event payload is ignored; any USER_INFO_CHANGE post triggers a full reload of
            // the user info.
            @Override
            public void call(Object info) {
                //更新个人信息
                mView.reloadUserInfo();
            }
        });
    }
}
