package com.jp.mt.http;

/**
 * Answer of a server call, delivered on the main thread: onStart, then onSuccess with the body
 * text or onFailure, then onFinish. requestCode is handed back to onSuccess.
 */
public abstract class ResponseCallback {
    protected int requestCode;

    public ResponseCallback(int requestCode) {
        this.requestCode = requestCode;
    }

    public void onStart() {
    }

    public abstract void onSuccess(int statusCode, String content, int requestCode);

    public abstract void onFailure(int statusCode, String errorMsg, Throwable t);

    public void onFinish() {
    }
}
