/*
 * Handles connectivity-change broadcasts. When NetWorkUtils reports no network it shows a toast;
 * otherwise it posts a NET_WORK_CONNECTED event with an empty payload through RxManager so other
 * parts of the app can react.
 */
package com.jp.mt.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jaydenxiao.common.commonutils.NetWorkUtils;
import com.jp.mt.app.AppConstant;

public class NetWorkStatusReceiver extends BroadcastReceiver {
    public com.jaydenxiao.common.baserx.RxManager rxBus = new com.jaydenxiao.common.baserx.RxManager();

    public NetWorkStatusReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            int netWorkState = NetWorkUtils.getAPNType(context);
            // 接收网络变化的广播，当前手机无网络
            if (netWorkState <= 0) {
                Toast.makeText(context, "无法连接网络，请联网后重试。", Toast.LENGTH_SHORT).show();
            } else {
                rxBus.post(AppConstant.NET_WORK_CONNECTED, "");
            }
        }

    }
}
