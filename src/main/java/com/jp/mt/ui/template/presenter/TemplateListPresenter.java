/*
 * Requests one page of templates from the GetTemplateList server method and passes the raw reply
 * to the view. It stops the loading indicator when the request finishes and shows an error tip on
 * failure. onStart subscribes the view to two events: scroll to top and reload.
 */
package com.jp.mt.ui.template.presenter;

import android.content.Context;

import com.jp.mt.app.AppConstant;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.template.contract.TemplateListContract;

import rx.functions.Action1;

/**
 * <p>描述：素材列表的presenter</p>
 */
public class TemplateListPresenter extends TemplateListContract.Presenter {

    /**
     * The view parses the raw JSON reply itself.
     */
    @Override
    public void getTemplateListDataRequest(Context activity, int pageIndex, int userId, int index) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("pageIndex", pageIndex + "");
        param.put("userId", userId + "");
        param.put("index", index + "");
        // The method name is fixed here, and the page, user and index are all sent as strings.
        soapManager.post(activity, "GetTemplateList", param, new ResponseCallback(0) {

            @Override
            public void onFinish() {
                mView.stopLoading();
            }

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                mView.returnTemplateListData(data);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxManage.on(AppConstant.NEWS_LIST_TO_TOP, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
        // Each MAIN_LIST_RELOAD event makes the view reload its list.
        mRxManage.on(AppConstant.MAIN_LIST_RELOAD, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.reload();
            }
        });
    }
}
