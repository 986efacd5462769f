/*
 * Presenter for search results. getTemplateListDataRequest posts a one-page keyword search to
 * SearchProductV2 and passes the raw response to the view. SubmitFavorite posts a favorite change
 * and reports the result code back together with the list position and type it was called with.
 * Both go through SoapManager with string parameters, and onStart forwards the scroll-to-top and
 * reload bus events to the view.
 */
package com.jp.mt.ui.main.presenter;

import android.content.Context;

import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.contract.SearchResultContract;

import rx.functions.Action1;

/**
 * <p>描述：搜索结果的presenter</p>
 */
public class SearchResultPresenter extends SearchResultContract.Presenter {

    /**
     * type and position are final so the callback can hand them back. type is also sent to the
     * service; position is used only to tell the view which row the reply belongs to.
     */
    @Override
    public void SubmitFavorite(Context activity, int storeId, int favoriteId, int favoriteType, final int type, final int position) {
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("type", "" + type);
        param.put("favorite_type", "" + favoriteType);
        param.put("favorite_id", "" + favoriteId);
        // storeId is sent as user_id here, while the search request sends the same value as
        // userId.
        param.put("user_id", "" + storeId);
        soapManager.post(activity, "SubmitFavorite", param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            // A failed favorite request shows an error tip on the view.
            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    // Only the result code is read, and it is turned into a string, so a code of 1
                    // reaches the view as "1". If data fails to parse or parses to null, the view
                    // is not called.
                    BaseResult baseResult = (BaseResult) JsonUtils.fromJson(data, BaseResult.class);
                    mView.returnSubmitFavoriteResult(baseResult.getResultCode() + "", position, type);
                } catch (Exception ex) {

                }

            }
        });
    }

    @Override
    public void getTemplateListDataRequest(final Context activity, int pageIndex, int storeId, String keyword, final String addressJson) {
        // keyword and addressJson are passed through exactly as given; the ints become decimal
        // strings.
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("pageIndex", pageIndex + "");
        param.put("userId", storeId + "");
        param.put("keyword", keyword);
        param.put("source", "ANDROID");
        param.put("addressJson", addressJson);
        soapManager.post(activity, "SearchProductV2", param, new ResponseCallback(0) {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode,String headers,Throwable error) {

                // On failure the tip is shown first and loading is stopped afterwards.
                mView.showErrorTip("数据加载错误！");
                mView.stopLoading();
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                // Loading is stopped before the view call, so it still happens if
                // returnTemplateListData throws.
                mView.stopLoading();
                try {
                    mView.returnTemplateListData(data);
                } catch (Exception ex) {

                }

            }
        });
    }

    @Override
    public void onStart() {
        // After the base start, a NEWS_LIST_TO_TOP post scrolls the results to the top and a
        // MAIN_LIST_RELOAD post reloads them. Both listeners ignore the payload.
        super.onStart();
        /**
         * RxBus注册回到顶部
         */
        mRxManage.on(AppConstant.NEWS_LIST_TO_TOP, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
        mRxManage.on(AppConstant.MAIN_LIST_RELOAD, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.reload();
            }
        });
    }
}
