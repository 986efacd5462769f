/*
 * Sends three kinds of request for the brand application screen through SoapManager and hands each
 * outcome to the view. Brand info goes back as the raw response. Both applications go through
 * submit, which parses the reply into a BaseResult and uses the franchiser flag to pick which view
 * callback gets the code and message.
 */
package com.jp.mt.ui.brand.presenter;

import android.content.Context;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.brand.contract.BrandApplyContract;

/**
 * <p>描述：品牌供应商、品牌代理申请的presenter</p>
 */
public class BrandApplyPresenter extends BrandApplyContract.Presenter {

    @Override
    public void getBrandInfo(Context context, int userId, String brandId) {
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("userId", userId + "");
        params.put("brandId", brandId);
        soapManager.post(context, "GetBrandInfo", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String res, Throwable t) {
                // On failure the view gets an error tip and returnBrandInfo is not called.
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String res, int logId) {
                // The response is passed on unparsed; the view reads the JSON itself.
                mView.returnBrandInfo(res);
            }
        });
    }

    @Override
    public void SubmitSupplierApply(Context context, int userId, String username, String brand, String desc, String phone) {
        // Unlike getBrandInfo, neither submission sends a source parameter.
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("username", username);
        params.put("brand", brand);
        params.put("desc", desc);
        params.put("phone", phone);
        submit(context, "SubmitSupplierApply", params, false);
    }

    @Override
    public void SubmitFranchiserApply(Context context, int userId, String brandId, String username, String phone) {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", userId + "");
        params.put("brandId", brandId);
        params.put("username", username);
        params.put("phone", phone);
        submit(context, "SubmitFranchiserApply", params, true);
    }

    /**
     * 提交申请，结果码和说明交给界面；失败时为"-1"
     */
    private void submit(Context context, String method, RequestParams params, final boolean franchiser) {
        SoapManager soapManager = SoapManager.getInstance(context);
        soapManager.post(context, method, params, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String res, Throwable t) {
                // A network failure is reported with the same "-1" code and message as an
                // unparsable reply, so the view cannot tell them apart.
                returnResult("-1", "提交失败");
            }

            @Override
            public void onSuccess(int statusCode, String res, int logId) {
                BaseResult result = null;
                // Parsing errors are caught and leave result null, which falls through to the "-1"
                // branch instead of ending the callback with an exception.
                try {
                    result = JsonUtils.fromJson(res, BaseResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (result != null) {
                    // The numeric code becomes text: a result code of 1 reaches the view as "1",
                    // with the server's description as the message.
                    returnResult(result.getResultCode() + "", result.getResultDesc());
                } else {
                    returnResult("-1", "提交失败");
                }
            }

            private void returnResult(String result, String msg) {
                // franchiser comes from submit's argument; it is final so the anonymous callback
                // can read it.
                if (franchiser) {
                    mView.returnSubmitFranchiserApplyResult(result, msg);
                } else {
                    mView.returnSubmitSupplierApplyResult(result, msg);
                }
            }
        });
    }
}
