/*
 * Reads this app's PackageInfo and sets a TabLayout to split its width evenly among fixed tabs.
 */
package com.jp.mt.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.material.tabs.TabLayout;

/**
 * 应用包信息和标签栏工具类
 */
public class PackageUtils {

    //当前应用的包信息
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Null is returned instead of throwing, so callers check it before reading version
            // fields.
            return null;
        }
    }

    //标签平分整个宽度
    public static void adjustTabs(TabLayout tabs) {
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.setTabGravity(TabLayout.GRAVITY_FILL);
    }
}
