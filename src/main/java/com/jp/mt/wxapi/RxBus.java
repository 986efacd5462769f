package com.jp.mt.wxapi;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调页面与登录页之间的事件传递：按标签登记回调，post的事件在主线程交给该标签的回调
 */
public class RxBus {

    private static RxBus instance;

    private final Map<String, RxBusCallback> callbacks = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public synchronized void register(String tag, RxBusCallback callback) {
        callbacks.put(tag, callback);
    }

    public synchronized void unregister() {
        callbacks.clear();
    }

    public void post(final String tag, final Object object) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                RxBusCallback callback;
                synchronized (RxBus.this) {
                    callback = callbacks.get(tag);
                }
                if (callback != null) {
                    callback.onRxBusResult(object);
                }
            }
        });
    }
}
