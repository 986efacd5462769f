/*
 * Footer view inflated from order_preview_footer_view that shows a title and either a content text
 * or an amount. setAmount and setText each fill their own text view, make it visible and hide the
 * other one, while showText switches back to the content without changing either text.
 */
package com.jp.mt.ui.coupon.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mt.mmt.R;

public class SampleFooter extends RelativeLayout {
    private TextView tv_content;
    private TextView tv_amount;
    private TextView tv_title;

    public SampleFooter(Context context) {
        super(context);
        init(context);
    }


    /**
     * Each constructor calls this, so the three child views are found before any setter runs.
     */
    public void init(Context context) {
        inflate(context, R.layout.order_preview_footer_view, this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    public void setAmount(String txt) {
        tv_amount.setText(txt);
        // Hiding the content keeps the amount as the only visible value line.
        tv_content.setVisibility(View.GONE);
        tv_amount.setVisibility(View.VISIBLE);
    }

    public void setText(String txt) {
        tv_content.setText(txt);
        tv_content.setVisibility(View.VISIBLE);
        tv_amount.setVisibility(View.GONE);
    }

    public void setTitle(String txt) {
        tv_title.setText(txt);
    }

    public void showText() {
        tv_content.setVisibility(View.VISIBLE);
        tv_amount.setVisibility(View.GONE);
    }

    public SampleFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SampleFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
