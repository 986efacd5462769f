/*
 * Handles three server calls for forwarding a product, each posted through SoapManager with its
 * reply passed on to mView. The first fetches the templates of a goods item as raw text, the
 * second fetches one template as a parsed ProductCard, and the third records a share. Each view
 * method is called once per reply. The failure handlers pass an empty value or do nothing.
 */
package com.jp.mt.ui.template.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.contract.TemplateContract;

/**
 * <p>描述：商品转发的presenter</p>
 */
public class TemplatePresenter extends TemplateContract.Presenter {

    /**
     * The view parses the raw reply itself; a failure hands it an empty string.
     */
    @Override
    public void GetTemplateByGoodsId(Context activity, int goodsId, int userId) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("goodsId", goodsId + "");
        param.put("userId", userId + "");
        soapManager.post(activity, "GetTemplateByGoodsId", param, new ResponseCallback(0) {

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {
                // A failure sends an empty string, so the view handles failure through the same
                // callback as a raw reply.
                mView.returnTemplateList("");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                mView.returnTemplateList(data);
            }
        });
    }

    /**
     * The view gets the template's card, or null when it could not be loaded.
     */
    @Override
    public void getTemplateRequest(Context activity, int templateId, int userId) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("templateId", templateId + "");
        param.put("userId", userId + "");
        soapManager.post(activity, "GetTemplate", param, new ResponseCallback(0) {

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {
                mView.returnTemplateData(null);
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                // product stays null unless the reply parses and its result code is 1. A code of
                // 0, for example, gives the view null, just as a failed request does.
                ProductCard product = null;
                try {
                    BaseResult<ProductCard> baseResult = JsonUtils.fromJson(data, new TypeToken<BaseResult<ProductCard>>() {
                    }.getType());
                    if (baseResult.getResultCode() == 1) {
                        product = baseResult.getData();
                    }
                } catch (Exception ex) {

                }
                // This call sits outside the try, so the view gets a result on every successful
                // reply, even one that could not be parsed.
                mView.returnTemplateData(product);
            }
        });
    }

    @Override
    public void submitShareLogs(Context activity, int userId, String title, int goodsId, int templateId, int brandId, int shareType, int shareMode) {
        // All ids and modes are sent as strings, and the title is sent as given.
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("userId", userId + "");
        param.put("title", title);
        param.put("goodsId", goodsId + "");
        param.put("templateId", templateId + "");
        param.put("brandId", brandId + "");
        param.put("shareType", shareType + "");
        param.put("shareMode", shareMode + "");
        soapManager.post(activity, "SubmitShareLogs", param, new ResponseCallback(0) {

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {

            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                mView.returnSubmitShareLogsResult(data);
            }
        });
    }
}
