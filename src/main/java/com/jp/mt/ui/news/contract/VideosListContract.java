/*
 * Video list by type and start page: the Model yields an RxJava Observable of VideoData lists, the
 * Presenter's request takes the same two arguments, and the View gets each list through
 * returnVideosListData and can be told to scroll to the top.
 */
package com.jp.mt.ui.news.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.VideoData;

import rx.Observable;

import java.util.List;

/**
 * 视频列表contract
 */
public interface VideosListContract {
    interface Model extends BaseModel {
        //请求获取视频
        Observable<List<VideoData>> getVideosListData(String type, int startPage);
    }

    interface View extends BaseView {
        //返回获取的视频
        void returnVideosListData(List<VideoData> newsSummaries);

        //返回顶部
        void scrolltoTop();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //发起获取视频请求
        public abstract void getVideosListDataRequest(String type, int startPage);
    }
}
