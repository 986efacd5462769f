package com.jp.mt.ui.main.presenter;

import android.content.Context;

import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.contract.ShowContract;

/**
 * <p>描述：秀列表的presenter</p>
 */
public class ShowPresenter extends ShowContract.Presenter {

    @Override
    public void GetShowList(Context context, int pageIndex, int userId, int dataType) {
        RequestParams param = new RequestParams();
        param.put("key", "YOUR_API_KEY");
        param.put("pageIndex", pageIndex + "");
        param.put("userId", userId + "");
        param.put("dataType", dataType + "");
        SoapManager.getInstance(context).post(context, "GetShowList", param, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String error, Throwable t) {
                mView.stopLoading();
                // Every failure shows the same message; status code and cause are not passed on.
                mView.showErrorTip("数据加载错误！");
            }

            @Override
            public void onSuccess(int statusCode, String data, int requestCode) {
                mView.stopLoading();
                mView.returnShowListData(data);
            }
        });
    }
}
