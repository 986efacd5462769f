/*
 * Lays out radio buttons left to right and wraps them onto a new row when the current row runs out
 * of width. onMeasure and onLayout walk the visible children with the same rules: a 10-pixel gap
 * after each child, a wrap once the running width passes the available width, and a child wider
 * than the row clamped to fit. The measured width is the full width the parent offers. The height
 * is the row count times the current child's height plus 10.
 */
package com.jp.mt.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //获取控件的宽度限制
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        //声明控件的高度限制
        int sizeHeight = 30;                     //默认高度是30
        //宽度累加器
        int width = 0;                           //默认宽度为 0
        //声明行数，从0开始计数
        int lines = 0;
        //获取孩子的数量
        int cCount = getChildCount();
        for (int index = 0; index < cCount; index++) {
            View view = getChildAt(index);
            //需要判断控件的可见性
            if (view.getVisibility() != View.GONE) {
                //获取孩子的测量宽度和高度
                view.measure(0,0);
                //获取孩子的宽度和高度
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                width += measuredWidth + 10;
                int lineHeight = measuredHeight + 10;
                // The line height of the current child is used for every row, so rows are treated
                // as equal in height.
                sizeHeight = lines * lineHeight + lineHeight;

                //超过父控件的宽度就换行
                if(width > sizeWidth){
                    // A first child that overflows stays on row 0 instead of opening an empty row
                    // above it.
                    if (index != 0) {
                        lines++;
                    }
                    //子控件宽度超过父控件宽度时，缩小到父控件宽度之内
                    if (measuredWidth >= sizeWidth) {
                        measuredWidth = sizeWidth - 30;
                    }
                    //添加左边和右边的外边距
                    measuredWidth += 20;
                    // Example: with a width of 300 and children 100 wide and 40 tall, the running
                    // widths are 110, 220 and 330. The third child wraps, the running width
                    // restarts at 120, and the height becomes 2 × 50 = 100.
                    width = measuredWidth;
                    //控制每一行的高度
                    sizeHeight = lines * lineHeight + lineHeight;
                }
            }
        }
        width = sizeWidth;
        //保存设置 宽度和高度设置
        setMeasuredDimension(width, sizeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //获取孩子的数量
        int cCount = getChildCount();
        //声明控件的宽度
        int width = r - l;
        //当前孩子的右边界，从左边距10开始累加
        int right = 10;
        //声明行数，从0开始计数
        int lines = 0;
        for (int index = 0; index < cCount; index++) {
            View view = getChildAt(index);
            //需要判断控件的可见性
            if (view.getVisibility() != View.GONE) {
                //获取孩子的测量的宽度、高度
                int measuredWidth = view.getMeasuredWidth();
                int measuredHeight = view.getMeasuredHeight();

                //添加外边距
                right += measuredWidth + 10;
                int lineHeight = measuredHeight + 10;
                //计算控件的bottom
                int bottom = lines * lineHeight + lineHeight;
                //判断换行
                if (right > width) {
                    if (index != 0) {
                        //记录行数
                        lines++;
                    }
                    //强制换行的子控件宽度超过父控件宽度，缩小到父控件宽度之内
                    if (measuredWidth >= width) {
                        measuredWidth = width - 30;
                    }
                    // A wrapped child gets a left edge at 20. An oversized child is clamped to
                    // width - 30, so its right edge lands 10 pixels short of the row's right end.
                    right = measuredWidth + 20;
                    bottom = lines * lineHeight + lineHeight;
                }
                //给孩子进行定位
                view.layout(right - measuredWidth, bottom - measuredHeight, right, bottom);
            }
        }
    }
}
