/*
 * Pages through a user's money log entries and fetches that user's profile, posting each request
 * through SoapManager and returning results via mView. The log response yields a list and a total
 * row count parsed from text. The profile response is read directly as UserInfo. onStart
 * subscribes to USER_INFO_CHANGE so the view reloads the profile whenever that event is posted.
 */
package com.jp.mt.ui.me.presenter;

import android.content.Context;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.me.bean.MoneyLog;
import com.jp.mt.ui.me.bean.MoneyLogResult;
import com.jp.mt.ui.me.contract.WalletContract;

import rx.functions.Action1;

import java.util.List;

public class WalletPresenter extends WalletContract.Presenter {


    @Override
    public void getDataRequest(Context context, int pageIndex, int pageSize, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        // pageIndex is sent as page. Whether it counts from 0 or 1 is settled by the caller, not
        // here.
        params.put("page", pageIndex + "");
        params.put("pageSize", pageSize + "");

        soapManager.post(context,
                "GetMoneyLogsList", params,
                new ResponseCallback(0) {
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
                    public void onSuccess(int statusCode, String res, int logId) {
                        // Loading stops before parsing, so the indicator clears even when the
                        // catch below turns a parse error into a tip.
                        mView.stopLoading();
                        try {
                            MoneyLogResult result = JsonUtils.fromJson(res, MoneyLogResult.class);
                            // A null result skips both returnData and the error tip, so the view
                            // keeps what it already shows.
                            if (result != null) {
                                // The count arrives as a string. null gives 0 and "25" gives 25,
                                // but text such as "" or "25.0" makes parseInt throw. The catch
                                // below reports that as an error tip, and returnData is not called.
                                int rowCount=0;
                                if (result.getRowCount()!=null){
                                    rowCount=Integer.parseInt(result.getRowCount());
                                }
                                // The list is passed on as parsed and may be null when the
                                // response has none, so returnData must cope with that.
                                List<MoneyLog> moneyLogList = result.getList();
                                mView.returnData(moneyLogList, rowCount);
                            }
                        } catch (Exception e) {
                            mView.showErrorTip("数据加载错误！");
                        }
                    }
                });

    }

    /**
     * Unlike the GetUserInfo calls in the other presenters, this one sends user_id to getUserInfo
     * and reads the body as a bare UserInfo, not inside BaseResult.
     */
    @Override
    public void getUserInfoRequest(Context context, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("user_id", userId + "");

        soapManager.post(context,
                "getUserInfo", params,
                new ResponseCallback(0) {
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
                    public void onSuccess(int statusCode, String res, int logId) {

                        try {
                            UserInfo userInfo = JsonUtils.fromJson(res, UserInfo.class);
                            // There is no null check here, so whatever fromJson returns, null
                            // included, reaches returnUserInfo; only a thrown exception stops the
                            // call.
                            mView.returnUserInfo(userInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // InfoEditPresenter listens to the same event, so a single USER_INFO_CHANGE post reloads
        // both views while both are started.
        mRxManage.on(AppConstant.USER_INFO_CHANGE, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.reloadUserInfo();
            }
        });
    }
}
