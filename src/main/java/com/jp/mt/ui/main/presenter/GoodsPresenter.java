/*
 * Presenter for the home product feed. GetIndexTop fetches the header section and passes the raw
 * response to the view. getTemplateListDataRequest fetches a page of the latest goods, parses it
 * into ProductCard items and passes the list together with a row count. Both requests post to the
 * SOAP service through SoapManager with string parameters, and network failures stop loading and
 * show a fixed error tip.
 */
package com.jp.mt.ui.main.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.contract.GoodsContract;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;

import java.util.List;

/**
 * <p>描述：商品列表的presenter</p>
 */
public class GoodsPresenter extends GoodsContract.Presenter {

    @Override
    public void GetIndexTop(Context activity, int storeId) {
        // Only the key and the user id are sent; the storeId argument goes out under the parameter
        // name userId.
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", "" + storeId);
        soapManager.post(activity, "GetIndexTop", param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {
                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    // The header data reaches the view as raw text, with no parsing in this
                    // presenter.
                    mView.returnIndexTopData(data);
                } catch (Exception ex) {

                }

            }
        });
    }

    @Override
    public void getTemplateListDataRequest(final Context activity, int pageIndex, int storeId, int templateId, int themeId, String type, final String addressJson) {
        // The request carries the page, user id, address JSON and the source marker ANDROID, each
        // as a string; for example, page 3 is sent as "3".
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("pageIndex", pageIndex + "");
        param.put("userId", storeId + "");
        param.put("addressJson", addressJson);
        param.put("source", "ANDROID");
        soapManager.post(activity, "GetIndexLastGoodsV2", param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {
                mView.stopLoading();
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    mView.stopLoading();
                    // The anonymous TypeToken subclass preserves the generic arguments, so Gson
                    // builds a BaseResult whose payload is a ProductListResult rather than a
                    // generic map.
                    BaseResult<ProductListResult> baseResult = (BaseResult<ProductListResult>) JsonUtils.fromJson(data,
                            new TypeToken<BaseResult<ProductListResult>>() {
                            }.getType());
                    // A null parse result sends the view a null list with count 0. If the result
                    // parses but getData returns null, the next line throws and control goes to
                    // the catch.
                    if (null != baseResult) {
                        List<ProductCard> list = baseResult.getData().getList();
                        // The list and getRowCount from the same payload go to the view together;
                        // the trailing argument is an empty string on both branches.
                        mView.returnTemplateListData(list, baseResult.getData().getRowCount(), "");
                    } else {
                        mView.returnTemplateListData(null, 0, "");
                    }
                } catch (Exception ex) {
                    // Errors from parsing or from the view show the exception's own message, not
                    // the fixed tip used for network failures; that message may be null.
                    mView.showErrorTip(ex.getMessage());
                }

            }
        });
    }


}
