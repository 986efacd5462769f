package com.jp.mt.widget.render;

import android.content.Context;

import xyz.doikki.videoplayer.render.TextureRenderView;
import xyz.doikki.videoplayer.render.a_2;
import xyz.doikki.videoplayer.render.c_2;

public class RenderViewFactory extends c_2 {

    public static RenderViewFactory create() {
        return new RenderViewFactory();
    }

    @Override
    public a_2 a(Context context) {

        return new ScaledRenderView(new TextureRenderView(context));
    }
}
