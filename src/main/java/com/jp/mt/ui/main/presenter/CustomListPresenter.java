/*
 * Presenter for a product list filtered by navigation label. It posts a paged, sorted query to the
 * SOAP method GetGoodsByNavLabelV2 and passes the raw response text to the view. In onStart it
 * also registers Rx bus listeners for scroll-to-top and reload events and forwards each one to the
 * view. Each outcome of the request, including a synchronous exception, ends in a stopLoading call
 * on the view.
 */
package com.jp.mt.ui.main.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.contract.CustomListContract;
import com.jp.mt.ui.template.bean.ProductListResult;

import rx.functions.Action1;

/**
 * <p>描述：自定义商品列表的presenter</p>
 */
public class CustomListPresenter extends CustomListContract.Presenter {

    @Override
    public void getTemplateListDataRequest(final Context activity, int pageIndex, int userId, String nav_label, String sort_field, String sort_order, final String addressJson) {
        try {

            SoapManager soapManager = SoapManager.getInstance(activity);
            RequestParams param = new RequestParams();
            param.put("key", "YOUR_API_KEY");
            param.put("nav_label", nav_label);
            param.put("sort_field", sort_field);
            param.put("sort_order", sort_order);
            param.put("source", "ANDROID");
            // SOAP parameters are strings, so the ints are concatenated with an empty string; page
            // 2 and user 15 are sent as "2" and "15".
            param.put("pageIndex", pageIndex + "");
            param.put("user_id", userId + "");
            param.put("addressJson", addressJson);
            // post returns before the reply arrives; the callbacks below run later and reach the
            // view only through mView.
            soapManager.post(activity, "GetGoodsByNavLabelV2", param, new ResponseCallback(0) {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    // stopLoading is also called in onFailure and onSuccess, so one request may
                    // trigger it more than once, and the view should tolerate repeated calls.
                    mView.stopLoading();
                }

                @Override
                public void onFailure(int statusCode,String headers,Throwable error) {
                    mView.stopLoading();
                    mView.showErrorTip("数据加载错误！");
                }

                @Override
                public void onSuccess(int statusCode, String data, int dataLength) {
                    try {
                        mView.stopLoading();
                        // The view receives the unparsed response string and does its own
                        // decoding.
                        mView.returnTemplateListData(data);
                        BaseResult<ProductListResult> baseResult = (BaseResult<ProductListResult>) JsonUtils.fromJson(data,
                                new TypeToken<BaseResult<ProductListResult>>() {
                                }.getType());
                    } catch (Exception ex) {

                    }

                }
            });
        } catch (Exception ex) {
            // Reached only if building or sending the request throws synchronously, for example
            // inside SoapManager.getInstance; loading stops, but no error tip is shown.
            mView.stopLoading();
        }
    }

    @Override
    public void onStart() {
        // After the base start, two listeners are registered through mRxManage: a NEWS_LIST_TO_TOP
        // post scrolls this list to the top, and a MAIN_LIST_RELOAD post reloads it. Both ignore
        // the event payload.
        super.onStart();
        /**
         * RxBus注册回到顶部
         */
        mRxManage.on(AppConstant.NEWS_LIST_TO_TOP, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
        mRxManage.on(AppConstant.MAIN_LIST_RELOAD, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.reload();
            }
        });
    }
}
