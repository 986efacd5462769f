// Stands in for com.codingending.popuplayout.PopupLayoutHelper, the app's name for a PopupLayout wrapper (not served).
package com.codingending.popuplayout;

import android.content.Context;
import android.view.View;

/**
 * Forwards each call to a PopupLayout built by create.
 */
public class PopupLayoutHelper {

    public static final int POSITION_BOTTOM = PopupLayout.POSITION_BOTTOM;

    private final PopupLayout popupLayout;

    private PopupLayoutHelper(PopupLayout popupLayout) {
        this.popupLayout = popupLayout;
    }

    public static PopupLayoutHelper create(Context context, View contentView) {
        return new PopupLayoutHelper(PopupLayout.init(context, contentView));
    }

    public void setOutsideCancelable(boolean cancelable) {
        popupLayout.setOutsideTouchable(cancelable);
    }

    public void show(int position) {
        popupLayout.show(position);
    }

    public void dismiss() {
        popupLayout.dismiss();
    }
}
