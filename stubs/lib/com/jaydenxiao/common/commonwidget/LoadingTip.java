// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mt.mmt.R;

/** Shows a loading spinner, an empty-list notice or an error notice in place of content; hidden when finished. */
public class LoadingTip extends LinearLayout {
    public enum LoadStatus {
        loading, finish, error, empty
    }

    private final ProgressBar progress;
    private final ImageView image;
    private final TextView tips;

    public LoadingTip(Context context) {
        this(context, null);
    }

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.lib_common_loading_tip, this, true);
        progress = (ProgressBar) findViewById(R.id.lib_common_tip_progress);
        image = (ImageView) findViewById(R.id.lib_common_tip_image);
        tips = (TextView) findViewById(R.id.lib_common_tip_text);
        setVisibility(View.GONE);
    }

    public void setTips(String tip) {
        tips.setText(tip);
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        switch (loadStatus) {
            case loading:
                setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                tips.setText(R.string.lib_common_loading);
                break;
            case empty:
                setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setImageResource(android.R.drawable.ic_menu_info_details);
                tips.setText(R.string.lib_common_empty);
                break;
            case error:
                setVisibility(View.VISIBLE);
                progress.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setImageResource(android.R.drawable.ic_dialog_alert);
                tips.setText(R.string.lib_common_request_error);
                break;
            case finish:
                setVisibility(View.GONE);
                break;
        }
    }
}
