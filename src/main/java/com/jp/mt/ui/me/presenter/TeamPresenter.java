/*
 * Fetches one page of a user's team list through SoapManager's GetUserTeamList call and hands the
 * response text to the view unparsed; a view must be attached, as both callbacks use mView.
 */
package com.jp.mt.ui.me.presenter;

import android.content.Context;

import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.me.contract.TeamContract;

public class TeamPresenter extends TeamContract.Presenter {

    @Override
    public void getDataRequest(Context context, int pageIndex, int pageSize, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        // Each number is sent as text, e.g. a pageIndex of 2 becomes "2".
        params.put("userId", userId + "");
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");

        soapManager.post(context,
                "GetUserTeamList", params,
                new ResponseCallback(0) {
                    @Override
                    public void onFailure(int statusCode, String res, Throwable t) {
                        mView.showErrorTip("数据加载错误！");
                        mView.stopLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, String res, int logId) {
                        // Loading stops before the view handles the data, so an exception thrown
                        // while the view parses it still leaves loading ended and only adds an
                        // error tip.
                        mView.stopLoading();
                        try {
                            mView.returnData(res);
                        } catch (Exception e) {
                            mView.showErrorTip("数据加载错误！");
                        }
                    }
                });
    }
}
