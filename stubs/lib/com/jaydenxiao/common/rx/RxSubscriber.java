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
    private final Context subscriberContext;
    private final boolean subscriberShowDialog;
    private LoadingDialog subscriberDialog;

    public RxSubscriber(Context context) {
        this(context, true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this.subscriberContext = context;
        this.subscriberShowDialog = showDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (subscriberShowDialog && subscriberContext instanceof Activity && !((Activity) subscriberContext).isFinishing()) {
            subscriberDialog = new LoadingDialog(subscriberContext);
            subscriberDialog.show(subscriberContext.getString(R.string.lib_common_loading), true);
        }
    }

    @Override
    public void onCompleted() {
        dismissSubscriberDialog();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissSubscriberDialog();
        e.printStackTrace();
        if (subscriberContext != null && !NetWorkUtils.isNetConnected(subscriberContext)) {
            _onError(subscriberContext.getString(R.string.lib_common_no_net));
        } else if (e.getMessage() != null) {
            _onError(e.getMessage());
        } else if (subscriberContext != null) {
            _onError(subscriberContext.getString(R.string.lib_common_request_error));
        } else {
            _onError(e.toString());
        }
    }

    private void dismissSubscriberDialog() {
        if (subscriberDialog != null) {
            subscriberDialog.dismiss();
            subscriberDialog = null;
        }
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
