/*
 * Ties the news detail screen together: the Model returns an RxJava Observable of NewsDetail for a
 * docid, the Presenter's request takes the same docid, and the View receives the detail through
 * returnOneNewsData.
 */
package com.jp.mt.ui.news.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.NewsDetail;

import rx.Observable;

/**
 * 新闻详情contract
 */
public interface NewsDetailContract {
    interface Model extends BaseModel {
        //请求获取新闻详情
        Observable<NewsDetail> getOneNewsData(String docid);
    }

    interface View extends BaseView {
        //返回获取的新闻详情
        void returnOneNewsData(NewsDetail newsDetail);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //发起获取新闻详情请求
        public abstract void getOneNewsDataRequest(String docid);
    }
}
