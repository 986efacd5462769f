/*
 * A video controller for the player library that supplies no layout of its own; each of its three
 * constructors attaches one DebugInfoView as a control component. It answers false whenever the
 * base controller asks about a network warning, so on-screen control comes only from the base
 * class and that component.
 */
package com.jp.mt.widget.controller;

import android.content.Context;
import android.util.AttributeSet;

import com.jp.mt.widget.component.DebugInfoView;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * 仿抖音控制器
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
        addControlComponent(new IControlComponent[]{
                new DebugInfoView(getContext()),
        });
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
        addControlComponent(new IControlComponent[]{
                new DebugInfoView(getContext()),

        });
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addControlComponent(new IControlComponent[]{
                new DebugInfoView(getContext()),

        });
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
