/*
 * Requests one page of a user's orders through SoapManager's GetOrderList call and parses the JSON
 * answer into a BaseResult holding a CommonList of MyOrder. A good answer goes to the view's
 * returnData with the list and the row count. Anything else, a failed call included, goes to
 * showErrorTip. Every path calls stopLoading, so the view may send its next request.
 */
package com.jp.mt.ui.order.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.ui.order.contract.OrderListContract;

import java.lang.reflect.Type;

/**
 * <p>描述：订单列表，按状态、支付状态和物流状态分页获取</p>
 */
public class MyMtOrderListPresenter extends OrderListContract.Presenter {

    @Override
    public void getDataRequest(Context context, int page, int userId, String status, String payStatus, String expressStatus, int versionFlag) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("pageIndex", page + "");
        params.put("status", status);
        params.put("payStatus", payStatus);
        params.put("expressStatus", expressStatus);
        params.put("version_flag", versionFlag + "");

        soapManager.post(context, "GetOrderList", params, new ResponseCallback(0) {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String res, Throwable t) {
                mView.showErrorTip("数据加载错误！");
                mView.stopLoading();
            }

            @Override
            public void onSuccess(int statusCode, String res, int requestCode) {
                // The TypeToken keeps the nested generic types, so the parse can build MyOrder
                // items inside the list.
                Type type = new TypeToken<BaseResult<CommonList<MyOrder>>>() {
                }.getType();
                BaseResult<CommonList<MyOrder>> result = JsonUtils.fromJson(res, type);
                // Success needs all three: a parsed result, resultCode 1 and a data block; e.g.
                // resultCode 0 with a resultDesc shows that description as the error.
                if (result != null && result.getResultCode() == 1 && result.getData() != null) {
                    mView.stopLoading();
                    mView.returnData(result.getData().getList(), result.getData().getRowCount(), "");
                } else {
                    // When nothing was parsed, the generic error message is shown instead.
                    mView.showErrorTip(result == null ? "数据加载错误！" : result.getResultDesc());
                    mView.stopLoading();
                }
            }
        });
    }

    /**
     * No screen calls it.
     */
    @Override
    public void UpdateOrderStatusOrInfo(Context context, int action, String scope, String orderNo) {
    }
}
