/*
 * Supplies the player with render views in which each TextureRenderView is wrapped in a
 * ScaledRenderView, so scaling follows the video's own shape.
 */
package com.jp.mt.widget.render;

import android.content.Context;

import xyz.doikki.videoplayer.render.TextureRenderView;
import xyz.doikki.videoplayer.render.IRenderView;

public class RenderViewFactory extends xyz.doikki.videoplayer.render.RenderViewFactory {

    public static RenderViewFactory create() {
        return new RenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {

        return new ScaledRenderView(new TextureRenderView(context));
    }
}
