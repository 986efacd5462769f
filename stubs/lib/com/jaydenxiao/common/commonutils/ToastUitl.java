// Stands in for the unpublished jaydenxiao common library (com.jaydenxiao.common).
package com.jaydenxiao.common.commonutils;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaydenxiao.common.baseapp.BaseApplication;
import com.mt.mmt.R;

public class ToastUitl {
    public static void showShort(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    /** A centred toast with an image above the text. */
    public static void showToastWithImg(String message, int imgRes) {
        View view = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.lib_common_toast_img, null);
        ((TextView) view.findViewById(R.id.lib_common_toast_text)).setText(message);
        ((ImageView) view.findViewById(R.id.lib_common_toast_image)).setImageResource(imgRes);
        Toast toast = new Toast(BaseApplication.getAppContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
