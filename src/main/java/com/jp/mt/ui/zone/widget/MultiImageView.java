/*
 * A LinearLayout fixed to vertical orientation; both constructors end in the two-argument one,
 * which sets it, so added rows stack downward.
 */
package com.jp.mt.ui.zone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 多图区域：竖向排列图片行的容器
 */
public class MultiImageView extends LinearLayout {

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
