/*
 * Sends GetProductInfo for a goods id and user, marking the source as ANDROID, and shows a loading
 * state until a callback ends it. A successful answer is parsed only to decide between the error
 * tip and the view's callback; the view gets the unparsed JSON string.
 */
package com.jp.mt.ui.goods.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.jp.mt.ui.goods.contract.ProductContract;

/**
 * <p>描述：商品详情的presenter</p>
 */
public class ProductPresenter extends ProductContract.Presenter {

    /**
     * The view gets the raw answer only when it holds a product (result code 1 or more);
     * otherwise, and on a failed request, the error tip.
     */
    @Override
    public void getProductInfo(Context context, int goodsId, int userId) {
        // Loading starts before the request, and each callback stops it as its first step.
        mView.showLoading("正在加载...");
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("goodsId", goodsId + "");
        params.put("userId", userId + "");
        params.put("source", "ANDROID");
        SoapManager.getInstance(context).post(context, "GetProductInfo", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                mView.stopLoading();
                BaseResult<ProductInfo> result = null;
                // A parse failure leaves result null, which takes the error branch with the
                // generic message instead of throwing.
                try {
                    result = JsonUtils.fromJson(content, new TypeToken<BaseResult<ProductInfo>>() {
                    }.getType());
                } catch (Exception e) {
                }
                // e.g. resultCode 0 shows the server's description, and resultCode 1 with null
                // data also shows that description; only a null result uses the generic text.
                if (result == null || result.getResultCode() < 1 || result.getData() == null) {
                    mView.showErrorTip(result == null ? "数据加载错误！" : result.getResultDesc());
                    return;
                }
                // The view receives content, not result, so it parses the JSON again itself.
                mView.returnProductInfo(content);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }
        });
    }
}
