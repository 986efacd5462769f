// Stands in for com.codingending.popuplayout.PopupLayout of CodingEnding's PopupLayout (not served): shows a view from the bottom, top or centre.
package com.codingending.popuplayout;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds one Dialog on the first show and reuses it after that. Each show reapplies the cancel
 * flags, the cancel listener, corner clipping, gravity and width before showing. The width is the
 * set width if it is positive; otherwise it wraps the content when centred and fills the screen at
 * an edge. Both dismiss listeners fire from the dialog's own dismiss callback. applyRadius extends
 * the rounded outline one radius past the edge the popup sits on, so only the corners that face
 * into the screen are round.
 */
public class PopupLayout {

    public static final int POSITION_CENTER = Gravity.CENTER;
    public static final int POSITION_TOP = Gravity.TOP;
    public static final int POSITION_BOTTOM = Gravity.BOTTOM;
    public static final int ANIM_BOTTOM = POSITION_BOTTOM;

    private static final int RADIUS_DP = 10;

    private final Context context;
    private final View contentView;
    private Dialog dialog;
    private boolean useRadius = true;
    private boolean cancelable = true;
    private boolean outsideTouchable = true;
    private int width = -1;
    private DismissListener dismissListener;
    private OnDismissListener onDismissListener;
    private DialogInterface.OnCancelListener cancelListener;

    public interface DismissListener {
        void onDismiss();
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    private PopupLayout(Context context, View contentView) {
        this.context = context;
        this.contentView = contentView;
    }

    public static PopupLayout init(Context context, View contentView) {
        return new PopupLayout(context, contentView);
    }

    public static PopupLayout create(Context context, View contentView) {
        return init(context, contentView);
    }

    public void setUseRadius(boolean useRadius) {
        this.useRadius = useRadius;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(outsideTouchable);
        }
    }

    /** Width of the popup, in dp when {@code useDp}, otherwise in px. */
    public void setWidth(int width, boolean useDp) {
        this.width = useDp ? (int) (width * context.getResources().getDisplayMetrics().density) : width;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void show() {
        show(POSITION_BOTTOM);
    }

    public void show(final int position) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            dialog.setContentView(contentView);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss();
                    }
                }
            });
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.setOnCancelListener(cancelListener);
        applyRadius(position);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(position);
            WindowManager.LayoutParams params = window.getAttributes();
            if (width > 0) {
                params.width = width;
            } else {
                params.width = position == POSITION_CENTER
                        ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    /** Rounds the corners facing the screen; a popup at an edge keeps square corners on that edge. */
    private void applyRadius(final int position) {
        if (!useRadius) {
            contentView.setClipToOutline(false);
            return;
        }
        final float radius = RADIUS_DP * context.getResources().getDisplayMetrics().density;
        contentView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int r = (int) radius;
                int top = position == POSITION_TOP ? -r : 0;
                int bottom = position == POSITION_BOTTOM ? view.getHeight() + r : view.getHeight();
                outline.setRoundRect(0, top, view.getWidth(), bottom, radius);
            }
        });
        contentView.setClipToOutline(true);
    }

    public void hide() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
