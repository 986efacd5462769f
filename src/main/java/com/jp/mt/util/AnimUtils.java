/*
 * Builds view animations: the fade helpers start an alpha animation on the given view at once,
 * with the duration in milliseconds, while the slide helpers only return a 300 ms vertical
 * translation for the caller to start.
 */
package com.jp.mt.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 动画工具类
 */
public class AnimUtils {

    private static final long DURATION = 300;

    //淡入
    public static void animateIn(View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    //淡出
    public static void animateOut(View view, int duration) {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        // No fill-after is set, so when the animation ends the view is drawn at full alpha again;
        // a fade-out alone does not leave the view hidden.
        view.startAnimation(animation);
    }

    //从底部滑入
    public static Animation inAnimation() {
        // Y offsets are fractions of the view's own height: it starts one full height below its
        // place and ends at its layout position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        return animation;
    }

    //向底部滑出
    public static Animation outAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        return animation;
    }
}
