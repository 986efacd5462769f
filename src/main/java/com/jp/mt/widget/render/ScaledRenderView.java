/*
 * Wraps another render view and forwards every call to it, except that the scale type is chosen
 * from the video size instead of from outside requests. Portrait video gets center-crop, and
 * everything else gets the default scale.
 */
package com.jp.mt.widget.render;

import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;

public class ScaledRenderView implements IRenderView {
    private IRenderView renderView;

    ScaledRenderView(IRenderView renderView) {

        this.renderView = renderView;
    }

    @Override
    public void attachToPlayer(xyz.doikki.videoplayer.player.AbstractPlayer player) {
        renderView.attachToPlayer(player);
    }

    @Override
    public View getView() {
        return renderView.getView();
    }

    @Override
    public Bitmap doScreenShot() {
        return renderView.doScreenShot();
    }

    @Override
    public void release() {
        renderView.release();
    }

    @Override
    public void setVideoSize(int width, int height) {
        // Sizes with a zero or negative side are dropped, so neither size nor scale changes.
        // Example: 720x1280 is taller than wide and gets center-crop, while 1920x1080 or a square
        // 1080x1080 gets the default.
        if (width > 0 && height > 0) {
            renderView.setVideoSize(width, height);
            boolean isVertical = height > width;
            // 重置缩放
            if(isVertical){
                renderView.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            }else{
                renderView.setScaleType(VideoView.SCREEN_SCALE_DEFAULT);
            }
        }
    }

    @Override
    public void setScaleType(int scaleType) {
        // 缩放方式由视频尺寸决定
    }

    @Override
    public void setVideoRotation(int degree) {
        renderView.setVideoRotation(degree);
    }
}
