package com.jp.mt.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Changes the height of the activity's content view when the soft keyboard
 * pops up or disappears.
 */
public class SoftInputResizer {
    private View contentView;
    private int lastVisibleHeight;
    private boolean firstLayout = true;
    private int fullHeight;
    private int paddingOffset;
    private FrameLayout.LayoutParams contentParams;

    /**
     * Private, with attach as the entry point. The registered listener keeps the instance alive.
     * setContentView must run before attach, since the first child of android.R.id.content is the
     * view resized.
     */
    private SoftInputResizer(Activity activity, int paddingOffset){
        this.paddingOffset = paddingOffset;
        // Retrieve content view of the activity
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // Observe the window layout

        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // If it's the first layout phase, save the height on the content view
                if (firstLayout) {
                    fullHeight = contentView.getHeight();
                    firstLayout = false;
                }
                adjustContentHeight();
            }
        });
        // Set after the listener is registered. Global layout callbacks arrive in a later pass, so
        // this is ready before first use.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * Adjusts the content height to be the space in the window minus the space
     * occupied by the keyboard
     */
    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // Changing the height triggers another global layout, and this guard stops the loop once
        // the visible height is unchanged.
        if(visibleHeight != lastVisibleHeight){
            int rootHeight = contentView.getRootView().getHeight();
            int softKeyboardHeight = rootHeight - visibleHeight;
            // With root 2000 and visible 1200, the keyboard is 800 > 500, so the content becomes
            // 1200, plus paddingOffset on KitKat and above. Visible 1900 gives 100 and restores
            // fullHeight.
            if (softKeyboardHeight > (rootHeight / 4)) {// if more than 1/4 of the screen, it is probably a keyboard
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    contentParams.height = rootHeight - softKeyboardHeight + paddingOffset;
                }else{
                    contentParams.height = rootHeight - softKeyboardHeight;
                }
            } else {
                contentParams.height = fullHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    public static void attach(Activity context, int paddingOffset){
        new SoftInputResizer(context, paddingOffset);
    }

    /**
     * Retrieves the height the window has available to draw its content
     * @return The visible height
     */
    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // The top is excluded, so the status bar area does not count.
        return (r.bottom - r.top);
    }

}
