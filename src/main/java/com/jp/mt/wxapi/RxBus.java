package com.jp.mt.wxapi;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信回调与登录页之间的事件：登录页按标签注册，WXEntryActivity 按标签发送
 */
public class RxBus {
    private static RxBus instance;
    private Map<String, RxBusCallback> callbacks = new HashMap<String, RxBusCallback>();

    public static synchronized RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    public void register(String tag, RxBusCallback callback) {
        callbacks.put(tag, callback);
    }

    public void unregister() {
        callbacks.clear();
    }

    public void post(String tag, Object object) {
        RxBusCallback callback = callbacks.get(tag);
        if (callback != null) {
            callback.onRxBusResult(object);
        }
    }
}
