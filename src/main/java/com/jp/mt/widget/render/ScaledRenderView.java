package com.jp.mt.widget.render;

import android.view.View;

import xyz.doikki.videoplayer.render.a_2;

public class ScaledRenderView implements a_2 {
    private a_2 renderView;

    ScaledRenderView(a_2 renderView) {

        this.renderView = renderView;
    }

    @Override
    public void a(xyz.doikki.videoplayer.player.a_2 player) {
        renderView.a(player);
    }

    @Override
    public View getView() {
        return renderView.getView();
    }

    @Override
    public void release() {
        renderView.release();
    }

    @Override
    public void a(int width, int height) {
        if (width > 0 && height > 0) {
            renderView.a(width, height);
            boolean isVertical = height > width;
            // 重置缩放
            if(isVertical){
                renderView.setScaleType(5);
            }else{
                renderView.setScaleType(0);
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
