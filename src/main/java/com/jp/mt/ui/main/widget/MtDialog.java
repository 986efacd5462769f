/*
 * Shows a remote image 80% of the screen width wide at its own aspect ratio, with a button that
 * opens a web page and a cancel option that records a preference. Glide loads the bitmap; once it
 * is ready, the image is sized and the content container is shown, and a failed load dismisses the
 * dialog. The button opens the URL with the given title. The cancel option stores dontNoticeVip as
 * 1 before dismissing, and the close icon only dismisses.
 */
package com.jp.mt.ui.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jp.mt.data.PreferenceUtil;
import com.jp.mt.ui.common.activity.WebActivity;
import com.mt.mmt.R;

public class MtDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String url;
    private String title;
    private String imagePath;


    public MtDialog(Context context, String url, String imagePath, String title, boolean give_vip, boolean signed) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.imagePath = imagePath;
        this.title = title;
        this.url = url;
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_mt,null));
        // The window covers the whole display; the card inside is sized after the image loads.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        final ImageView iv_image = findViewById(R.id.iv_image);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_button = findViewById(R.id.tv_button);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        RequestBuilder<Bitmap> rb = Glide.with(mContext).asBitmap();
        rb.load(imagePath);

        // Glide calls back on the main thread, so views can be sized here directly.
        rb.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int height = resource.getHeight();
                int width = resource.getWidth();
                initWindowParams(iv_image,  resource, width, height);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load closes the dialog without ever showing the card.
                dismiss();
            }
        });

        iv_image.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_button.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

    }

    private void initWindowParams(ImageView iv_image, Bitmap bitmap,  int width, int height) {
        Window dialogWindow = getWindow();
        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(p);

        LinearLayout ll_main = findViewById(R.id.ll_main);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
        //获取屏幕宽
        params.width = (int) (d.getWidth() * 0.8);
        // Square fallback when a dimension is zero. Example: a 1080-pixel display and an 800×400
        // bitmap give an image of 864 by 432.
        float ratio = 1.0f;
        if(width > 0 && height > 0) {
            ratio = (float)height/width;
        }
        params.height = (int) (params.width * ratio);
        iv_image.setImageBitmap(bitmap);

        ll_main.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Only close, button and cancel are handled; a tap on the image matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_button:
                openWeb();
                break;
            case R.id.tv_cancel:
                // Cancel records 1 under dontNoticeVip before closing, which the close icon does
                // not do.
                PreferenceUtil.setInt("dontNoticeVip", 1, mContext);
                dismiss();
                break;
        }
    }

    private void openWeb() {
        WebActivity.startAction(mContext, url, title, false, "");
        dismiss();
    }
}
