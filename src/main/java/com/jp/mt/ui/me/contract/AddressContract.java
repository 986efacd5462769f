/*
 * Binds the address screen to its presenter: each presenter request (add, delete, list, set
 * default, update, user info) answers through the View callback of matching name, and reload asks
 * the view to fetch the list again. The Model declares no methods of its own.
 */
package com.jp.mt.ui.me.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;

public interface AddressContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        void returnAddAddress(BaseResult result);

        void returnDeleteAddress(BaseResult result);

        //地址列表应答原文
        void returnAddressList(String result);

        void returnSetDefaultAddress(BaseResult result);

        void returnUpdateAddress(BaseResult result);

        void returnUserInfo(UserInfo userInfo);

        //重新加载列表
        void reload();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * The whole address travels as a single String, not as a UserAddress object.
         */
        public abstract void addAddress(Context context, String userAddressInfo, int isFrom);

        public abstract void deleteAddress(Context context, String addressId, int isFrom);

        public abstract void getAddressList(Context context, int curPage, int pageSize, String searchKey);

        public abstract void getUserInfoRequest(Context context, int userId);

        public abstract void setDefaultAddress(Context context, String addressId, int isFrom);

        public abstract void updateAddress(Context context, String userAddressInfo, int isFrom);
    }
}
