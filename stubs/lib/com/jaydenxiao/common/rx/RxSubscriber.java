// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.rx;

import android.app.Activity;
import android.content.Context;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.mt.mmt.R;

import rx.Subscriber;

/** A subscriber that optionally shows a loading dialog while it runs and reports errors as a message. */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    private final Context mContext;
    private final boolean showDialog;
    private LoadingDialog loadingDialog;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            loadingDialog = new LoadingDialog(mContext);
            loadingDialog.show(mContext.getString(R.string.lib_common_loading), true);
        }
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        e.printStackTrace();
        if (mContext != null && !NetWorkUtils.isNetConnected(mContext)) {
            _onError(mContext.getString(R.string.lib_common_no_net));
        } else if (e.getMessage() != null) {
            _onError(e.getMessage());
        } else if (mContext != null) {
            _onError(mContext.getString(R.string.lib_common_request_error));
        } else {
            _onError(e.toString());
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
