// Stands in for cn.jpush.im.android.api.callback.RequestCallback of the JMessage SDK (not served).
package cn.jpush.im.android.api.callback;

public abstract class RequestCallback<T> {

    public abstract void gotResult(int responseCode, String responseMessage, T result);
}
