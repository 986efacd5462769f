/*
 * Loads one page of a brand's goods. It shows the view's loader, posts GetBrandGoodsList with the
 * user, page index and brand, and then passes the raw response to returnData on success or shows
 * an error tip on failure.
 */
package com.jp.mt.ui.brand.presenter;

import android.content.Context;

import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.brand.contract.BrandContract;

/**
 * <p>描述：品牌页商品列表的presenter</p>
 */
public class BrandPresenter extends BrandContract.Presenter {

    @Override
    public void getDataRequest(Context context, int userId, int pageIndex, String brandId) {
        // The loader is shown before posting, so every outcome below must close it.
        mView.showLoading("");
        SoapManager soapManager = SoapManager.getInstance(context);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("source", "ANDROID");
        param.put("userId", userId + "");
        param.put("pageIndex", pageIndex + "");
        param.put("brandId", brandId);
        soapManager.post(context, "GetBrandGoodsList", param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // stopLoading is also called in onFailure and onSuccess, so the loader is closed
                // whichever callbacks the request runs.
                mView.stopLoading();
            }

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {
                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                mView.stopLoading();
                mView.returnData(data);
            }
        });
    }
}
