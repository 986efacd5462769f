/*
 * Makes a RecyclerView page one item at a time and reports page changes to an OnViewPagerListener.
 * A PagerSnapHelper, attached when the manager joins its RecyclerView, settles each fling on a
 * single page, and the page it snaps to is reported as selected once scrolling goes idle. Each
 * scroll call records its signed offset in mDrift, and the child-detach listener later passes that
 * value on as the direction of the page being released.
 */
package com.jp.mt.ui.main.widget.viewpagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖直整页翻动的LinearLayoutManager：每次停在一整页上，并回调选中、释放的页
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * 最近一次滚动的位移，用来判断移动方向
     */
    private int mDrift;
    /**
     * 最近一次选中的页，同一页停下多次只回调一次
     */
    private int mSelectedPosition = RecyclerView.NO_POSITION;

    /**
     * Defaults to vertical paging; both constructors lay items out in normal, not reversed, order.
     */
    public ViewPagerLayoutManager(Context context) {
        this(context, VERTICAL);
    }

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The snap helper and the child listener are hooked up here, because this is the first
        // point where the RecyclerView is known; the listener is removed again on detach.
        mPagerSnapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        mRecyclerView.addOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(mChildAttachStateChangeListener);
    }

    /**
     * 滑动停止时，吸附到的那一页就是选中页(停下时相邻页可能还挂在列表上)
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            // A null snap view, as when no children are laid out, ends the callback without
            // reporting anything.
            View viewIdle = mPagerSnapHelper.findSnapView(this);
            if (viewIdle == null) {
                return;
            }
            int positionIdle = getPosition(viewIdle);
            // A position is reported only if it differs from the last one reported, so repeated
            // idles on the same page fire once; with no listener set, the position is not recorded
            // either. With 10 items, settling on position 9 passes isLast as true.
            if (mOnViewPagerListener != null && positionIdle != mSelectedPosition) {
                mSelectedPosition = positionIdle;
                mOnViewPagerListener.onPageSelected(positionIdle, positionIdle == getItemCount() - 1);
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A positive dy means the content moved toward later items; that sign later tells
        // onPageRelease which way the page left.
        this.mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * 设置监听
     */
    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    private RecyclerView.OnChildAttachStateChangeListener mChildAttachStateChangeListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Fires onInitComplete whenever an attach leaves the layout holding exactly one child,
            // as when the first page appears.
            if (mOnViewPagerListener != null && getChildCount() == 1) {
                mOnViewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            if (mOnViewPagerListener == null) {
                return;
            }
            // True is passed when the last scroll offset was zero or positive, that is, forward;
            // the position is read from the detaching view itself.
            mOnViewPagerListener.onPageRelease(mDrift >= 0, getPosition(view));
        }
    };
}
