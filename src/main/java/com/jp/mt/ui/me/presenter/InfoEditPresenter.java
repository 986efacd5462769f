/*
 * Loads and edits a user's profile and pays an order from the wallet, posting each request through
 * SoapManager and reporting back through mView. The profile load unwraps BaseResult<UserInfo>, and
 * the edit reports a result code and message as strings. Payment hands back raw response text and,
 * on success, posts a REFRESH_ORDER event. onStart subscribes to USER_INFO_CHANGE so the view
 * reloads its user info when that event is posted.
 */
package com.jp.mt.ui.me.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.ui.me.contract.InfoEditContract;

import rx.functions.Action1;

public class InfoEditPresenter extends InfoEditContract.Presenter {


    @Override
    public void getUserInfoRequest(Context context, int userId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");

        soapManager.post(context,
                "GetUserInfo", params,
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
                            // The anonymous TypeToken subclass keeps the generic type at runtime,
                            // so Gson builds a UserInfo inside data instead of a generic map.
                            BaseResult<UserInfo> baseResult = JsonUtils.fromJson(res, new TypeToken<BaseResult<UserInfo>>(){}.getType());
                            mView.returnUserInfo(baseResult.getData());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The posted object is ignored; each USER_INFO_CHANGE post just triggers reloadUserInfo.
        mRxManage.on(AppConstant.USER_INFO_CHANGE, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.reloadUserInfo();
            }
        });
    }
    /**
     * orderNo must not be null: the concatenation below tolerates null, but startsWith would
     * throw. Order numbers starting with a capital H, such as "H2001", go to PayCouponByWallet,
     * while "h2001" or "P2001" go to PayByWallet.
     */
    @Override
    public void pay(Context context, String orderNo, int userId) {

        SoapManager soapManager = SoapManager.getInstance(mContext);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("orderNo", orderNo + "");
        params.put("userId", userId + "");

        String methodName = "PayByWallet";
        if (orderNo.startsWith("H")) {
            methodName = "PayCouponByWallet";
        }

        soapManager.post(mContext,
                methodName, params,
                new ResponseCallback(0) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String res, Throwable t) {
                        // "-1" stands for a transport failure, so returnPayResult must treat that
                        // string as failed.
                        mView.returnPayResult("-1");
                    }

                    @Override
                    public void onSuccess(int statusCode, String res, int logId) {

                        // res is passed on unparsed, and REFRESH_ORDER is posted on every success
                        // callback, whatever the response body says.
                        mView.returnPayResult(res);
                        mRxManage.post(AppConstant.REFRESH_ORDER, "");
                    }
                });

    }

    /**
     * type and content are sent as strings; a null content goes out as the text "null".
     */
    @Override
    public void updateUserInfo(Context context, int userId, int type, String content) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");

        params.put("type", type + "");
        params.put("content", content + "");

        soapManager.post(context,
                "UpdateUserinfo", params,
                new ResponseCallback(0) {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onFailure(int statusCode, String res, Throwable t) {

                        // A transport failure and a null parse result both give "-1" with the same
                        // fixed failure text, so the view sees one failure shape.
                        mView.returnUpdateUserInfo("-1", "保存失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, String res, int logId) {

                        // If fromJson throws, the empty catch means the view gets no call at all.
                        try {
                            BaseResult result = JsonUtils.fromJson(res, BaseResult.class);
                            if (result != null) {
                                // The result code is turned into text, so a code of 0 reaches the
                                // view as "0". resultDesc passes through unchanged.
                                mView.returnUpdateUserInfo(result.getResultCode() + "", result.getResultDesc());

                            } else {
                                mView.returnUpdateUserInfo("-1", "保存失败");
                            }
                        } catch (Exception e) {

                        }

                    }
                });

    }


}
