/*
 * Loads a page of VideoData for a video type from the model and gives it to the view, between
 * showLoading and stopLoading. Like the news list presenter, onStart listens on mRxManage for the
 * NEWS_LIST_TO_TOP key, so an event posted under that key scrolls this view to the top as well.
 */
package com.jp.mt.ui.news.presenter;

import com.jaydenxiao.common.rx.RxSubscriber;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.VideoData;
import com.jp.mt.ui.news.contract.VideosListContract;
import com.mt.mmt.R;

import rx.functions.Action1;

import java.util.List;

public class VideoListPresenter extends VideosListContract.Presenter {
    @Override
    public void getVideosListDataRequest(String type, int page) {
        mRxManage.add(mModel.getVideosListData(type, page)
                .subscribe(new RxSubscriber<List<VideoData>>(mContext, false) {
                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(List<VideoData> videoList) {
                        // The list is delivered before stopLoading, so the view already has data
                        // when loading ends.
                        mView.returnVideosListData(videoList);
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
