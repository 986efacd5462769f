package com.jp.mt.ui.common.buss;

import android.content.Context;

/**
 * 购物车数据：加载结果交给GoodsBarListener
 */
public class ShoppingCartService {
    private Context context;
    private int userId;
    private GoodsBarListener listener;

    public ShoppingCartService(Context context, int userId, GoodsBarListener listener) {
        this.context = context;
        this.userId = userId;
        this.listener = listener;
    }

    public interface GoodsBarListener {
        void onError(String reason);

        void onLoad(String json);
    }
}
