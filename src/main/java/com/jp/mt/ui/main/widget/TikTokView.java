/*
 * Acts as one control layer inside the video player's controller. The player attaches a
 * ControlWrapper, after which a tap anywhere on the layer toggles play and pause. Play-state
 * callbacks show the cover thumbnail when idle, hide it once playing and show a toast on error;
 * other states leave it as it is. The thumbnail is looked up after inflation, so the layer must be
 * inflated from a layout that contains iv_thumb.
 */
package com.jp.mt.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.mt.mmt.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 抖音式页面的播放控制层：未播放时显示封面，点按暂停、继续播放
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView thumb;
    private ControlWrapper mControlWrapper;

    public TikTokView(@NonNull Context context) {
        super(context);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // thumb is found only here, on inflation, and onPlayStateChanged uses it without a null
        // check.
        thumb = findViewById(R.id.iv_thumb);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before attach do nothing.
                if (mControlWrapper != null) {
                    mControlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        // The layer is its own view, so it is the one added to the controller.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case VideoView.STATE_IDLE:
                // Idle shows the cover again, for example after the player is reset.
                thumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                // Once frames are playing the cover is hidden.
                thumb.setVisibility(GONE);
                break;
            case VideoView.STATE_ERROR:
                // An error keeps the thumbnail as it was and only shows a short toast.
                ToastUitl.showShort("视频播放出错");
                break;
            // Other states, such as preparing or paused, leave the thumbnail unchanged.
            default:
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
