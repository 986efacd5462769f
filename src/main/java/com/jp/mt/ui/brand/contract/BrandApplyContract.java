/*
 * Contract for the brand application screen: the presenter loads a brand's information and submits
 * supplier or franchiser applications, and it reports each outcome through the View callback for
 * that request kind.
 */
package com.jp.mt.ui.brand.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;

public interface BrandApplyContract {
    interface Model extends BaseModel {
    }

    interface View extends BaseView {
        /**
         * 品牌信息，服务器返回的原始JSON
         */
        void returnBrandInfo(String info);

        /**
         * result is the server's result code as text, or "-1" when the request or its parsing
         * failed; msg is the matching message.
         */
        void returnSubmitSupplierApplyResult(String result, String msg);

        void returnSubmitFranchiserApplyResult(String result, String msg);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * 获取品牌信息
         */
        public abstract void getBrandInfo(Context context, int userId, String brandId);

        /**
         * 申请成为品牌供应商
         */
        public abstract void SubmitSupplierApply(Context context, int userId, String username, String brand, String desc, String phone);

        /**
         * 申请成为品牌代理
         */
        public abstract void SubmitFranchiserApply(Context context, int userId, String brandId, String username, String phone);
    }
}
