// Stands in for the dialogtiplib TipLoadDialog (not served): a short tip with an icon type, closed after its time.
package com.xiaokun.dialogtiplib.dialog_tip;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class TipLoadDialog {
    private static final int ICON_TYPE_LOADING = 1;

    private final Dialog dialog;
    private final TextView text;
    private int tipTime = 1000;
    private int type;

    public TipLoadDialog(Context context) {
        dialog = new Dialog(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(40, 40, 40, 40);
        dialog.setContentView(text);
    }

    public void setNoShadowTheme() {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0f);
        }
    }

    public void setMsgAndType(String msg, int type) {
        this.type = type;
        text.setText(msg);
    }

    public void setTipTime(int ms) {
        tipTime = ms;
    }

    public void show() {
        dialog.show();
        if (type != ICON_TYPE_LOADING) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }, tipTime);
        }
    }
}
