/*
 * The Model yields an RxJava Observable of NewsSummary lists for a type, a user id and an isSecond
 * flag; the Presenter's request takes the same three arguments, and the View receives the list
 * through returnNewsListData and can be told to scroll to the top.
 */
package com.jp.mt.ui.news.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.NewsSummary;

import rx.Observable;

import java.util.List;

/**
 * 新闻列表contract
 */
public interface NewsListContract {
    interface Model extends BaseModel {
        //请求获取新闻
        Observable<List<NewsSummary>> getNewsListData(String type, String userId, int isSecond);
    }

    interface View extends BaseView {
        //返回获取的新闻
        void returnNewsListData(List<NewsSummary> newsSummaries);

        //返回顶部
        void scrolltoTop();
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //发起获取新闻请求
        public abstract void getNewsListDataRequest(String type, String userId, int isSecond);
    }
}
