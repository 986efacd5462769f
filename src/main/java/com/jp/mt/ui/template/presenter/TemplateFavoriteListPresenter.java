/*
 * Loads one page of followed cards and changes a card's follow state, each through a SoapManager
 * post whose reply goes to mView. The list request takes its server method name from the caller.
 * The reply is parsed into a BaseResult of ProductListResult, and on success the list and the row
 * count go to the view. onStart subscribes the view to the scroll-to-top event.
 */
package com.jp.mt.ui.template.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.jp.mt.ui.template.contract.TemplateFavoriteListContract;

import rx.functions.Action1;

/**
 * <p>描述：关注素材列表的presenter</p>
 */
public class TemplateFavoriteListPresenter extends TemplateFavoriteListContract.Presenter {

    /**
     * A refused request or an unreadable reply goes to showErrorTip. The cards carry full image
     * addresses, so the image root handed on is empty.
     */
    @Override
    public void getTemplateListDataRequest(Context activity, int pageIndex, int userId, int index, int sort, String filter, String method) {
        // All parameters are sent as strings. pageIndex 2, for example, becomes "2", and filter is
        // sent as given.
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("pageIndex", pageIndex + "");
        param.put("userId", userId + "");
        param.put("index", index + "");
        param.put("sort", sort + "");
        param.put("filter", filter);
        soapManager.post(activity, method, param, new ResponseCallback(0) {

            @Override
            public void onFinish() {
                // The loading indicator is stopped in onFinish, apart from the success and failure
                // handlers.
                mView.stopLoading();
            }

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                // A parse exception is swallowed and leaves baseResult null. The check below then
                // turns it into the generic error tip.
                BaseResult<ProductListResult> baseResult = null;
                try {
                    baseResult = JsonUtils.fromJson(data, new TypeToken<BaseResult<ProductListResult>>() {
                    }.getType());
                } catch (Exception ex) {

                }
                if (baseResult == null || baseResult.getResultCode() != 1) {
                    // A reply that parses but carries a result code other than 1 shows the
                    // server's own description, not the generic text.
                    mView.showErrorTip(baseResult == null ? "数据加载错误！" : baseResult.getResultDesc());
                    return;
                }
                mView.returnTemplateListData(baseResult.getData().getList(), baseResult.getData().getRowCount(), "");
            }
        });
    }

    /**
     * The view gets the result code as a string ("1" = done) with the row and the flag it asked
     * for.
     */
    @Override
    public void SubmitFavorite(Context activity, int userId, int productId, final int flag, int from, final int pos) {
        // flag and pos are final so the callback can hand them back unchanged, and the view can
        // update the row it asked about.
        SoapManager soapManager = SoapManager.getInstance(activity);
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("type", "" + flag);
        param.put("favorite_type", "" + from);
        param.put("favorite_id", "" + productId);
        param.put("user_id", "" + userId);
        soapManager.post(activity, "SubmitFavorite", param, new ResponseCallback(0) {

            @Override
            public void onFailure(int statusCode, String headers, Throwable error) {
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int dataLength) {
                try {
                    BaseResult baseResult = JsonUtils.fromJson(data, BaseResult.class);
                    // A result code of 1 reaches the view as "1". Any exception while parsing or
                    // reading the reply goes to the error tip instead.
                    mView.returnSubmitFavoriteResult(baseResult.getResultCode() + "", pos, flag);
                } catch (Exception ex) {
                    mView.showErrorTip("数据加载错误！");
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription is made in onStart, so the view scrolls to the top each time the
        // NEWS_LIST_TO_TOP event is posted.
        mRxManage.on(AppConstant.NEWS_LIST_TO_TOP, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mView.scrolltoTop();
            }
        });
    }
}
