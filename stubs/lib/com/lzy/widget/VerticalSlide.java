// Stand-in for lzy's VerticalSlide (com.lzy.widget, not served): two pages one above the other; pulling past the end of one shows the other.
package com.lzy.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalSlide extends ViewGroup {

    public interface OnShowNextPageListener {
        void onShowFirstPage();

        void onShowNextPage();
    }

    private final int mTouchSlop;
    private final int mDragDistance;
    private OnShowNextPageListener mListener;
    private int mCurrentPage;
    private float mDownY;
    private boolean mDragging;

    public VerticalSlide(Context context) {
        this(context, null);
    }

    public VerticalSlide(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDragDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnShowNextPageListener(OnShowNextPageListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            getChildAt(i).layout(0, i * height, r - l, (i + 1) * height);
        }
        scrollTo(0, mCurrentPage * height);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (getChildCount() < 2) {
            return super.dispatchTouchEvent(e);
        }
        View page = getChildAt(mCurrentPage);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mDownY;
                if (!mDragging) {
                    View target = findScrollTarget(page);
                    if (target == null) {
                        target = page;
                    }
                    if (mCurrentPage == 0 && dy < -mTouchSlop && !target.canScrollVertically(1)) {
                        mDragging = true;
                    } else if (mCurrentPage == 1 && dy > mTouchSlop && !target.canScrollVertically(-1)) {
                        mDragging = true;
                    }
                    if (mDragging) {
                        mDownY = e.getY();
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    int offset = (int) ((e.getY() - mDownY) / 2);
                    scrollTo(0, mCurrentPage * getHeight() - offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int moved = Math.abs(getScrollY() - mCurrentPage * getHeight());
                    showPage(moved >= mDragDistance ? 1 - mCurrentPage : mCurrentPage);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    private void showPage(int page) {
        boolean changed = page != mCurrentPage;
        mCurrentPage = page;
        ObjectAnimator.ofInt(this, "scrollY", getScrollY(), page * getHeight()).setDuration(300).start();
        if (changed && mListener != null) {
            if (page == 1) {
                mListener.onShowNextPage();
            } else {
                mListener.onShowFirstPage();
            }
        }
    }

    private static View findScrollTarget(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view.isShown() ? view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollTarget(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
