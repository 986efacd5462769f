/*
 * Fetches the user's message count from the GetMessageCount service and passes the raw reply
 * string to the view. The all_msg argument is not sent; the request carries only the key and the
 * current user id, and a failed request is dropped without telling the view.
 */
package com.jp.mt.ui.main.presenter;

import android.content.Context;

import com.jp.mt.app.AppApplication;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.contract.NewsMainContract;

/**
 * <p>描述：首页的presenter：消息数量</p>
 */
public class NewsMainPresenter extends NewsMainContract.Presenter {

    @Override
    public void getMessageCount(Context context, int all_msg) {
        // The context's application must be AppApplication with a current user, which supplies
        // userId.
        AppApplication application = (AppApplication) context.getApplicationContext();
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", application.getCurrentUser().getUserId() + "");
        SoapManager.getInstance(context).post(context, "GetMessageCount", param, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String strResult, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String strResult, int requestCode) {
                mView.returnMessageCount(strResult);
            }
        });
    }
}
