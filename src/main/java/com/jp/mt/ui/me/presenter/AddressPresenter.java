/*
 * Turns address-book actions and a profile lookup into remote calls through the shared
 * SoapManager. Each call names a server method and sends a key plus string parameters. Methods
 * return at once, and outcomes arrive in a ResponseCallback. For the address calls, onSuccess
 * stops loading and hands a parsed BaseResult, or raw text for the list, to the matching mView
 * callback. The profile call hands over the UserInfo unwrapped from the response, and every
 * onFailure shows the same error tip and stops loading. onStart subscribes to the address reload
 * event, so a post from elsewhere makes the view reload.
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
import com.jp.mt.ui.me.contract.AddressContract;

import rx.functions.Action1;

public class AddressPresenter extends AddressContract.Presenter {


    /**
     * The isFrom argument travels as the userId parameter. Concatenating with "" turns a null
     * userAddressInfo into the text "null" rather than failing.
     */
    @Override
    public void addAddress(Context context, String userAddressInfo, final int isFrom) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        // Every request in this presenter opens with the same key parameter, followed by the
        // call's own fields under the names the remote method reads.
        params.put("key", "YOUR_API_KEY");
        params.put("userAddressInfo", userAddressInfo + "");
        params.put("userId", isFrom + "");

        // The method is void, so the server's answer is only seen inside this callback, and any
        // follow-up work belongs in onSuccess or onFailure.
        soapManager.post(context,
                "AddUserAddress", params,
                new ResponseCallback(0) {
                    // The start and finish hooks do nothing; loading is stopped in onSuccess and
                    // onFailure instead.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String res, Throwable t) {
                        // Only transport failures land here, not server-side result codes. The tip
                        // text is fixed and includes neither statusCode nor res.
                        mView.showErrorTip("数据加载错误！");
                        mView.stopLoading();
                    }

                    @Override
                    public void onSuccess(int statusCode, String res, int logId) {
                        // stopLoading runs before parsing, so the indicator clears even if
                        // fromJson throws. In that case the empty catch means returnAddAddress is
                        // never called and the view gets no result.
                        mView.stopLoading();
                        try {
                            BaseResult result = JsonUtils.fromJson(res, BaseResult.class);
                            mView.returnAddAddress(result);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Same request shape as addAddress but sends addressId; a null id is sent as the text "null".
     */
    @Override
    public void deleteAddress(Context context, String addressId, final int isFrom) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("addressId", addressId + "");
        params.put("userId", isFrom + "");

        soapManager.post(context,
                "DelAddress", params,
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
                        mView.stopLoading();
                        try {
                            BaseResult result = JsonUtils.fromJson(res, BaseResult.class);
                            // The parsed result goes to the view whatever its result code, so
                            // checking for success is left to returnDeleteAddress.
                            mView.returnDeleteAddress(result);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * A null searchKey goes out as the keyword text "null", not as an empty string.
     */
    @Override
    public void getAddressList(Context context, int curPage, int pageSize, String searchKey) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", curPage + "");
        params.put("pageIndex", pageSize + "");
        params.put("keyword", searchKey + "");

        soapManager.post(context,
                "GetUserAddressSearchList", params,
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
                        mView.stopLoading();
                        try {
                            // The raw response text goes to the view unparsed, so the view owns
                            // decoding the list. The try only guards against exceptions thrown by
                            // returnAddressList itself.
                            mView.returnAddressList(res);
                        } catch (Exception e) {
                        }
                    }
                });
    }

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
                            // The user comes in the BaseResult's data, as in InfoEditPresenter.
                            BaseResult<UserInfo> baseResult = JsonUtils.fromJson(res, new TypeToken<BaseResult<UserInfo>>(){}.getType());
                            // A null parse result makes getData throw. The catch prints the trace,
                            // and returnUserInfo is not called.
                            mView.returnUserInfo(baseResult.getData());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Whatever posts RELOAD_ADDRESS_LIST through mRxManage makes this view reload; the posted
        // object is ignored.
        mRxManage.on(AppConstant.RELOAD_ADDRESS_LIST, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.reload();
            }
        });
    }

    /**
     * Same request shape as deleteAddress, sending addressId plus isFrom as userId to
     * SetDefaultAddress. Which address was default before is not tracked here.
     */
    @Override
    public void setDefaultAddress(Context context, String addressId, int isFrom) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("addressId", addressId + "");
        params.put("userId", isFrom + "");

        soapManager.post(context,
                "SetDefaultAddress", params,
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
                        mView.stopLoading();
                        try {
                            BaseResult result = JsonUtils.fromJson(res, BaseResult.class);
                            mView.returnSetDefaultAddress(result);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Mirrors addAddress field for field. Only the remote method differs: UpdateUserAddress
     * instead of AddUserAddress.
     */
    @Override
    public void updateAddress(Context context, String userAddressInfo, int isFrom) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userAddressInfo", userAddressInfo + "");
        params.put("userId", isFrom + "");

        soapManager.post(context,
                "UpdateUserAddress", params,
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
                        mView.stopLoading();
                        try {
                            BaseResult result = JsonUtils.fromJson(res, BaseResult.class);
                            mView.returnUpdateAddress(result);
                        } catch (Exception e) {
                        }
                    }
                });
    }

}
