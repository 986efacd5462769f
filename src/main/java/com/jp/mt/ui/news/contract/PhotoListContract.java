/*
 * Paged picture list: the Model yields an RxJava Observable of PhotoGirl lists for a page number
 * and a page size, the Presenter's request takes the same pair, and the View gets each list
 * through returnPhotosListData.
 */
package com.jp.mt.ui.news.contract;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.PhotoGirl;

import rx.Observable;

import java.util.List;

/**
 * 图片列表contract
 */
public interface PhotoListContract {
    interface Model extends BaseModel {
        //请求获取图片
        Observable<List<PhotoGirl>> getPhotosListData(int page, int pageSize);
    }

    interface View extends BaseView {
        //返回获取的图片
        void returnPhotosListData(List<PhotoGirl> photoGirls);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //发起获取图片请求
        public abstract void getPhotosListDataRequest(int page, int pageSize);
    }
}
