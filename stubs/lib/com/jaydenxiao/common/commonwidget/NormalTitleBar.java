// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mt.mmt.R;

/** A title bar: centred title, and a right image, text or button (the screens put their own back button, tv_back, beside it). */
public class NormalTitleBar extends RelativeLayout {
    private final TextView tvTitle;
    private final ImageView ivRight;
    private final View ivRightBar;
    private final TextView tvRight;
    private final Button btnRight;

    public NormalTitleBar(Context context) {
        this(context, null);
    }

    public NormalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_common_normal_title_bar, this, true);
        tvTitle = (TextView) findViewById(R.id.lib_common_title);
        ivRight = (ImageView) findViewById(R.id.lib_common_right_image);
        ivRightBar = findViewById(R.id.lib_common_right_image_bar);
        tvRight = (TextView) findViewById(R.id.lib_common_right_text);
        btnRight = (Button) findViewById(R.id.lib_common_right_button);
    }

    public void setTitleText(String text) {
        tvTitle.setText(text);
    }

    public void setRightImagSrc(int resId) {
        ivRight.setImageResource(resId);
        ivRightBar.setVisibility(View.VISIBLE);
    }

    public void setRightImagVisibility(boolean visible) {
        ivRightBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnRightImagListener(OnClickListener listener) {
        ivRightBar.setOnClickListener(listener);
    }

    public void setRightTitle(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setRightTitleVisibility(boolean visible) {
        tvRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnRightTextListener(OnClickListener listener) {
        tvRight.setOnClickListener(listener);
    }

    public void setRightButtonTitle(String text) {
        btnRight.setText(text);
    }

    public void setRightButtonVisibility(boolean visible) {
        btnRight.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonEnable(boolean enable) {
        btnRight.setEnabled(enable);
    }

    public void setOnRightButtonListener(OnClickListener listener) {
        btnRight.setOnClickListener(listener);
    }
}
