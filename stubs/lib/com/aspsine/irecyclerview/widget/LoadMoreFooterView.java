// Stand-in for IRecyclerView's LoadMoreFooterView (com.aspsine.irecyclerview.widget, not served): the list's last row, showing the load-more status.
package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the load-more status as one centred line of text, hidden while GONE; canLoadMore is true
 * in GONE and ERROR.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private Status mStatus = Status.GONE;
    private final TextView mTextView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        mTextView.setPadding(padding, padding, padding, padding);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        switch (status) {
            case LOADING:
                mTextView.setText("正在加载...");
                break;
            case ERROR:
                mTextView.setText("加载失败");
                break;
            case THE_END:
                mTextView.setText("没有更多了");
                break;
            default:
                mTextView.setText("");
                break;
        }
        mTextView.setVisibility(status == Status.GONE ? GONE : VISIBLE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
