/*
 * Fetches one page of PhotoGirl items for the given page number and page size from the model and
 * passes them to the view, with a loading message between the subscription starting and the data
 * arriving.
 */
package com.jp.mt.ui.news.presenter;

import com.jaydenxiao.common.rx.RxSubscriber;
import com.jp.mt.bean.PhotoGirl;
import com.jp.mt.ui.news.contract.PhotoListContract;
import com.mt.mmt.R;

import java.util.List;

public class PhotosListPresenter extends PhotoListContract.Presenter {
    @Override
    public void getPhotosListDataRequest(final int page, int pageSize) {
        mRxManage.add(mModel.getPhotosListData(page, pageSize)
                .subscribe(new RxSubscriber<List<PhotoGirl>>(mContext, false) {
                    @Override
                    protected void _onError(String message) {
                        // Errors go to showErrorTip, while stopLoading is called only from
                        // _onNext, after the list has been handed over.
                        mView.showErrorTip(message);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mView.showLoading(mContext.getString(R.string.loading));
                    }

                    @Override
                    protected void _onNext(List<PhotoGirl> photoGirls) {
                        mView.returnPhotosListData(photoGirls);
                        mView.stopLoading();
                    }
                }));
    }
}
