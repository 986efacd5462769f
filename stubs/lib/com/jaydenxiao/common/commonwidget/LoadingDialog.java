// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.mt.mmt.R;

/** The progress dialog behind startProgressDialog: a spinner with a message. */
public class LoadingDialog extends Dialog {
    private final TextView message;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_common_dialog_loading);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        message = (TextView) findViewById(R.id.lib_common_loading_message);
    }

    public void show(String msg, boolean cancelable) {
        message.setText(msg);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
        if (!isShowing()) {
            show();
        }
    }
}
