/*
 * Controls the window's status bar: making it transparent with content drawn beneath, tinting it
 * with a solid darkened color, switching icon shade, and pushing a title bar down by the status
 * bar's height. setStatusBar is the main entry and calls setPaddingTop when a title bar is given;
 * the many same-signature methods, setTransparent, adjustStatusBar and setStatusBarPadding only
 * forward. setStatusBar and setTranslucent replace the decor view's whole set of system UI flags,
 * while setLightMode changes only the light-status-bar bit.
 */
package com.jp.mt.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类：沉浸式状态栏、状态栏颜色和图标深浅、标题栏让出状态栏高度
 */
public class StatusBarUtils {

    //透明状态栏，内容延伸到状态栏下；titleBar不为空时给它加上状态栏高度的上边距；darkIcons为true时状态栏图标为深色
    public static void setStatusBar(Activity activity, View titleBar, boolean darkIcons) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_TRANSLUCENT_STATUS cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both come first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Without a title bar the layout is not extended under the status bar, so content starts
        // below the transparent bar and no padding is added.
        if (titleBar != null) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            setPaddingTop(activity, titleBar);
        }
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This overwrites any other system UI flags set earlier on the decor view.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void fitStatusBar(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setTitleBar(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setStatusBarLayout(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void initStatusBar(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void applyStatusBar(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setToolbar(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setTransparentStatusBar(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setStatusBarStyle(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setTitleBarStyle(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setTranslucent(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    public static void initTitleBar(Activity activity, View titleBar, boolean darkIcons) {
        setStatusBar(activity, titleBar, darkIcons);
    }

    //全屏页面：内容延伸到透明状态栏下
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setTransparent(Activity activity) {
        setTranslucent(activity);
    }

    //状态栏图标深浅
    public static void setLightMode(Activity activity, boolean darkIcons) {
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and toggles only the light-status-bar bit, keeping the layout
        // flags set by setStatusBar.
        int flags = decorView.getSystemUiVisibility();
        if (darkIcons) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    //纯色状态栏，alpha为叠加黑色的透明度(0~1)
    public static void setStatusBarColor(Activity activity, int color, float alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Each channel is multiplied by 1 - alpha: color (255, 128, 64) with alpha 0.2 becomes
        // (204, 102, 51); alpha 0 keeps the color, 1 gives black, and the color's own alpha is
        // replaced by full opacity.
        float a = 1 - alpha;
        int red = (int) (Color.red(color) * a);
        int green = (int) (Color.green(color) * a);
        int blue = (int) (Color.blue(color) * a);
        window.setStatusBarColor(Color.argb(255, red, green, blue));
    }

    //给延伸到状态栏下的布局加上状态栏高度的上边距
    public static void setPaddingTop(Context context, View view) {
        int height = getStatusBarHeight(context);
        // Only a fixed positive height is enlarged, so the content area keeps its size: a
        // 144-pixel bar with a 72-pixel status bar becomes 216 tall with 72 more top padding;
        // MATCH_PARENT and WRAP_CONTENT are negative constants and stay as they are.
        if (view.getLayoutParams() != null && view.getLayoutParams().height > 0) {
            view.getLayoutParams().height += height;
        }
        // Each call adds the height again, so padding and height grow with every repeated call on
        // the same view.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void adjustStatusBar(Context context, View view) {
        setPaddingTop(context, view);
    }

    public static void setStatusBarPadding(Context context, View view) {
        setPaddingTop(context, view);
    }

    private static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; 0 is returned when the
        // resource is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
