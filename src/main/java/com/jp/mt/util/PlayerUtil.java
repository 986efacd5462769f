/*
 * Detaches a player view from its current parent, since ViewGroup.addView throws when the child
 * already has one.
 */
package com.jp.mt.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 播放器工具类
 */
public class PlayerUtil {

    //把播放器从原来的父布局中移除，之后可加入新的条目布局
    public static void setupPlayer(View player) {
        ViewParent parent = player.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(player);
        }
    }
}
