/*
 * Fetches the first page of a user's shopping cart as soon as it is built, and reports either the
 * raw JSON or an error reason to its listener. After a successful load it posts
 * MESSAGE_COUNT_CHANGE through a new RxManager for subscribers to that event.
 */
package com.jp.mt.ui.common.buss;

import android.content.Context;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;

/**
 * 购物车数据：创建时加载用户的购物车，结果交给GoodsBarListener，再通知购物车角标刷新
 */
public class ShoppingCartService {
    private Context context;
    private int userId;
    private GoodsBarListener listener;

    public ShoppingCartService(Context context, int userId, GoodsBarListener listener) {
        this.context = context;
        this.userId = userId;
        this.listener = listener;
        // load runs from the constructor, so each new instance sends its own request; there is no
        // separate start call.
        load();
    }

    private void load() {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + userId);
        params.put("pageIndex", "1");
        params.put("source", "ANDROID");
        SoapManager.getInstance(context).post(context, ApiConfig.ServiceMethods.getShoppingCartListV2, params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                BaseResult result = JsonUtils.fromJson(content, BaseResult.class);
                // A missing result and a result code other than 1 both count as errors; when
                // nothing was parsed, the raw content is passed as the reason.
                if (result == null || result.getResultCode() != 1) {
                    listener.onError(result == null ? content : result.getResultDesc());
                    return;
                }
                listener.onLoad(content);
                // The count event is posted only on success, and only after onLoad.
                new RxManager().post(AppConstant.MESSAGE_COUNT_CHANGE, "");
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                listener.onError(errorMsg);
            }
        });
    }

    /**
     * This is not the same type as com.jp.mt.ui.common.listener.GoodsBarListener, despite the
     * shared name.
     */
    public interface GoodsBarListener {
        void onError(String reason);

        void onLoad(String json);
    }
}
