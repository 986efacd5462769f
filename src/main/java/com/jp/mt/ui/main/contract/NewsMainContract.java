package com.jp.mt.ui.main.contract;

import android.content.Context;

import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.base.BaseView;
import com.jp.mt.bean.NewsChannelTable;

import rx.Observable;

import java.util.List;

public interface NewsMainContract {
    interface Model extends BaseModel {
        Observable<List<NewsChannelTable>> lodeMineNewsChannels();
    }

    interface View extends BaseView {
        void returnMessageCount(String count);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //消息数量
        public abstract void getMessageCount(Context context, int allMsg);
    }
}
