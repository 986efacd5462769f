/*
 * Loads a remote image, sizes it to the screen width at the image's own aspect ratio, and on a tap
 * sends the user to a destination picked by a type string and its parameter. The window fills the
 * screen, while the content container is made visible only once the bitmap has arrived; a failed
 * load dismisses the dialog. The close icon only dismisses. Tapping the image maps show_type to a
 * web page, an image or video viewer, a product page, a category event or a market page, then
 * dismisses.
 */
package com.jp.mt.ui.main.widget;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaydenxiao.common.baserx.RxManager;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.main.activity.MarketActivity;
import com.mt.mmt.R;
import com.youth.banner.bean.BannerMediaItem;

import java.util.ArrayList;
import java.util.List;

public class CommonDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    private String imagePath;
    /**
     * show_type selects the destination, and show_param carries its URL or numeric id.
     */
    private String show_type;
    private String show_param;



    public CommonDialog(Context context, String show_type, String show_param, String imagePath, String title) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.imagePath = imagePath;
        this.title = title;
        this.show_type = show_type;
        this.show_param = show_param;
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_common,null));
        // The window covers the whole display; the visible card is sized separately once the image
        // has loaded.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initView();
    }

    private void initView() {
        final ImageView iv_image = findViewById(R.id.iv_image);
        ImageView iv_close = findViewById(R.id.iv_close);

        RequestBuilder<Bitmap> rb = Glide.with(mContext).asBitmap();
        rb.load(imagePath);

        // Glide delivers the decoded bitmap here on the main thread, so view sizes and the image
        // can be set directly.
        rb.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int height = resource.getHeight();
                int width = resource.getWidth();
                initWindowParams(iv_image,  resource, width, height);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load closes the dialog before its content is ever shown.
                setCancelable(true);
                dismiss();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });

        iv_image.setOnClickListener(this);
        iv_close.setOnClickListener(this);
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
        // Falls back to a square image when either dimension is zero. Example: on a 1080-pixel
        // display the width is 864; a 600×900 bitmap gives a ratio of 1.5 and a height of 1296.
        float ratio = 1.0f;
        if(width > 0 && height > 0) {
            ratio = (float)height/width;
        }
        params.height = (int) (params.width * ratio);
        iv_image.setImageBitmap(bitmap);

        // ll_main is made visible only here, after the bitmap has arrived.
        ll_main.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_image:
                openPage();
                break;
        }
    }

    private void openPage() {
        List<BannerMediaItem> lstImages = new ArrayList<>();
        int goods_id = 0;

        // The string is first mapped to an index. An unknown type keeps -1 and an empty one maps
        // to 6; both skip every case below and only dismiss.
        int show_type_int = -1;
        switch (show_type) {
            case "web":
                show_type_int = 0;
                break;
            case "image":
                show_type_int = 1;
                break;
            case "video":
                show_type_int = 2;
                break;
            case "goods":
                show_type_int = 3;
                break;
            case "sort":
                show_type_int = 4;
                break;
            case "market":
                show_type_int = 5;
                break;
            case "":
                show_type_int = 6;
                break;
        }
        switch (show_type_int) {
            case 0:
                WebActivity.startAction(mContext, show_param, title, false, "");
                break;
            case 1:
                lstImages.add(new BannerMediaItem(show_param));
                // For the image and video cases the context must be an Activity, because it is
                // cast before the viewer starts.
                ImagePagerActivity.startImagePagerActivity((Activity) mContext, lstImages, 0);
                break;
            case 2:
                // The video item is built from the dialog's image path, with show_param set as its
                // video URL and its type set to video.
                BannerMediaItem mItem = new BannerMediaItem(imagePath);
                mItem.setVideoUrl(show_param);
                mItem.setType("video");
                lstImages.add(mItem);
                ImagePagerActivity.startImagePagerActivity((Activity) mContext, lstImages, 0);
                break;
            case 3:
                try {
                    // A non-numeric parameter is swallowed and leaves goods_id at 0, which the
                    // check below turns into no action.
                    goods_id = Integer.parseInt(show_param);
                }
                catch(Exception e) {
                }
                if(goods_id>0) {
                    GoodsActivity.startAction(mContext, goods_id);
                }
                break;
            case 4:
                try {
                    goods_id = Integer.parseInt(show_param);
                }
                catch(Exception e) {
                }
                if(goods_id>0) {
                    // Rather than starting a screen, this case posts the category id on the
                    // "classify_product" bus topic.
                    RxManager bus = new RxManager();
                    bus.post("classify_product", goods_id);
                }
                break;
            case 5:
                int market_id = 0;
                try {
                    market_id = Integer.parseInt(show_param);
                }
                catch(Exception e) {
                }
                if(market_id>0) {
                    MarketActivity.startAction(mContext, market_id);
                }
                break;
        }
        // Reached after every branch, including unmatched types.
        dismiss();
    }
}
