/*
 * Callbacks from goods rows; unrelated to the GoodsBarListener nested in ShoppingCartService,
 * which reports cart loading.
 */
package com.jp.mt.ui.common.listener;

import android.widget.ImageView;

/**
 * 商品条目上的按钮回调：加入购物车、开抢提醒
 */
public interface GoodsBarListener {

    void onAddShoppingCart(int goodsId, int count, ImageView goodsImage);

    void onRemindButtonClick(int position, int status, String time);
}
