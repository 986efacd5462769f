package com.jp.mt.widget.component;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 播放器调试信息：在视频左上角显示播放状态和视频尺寸
 */
public class DebugInfoView extends AppCompatTextView implements IControlComponent {

    private ControlWrapper mControlWrapper;

    public DebugInfoView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x66000000);
        setTextSize(10);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        String text = "state: " + playStateName(playState);
        if (mControlWrapper != null) {
            int[] size = mControlWrapper.getVideoSize();
            text += "\nvideo: " + size[0] + " x " + size[1];
        }
        setText(text);
        bringToFront();
    }

    private static String playStateName(int playState) {
        switch (playState) {
            case VideoView.STATE_ERROR:
                return "error";
            case VideoView.STATE_IDLE:
                return "idle";
            case VideoView.STATE_PREPARING:
                return "preparing";
            case VideoView.STATE_PREPARED:
                return "prepared";
            case VideoView.STATE_PLAYING:
                return "playing";
            case VideoView.STATE_PAUSED:
                return "paused";
            case VideoView.STATE_PLAYBACK_COMPLETED:
                return "completed";
            case VideoView.STATE_BUFFERING:
                return "buffering";
            case VideoView.STATE_BUFFERED:
                return "buffered";
            default:
                return String.valueOf(playState);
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
