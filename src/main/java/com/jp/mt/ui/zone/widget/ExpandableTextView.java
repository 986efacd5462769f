/*
 * Sets text and limits it to a given number of lines. Lines past the limit are cut, and the last
 * shown line ends in an ellipsis.
 */
package com.jp.mt.ui.zone.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 折叠文本：最多显示maxLines行，超出部分以省略号结尾
 */
public class ExpandableTextView extends AppCompatTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(CharSequence text, int maxLines) {
        setText(text);
        // A maxLines of 0 or less only sets the text and keeps any earlier line limit and
        // ellipsis.
        if (maxLines > 0) {
            setMaxLines(maxLines);
            setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
