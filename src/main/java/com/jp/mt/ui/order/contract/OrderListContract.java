/*
 * Declares the view, model and presenter roles of the order list: the presenter, bound to one View
 * and one Model through BasePresenter, requests data and status updates, and the view receives
 * results through its callbacks.
 */
package com.jp.mt.ui.order.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.ui.order.bean.MyOrder;

import rx.Observable;

import java.util.List;

public interface OrderListContract {
    interface View extends BaseView {
        void returnData(List<MyOrder> myOrders, int max,String brand);
        void returnUpdateOrderStatusOrInfo(String type);
        void scrolltoTop();
        void reload(Object body);
    }

    interface Model extends BaseModel {
        /**
         * Delivers the orders through an rx Observable rather than a direct return value.
         */
        Observable<List<MyOrder>> getData(String status,String timestamp, int request_way);
    }

    abstract class Presenter extends BasePresenter<View,OrderListContract.Model> {
        public abstract void getDataRequest(Context context, int type, int loading, String orderNo, String time, String reason, int request_way);
        public abstract void UpdateOrderStatusOrInfo(Context context, int action, String scope, String orderNo);
    }
}
