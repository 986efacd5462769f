/*
 * Binds the wallet screen to its presenter: getDataRequest pages the balance log and answers with
 * returnData, already split into MoneyLog items plus an int row count; getUserInfoRequest answers
 * with returnUserInfo, and reloadUserInfo asks the view to refresh.
 */
package com.jp.mt.ui.me.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.me.bean.MoneyLog;

import java.util.List;

public interface WalletContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        //余额明细的一页和总条数
        void returnData(List<MoneyLog> list, int rowCount);

        void returnUserInfo(UserInfo userInfo);

        void reloadUserInfo();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDataRequest(Context context, int pageIndex, int pageSize, int userId);

        public abstract void getUserInfoRequest(Context context, int userId);
    }
}
