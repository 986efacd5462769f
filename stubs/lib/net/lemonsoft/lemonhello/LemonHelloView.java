// Stands in for net.lemonsoft.lemonhello.LemonHelloView of LemonHello4Android (not served): shows the dialog and hides it.
package net.lemonsoft.lemonhello;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LemonHelloView {

    private static LemonHelloView defaultView;

    private Dialog dialog;

    public static LemonHelloView defaultHelloView() {
        if (defaultView == null) {
            defaultView = new LemonHelloView();
        }
        return defaultView;
    }

    /**
     * This stub shows a plain dialog that cannot be cancelled and has no show or hide animation,
     * whereas LemonHello4Android animates its panel in and out.
     */
    void showHelloWithInfo(Context context, final LemonHelloInfo info) {
        hide();
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        panel.setBackground(background);
        panel.setPadding(0, padding, 0, 0);

        if (info.icon != null) {
            ImageView icon = new ImageView(context);
            icon.setImageBitmap(info.icon);
            int size = (int) (40 * density);
            panel.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        if (!TextUtils.isEmpty(info.title)) {
            TextView title = new TextView(context);
            title.setText(info.title);
            title.setTextColor(Color.BLACK);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, padding / 2, padding, 0);
            panel.addView(title);
        }
        if (!TextUtils.isEmpty(info.content)) {
            TextView content = new TextView(context);
            content.setText(info.content);
            content.setTextColor(info.contentColor);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, info.contentFontSize);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding / 2, padding, padding);
            panel.addView(content);
        }

        boolean sideBySide = info.actions.size() <= 2;
        LinearLayout actionBar = new LinearLayout(context);
        actionBar.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        View line = new View(context);
        line.setBackgroundColor(Color.rgb(220, 220, 220));
        panel.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        int height = (int) (44 * density);
        for (final LemonHelloAction action : info.actions) {
            TextView button = new TextView(context);
            button.setText(action.getTitle());
            button.setTextColor(action.getTitleColor());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.getDelegate() != null) {
                        action.getDelegate().onClick(LemonHelloView.this, info, action);
                    }
                }
            });
            actionBar.addView(button, sideBySide
                    ? new LinearLayout.LayoutParams(0, height, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        panel.addView(actionBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(panel);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout((int) (info.width * density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
