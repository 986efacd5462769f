/*
 * Requests one news item by its docid through the model and hands the resulting NewsDetail to the
 * view; a failed request is shown as a toast with an error icon instead of reaching the view.
 */
package com.jp.mt.ui.news.presenter;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.rx.RxSubscriber;
import com.jp.mt.bean.NewsDetail;
import com.jp.mt.ui.news.contract.NewsDetailContract;
import com.mt.mmt.R;

public class NewsDetailPresenter extends NewsDetailContract.Presenter {
    @Override
    public void getOneNewsDataRequest(String docid) {
        mRxManage.add(mModel.getOneNewsData(docid)
                .subscribe(new RxSubscriber<NewsDetail>(mContext) {
                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showToastWithImg(message, R.drawable.ic_wrong);
                    }

                    @Override
                    protected void _onNext(NewsDetail newsDetail) {
                        // Only a successful result reaches the view.
                        mView.returnOneNewsData(newsDetail);
                    }
                }));
    }
}
