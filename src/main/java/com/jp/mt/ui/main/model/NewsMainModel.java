/*
 * Supplies the user's news channel list as an Rx Observable. On each subscription it loads the
 * list through NewsChannelLoader, writes it to ACache under the key CHANNEL_MINE, then emits it
 * once and completes. The stream is composed with RxSchedulers.io_main, so that transformer
 * chooses the threads the work and the delivery run on.
 */
package com.jp.mt.ui.main.model;

import com.jaydenxiao.common.baserx.RxSchedulers;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.jaydenxiao.common.commonutils.ACache;
import com.jp.mt.bean.NewsChannelTable;
import com.jp.mt.data.NewsChannelLoader;
import com.jp.mt.ui.main.contract.NewsMainContract;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：新闻首页的model类</p>
 */
public class NewsMainModel implements NewsMainContract.Model {
    @Override
    public Observable<List<NewsChannelTable>> lodeMineNewsChannels() {
        // Observable.create defers everything: nothing is loaded or cached until a subscriber
        // arrives, and each new subscription repeats both the load and the cache write.
        return Observable.create(new Observable.OnSubscribe<List<NewsChannelTable>>() {
            @Override
            public void call(Subscriber<? super List<NewsChannelTable>> subscriber) {
                //读取缓存中的新闻频道数据（结果未使用）
                ArrayList<NewsChannelTable> newsChannelList = (ArrayList<NewsChannelTable>) ACache.get(BaseApplication.getAppContext()).getAsObject("CHANNEL_MINE");
                List<NewsChannelTable> myChannelDataList = null;
                //获取我的频道列表
                myChannelDataList = NewsChannelLoader.loadNewsChannels();
                //缓存我的频道
                ACache.get(BaseApplication.getAppContext()).put("CHANNEL_MINE", (ArrayList<NewsChannelTable>) myChannelDataList);
                // Exactly one list is emitted, followed by completion.
                subscriber.onNext(myChannelDataList);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.io_main());
    }
}
