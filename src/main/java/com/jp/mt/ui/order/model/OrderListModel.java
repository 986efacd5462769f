package com.jp.mt.ui.order.model;

import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.ui.order.contract.OrderListContract;

import rx.Observable;

import java.util.List;

/**
 * <p>描述：订单列表的model类</p>
 */
public class OrderListModel implements OrderListContract.Model {
    /**
     * Returns null; the order list is fetched by MyMtOrderListPresenter.
     */
    @Override
    public Observable<List<MyOrder>> getData(String status, String timestamp, int request_way) {
        return null;
    }
}
