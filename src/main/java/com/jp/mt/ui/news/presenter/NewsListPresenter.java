/*
 * Loads a list of news summaries for a type, user id and isSecond flag from the model and feeds it
 * to the view, with a loading message shown while the request runs. Separately, onStart subscribes
 * to the NEWS_LIST_TO_TOP event through mRxManage so the view can be scrolled to the top from
 * elsewhere.
 */
package com.jp.mt.ui.news.presenter;

import com.jaydenxiao.common.rx.RxSubscriber;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.NewsSummary;
import com.jp.mt.ui.news.contract.NewsListContract;
import com.mt.mmt.R;

import rx.functions.Action1;

import java.util.List;

/**
 * 新闻列表presenter
 */

public class NewsListPresenter extends NewsListContract.Presenter {
    @Override
    public void getNewsListDataRequest(final String type, final String userId, final int isSecond) {
        mRxManage.add(mModel.getNewsListData(type, userId, isSecond)
                .subscribe(new RxSubscriber<List<NewsSummary>>(mContext, false) {
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Runs when the subscription starts, before any data arrives, so the
                        // loading text stays up for the whole request.
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(List<NewsSummary> newsSummaries) {
                        mView.returnNewsListData(newsSummaries);
                        mView.stopLoading();
                    }
                }));
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxManage.on(AppConstant.NEWS_LIST_TO_TOP, new Action1<Object>() {
            @Override
            public void call(Object o) {//收到事件时，列表滚动到顶部
                mView.scrolltoTop();
            }
        });
    }
}
