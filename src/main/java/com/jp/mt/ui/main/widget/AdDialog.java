/*
 * Shows an ad image at a fixed 4:5 shape in a non-cancelable, centered dialog and sends the user
 * to the template screen for the given id. The constructor sets the content first, then sizes the
 * image and wires the clicks, because both steps look up views in that content. Tapping the image
 * or the button opens the template and, for a new-user ad, records in shared preferences that it
 * was shown. The close icon only dismisses.
 */
package com.jp.mt.ui.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.mt.mmt.R;

public class AdDialog extends Dialog implements View.OnClickListener {
    private Context mContext;

    private String root;
    private String imagePath;
    private String id;
    /**
     * When true, the button text changes and opening the template marks the new-user ad as shown.
     */
    private boolean isNew = false;

    public AdDialog(Context context, String root, String imagePath, String id, boolean isNew) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.root = root;
        this.imagePath = imagePath;
        this.id = id;
        this.isNew = isNew;
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad,null));
        initWindowParams();
        initView();
    }

    private void initView() {
        ImageView iv_image = findViewById(R.id.iv_image);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_button = findViewById(R.id.tv_button);

        // The image URL is root and imagePath joined as they stand, with no separator added
        // between them.
        ImageLoaderUtils.display(mContext, iv_image, this.root + imagePath);

        iv_image.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_button.setOnClickListener(this);

        if(isNew) {
            tv_button.setText("我要试推");
        }
    }

    private void initWindowParams() {
        Window dialogWindow = getWindow();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);

        ImageView iv_image = findViewById(R.id.iv_image);
        LinearLayout ll_main = findViewById(R.id.ll_main);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
        //获取屏幕宽
        params.width = (int) (d.getWidth() * 0.8);
        // Fixed 4:5 box: a display 1080 pixels wide gives an image of 864 by 1080 pixels.
        params.height = (int) (params.width * 1.25);
        iv_image.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_image:
            case R.id.tv_button:
                openTemplate();
                break;
        }
    }

    private void openTemplate() {
        if(isNew) {
            // commit writes synchronously, so the flag is stored before the template screen
            // starts.
            SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                    "motui", Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mSharedPreferences.edit();
            mEditor.putBoolean("newAdShowed", true);
            mEditor.commit();
        }

        // id must be a decimal integer string; otherwise parseInt throws NumberFormatException
        // before anything is started or dismissed.
        int templat_id = Integer.parseInt(id);
        TempletActivity.startAction(mContext, templat_id, 0);
        dismiss();

    }
}
