/*
 * Callback interface: an RxBus event result arrives as a plain Object.
 */
package com.jp.mt.wxapi;

/**
 * RxBus事件回调
 */
public interface RxBusCallback {

    void onRxBusResult(Object object);
}
