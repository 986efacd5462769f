// Stand-in for noober's FloatMenu (com.noober.menu, not served): a popup list of items shown where the anchor view was touched.
package com.noober.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class FloatMenu extends PopupWindow {

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    private final Context mContext;
    private final View mAnchor;
    private final LinearLayout mMenuLayout;
    private OnItemClickListener mOnItemClickListener;
    private int mTouchX = -1;
    private int mTouchY = -1;

    public FloatMenu(Context context, View view) {
        super(context);
        mContext = context;
        mAnchor = view;
        mMenuLayout = new LinearLayout(context);
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        mMenuLayout.setBackgroundColor(Color.WHITE);
        setContentView(mMenuLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchX = (int) event.getRawX();
                    mTouchY = (int) event.getRawY();
                }
                return false;
            }
        });
    }

    public void items(String... items) {
        mMenuLayout.removeAllViews();
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView textView = new TextView(mContext);
            textView.setText(items[i]);
            textView.setTextColor(Color.BLACK);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(v, position);
                    }
                }
            });
            mMenuLayout.addView(textView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void show() {
        if (mTouchX < 0) {
            int[] location = new int[2];
            mAnchor.getLocationOnScreen(location);
            mTouchX = location[0] + mAnchor.getWidth() / 2;
            mTouchY = location[1] + mAnchor.getHeight() / 2;
        }
        showAtLocation(mAnchor, Gravity.NO_GRAVITY, mTouchX, mTouchY);
    }
}
