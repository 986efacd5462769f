package com.jp.mt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 横向步骤条：每步一个圆点，点之间连线，标题在点下方。
 * 状态：STATE_DONE 已完成，STATE_CURRENT 进行中，STATE_TODO 未开始
 */
public class StepView extends View {

    public static final int STATE_TODO = 0;
    public static final int STATE_DONE = 1;
    public static final int STATE_CURRENT = 100;

    private static final int COLOR_ACTIVE = Color.parseColor("#FF4A4A");
    private static final int COLOR_TODO = Color.parseColor("#CCCCCC");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_TEXT_TODO = Color.parseColor("#999999");

    private String[] titles = new String[0];
    private int[] states = new int[0];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float lineWidth;
    private final float textGap;

    public StepView(Context context) {
        this(context, null);
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = dp(6);
        lineWidth = dp(2);
        textGap = dp(8);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    //titles与states一一对应
    public void setSteps(String[] titles, int[] states) {
        this.titles = titles;
        this.states = states;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) (getPaddingTop() + radius * 2 + dp(4) + textGap + (fm.descent - fm.ascent) + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = titles.length;
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft();
        float cellWidth = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        float cy = getPaddingTop() + radius + dp(2);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textY = cy + radius + textGap - fm.ascent;

        //连线：下一步已开始(进行中或已完成)时用高亮色
        paint.setStrokeWidth(lineWidth);
        for (int i = 0; i < count - 1; i++) {
            float x1 = left + cellWidth * (i + 0.5f);
            float x2 = left + cellWidth * (i + 1.5f);
            paint.setColor(stateOf(i + 1) != STATE_TODO ? COLOR_ACTIVE : COLOR_TODO);
            canvas.drawLine(x1 + radius, cy, x2 - radius, cy, paint);
        }
        for (int i = 0; i < count; i++) {
            float cx = left + cellWidth * (i + 0.5f);
            int state = stateOf(i);
            if (state == STATE_CURRENT) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(COLOR_ACTIVE);
                canvas.drawCircle(cx, cy, radius + dp(2), paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius / 2, paint);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(state == STATE_DONE ? COLOR_ACTIVE : COLOR_TODO);
                canvas.drawCircle(cx, cy, radius, paint);
            }
            textPaint.setColor(state == STATE_TODO ? COLOR_TEXT_TODO : COLOR_TEXT);
            if (titles[i] != null) {
                canvas.drawText(titles[i], cx, textY, textPaint);
            }
        }
    }

    private int stateOf(int index) {
        return index < states.length ? states[index] : STATE_TODO;
    }
}
