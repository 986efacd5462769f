package com.jp.mt.app;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.liulishuo.filedownloader.FileDownloader;
import com.jp.mt.bean.MtLocation;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.service.NetWorkStatusReceiver;
import com.jp.mt.ui.common.bean.ShoppingCartData;
import com.jp.mt.ui.main.bean.AppConfig;
import com.jp.mt.ui.main.bean.AppVersionResult;
import com.jp.mt.ui.main.bean.MessageCount;

/**
 * 应用：当前用户、应用信息与配置、消息数量、购物车数据
 */
public class AppApplication extends BaseApplication {
    private UserInfo user;
    private AppVersionResult appInfo;
    private AppConfig appConfig;
    private MessageCount messageCount = new MessageCount();
    private ShoppingCartData shoppingCartData = new ShoppingCartData();

    public MtLocation mtLocation;
    public int current_copy_product_id = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
        registerReceiver(new NetWorkStatusReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        FileDownloader.setup(this);
    }

    public UserInfo getCurrentUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public AppVersionResult getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppVersionResult appInfo) {
        this.appInfo = appInfo;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public MessageCount getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(MessageCount messageCount) {
        this.messageCount = messageCount;
    }

    public ShoppingCartData getShoppingCartData() {
        return shoppingCartData;
    }

    public void setShoppingCartData(ShoppingCartData shoppingCartData) {
        this.shoppingCartData = shoppingCartData;
    }

    /**
     * X5 内核：此处网页由系统 WebView 承载，无需初始化
     */
    public void initX5() {
    }

    /**
     * 极光 IM：其替身无需初始化
     */
    public void initJiGuang() {
    }
}
