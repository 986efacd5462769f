package com.jp.mt.ui.main.presenter;

import android.content.Context;

import com.jp.mt.app.AppApplication;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.contract.NewsMainContract;

/**
 * <p>描述：首页与素材页的presenter</p>
 */
public class NewsMainPresenter extends NewsMainContract.Presenter {

    /**
     * Asks the server for the current user's counts; the view parses the raw reply. allMsg is the
     * caller's own count, which the view adds itself.
     */
    @Override
    public void getMessageCount(Context activity, int allMsg) {
        int userId = ((AppApplication) activity.getApplicationContext()).getCurrentUser().getUserId();
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", userId + "");
        soapManager.post(activity, "GetMessageCount", param, new ResponseCallback(0) {

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                mView.returnMessageCount(data);
            }
        });
    }
}
