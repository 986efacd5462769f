/*
 * Shows a shared product card in a non-cancelable, centered dialog 70% of the screen width wide.
 * The card holds a cover image, title, price, and the sharer's name and avatar. Tapping the image
 * or the button opens the product page for the product's id and dismisses; the close icon only
 * dismisses. The constructor sets the content before sizing and binding, because both look up
 * views in it.
 */
package com.jp.mt.ui.main.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.template.bean.ProductCommand;
import com.mt.mmt.R;

/**
 * 商品对话框
 */

public class GoodsDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Activity mActivity;

    /**
     * Source of every label and image shown, and of the id opened on tap.
     */
    private ProductCommand goods;

    private boolean closeActivity = false;

    public GoodsDialog(Context context, ProductCommand goods, boolean closeActivity, Activity mActivity) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.goods = goods;
        this.closeActivity = closeActivity;
        this.mActivity = mActivity;
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_product,null));
        initWindowParams();
        initView();
    }

    private void initView() {
        ImageView iv_image = findViewById(R.id.iv_image);
        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_button = findViewById(R.id.tv_button);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_price= findViewById(R.id.tv_price);
        TextView tv_name= findViewById(R.id.tv_name);
        ImageView iv_logo = findViewById(R.id.iv_logo);

        ImageLoaderUtils.display(mContext, iv_image, goods.getGoods_cover_image());
        ImageLoaderUtils.display(mContext, iv_logo, goods.getShare_user_head());
        tv_title.setText(goods.getGoods_title());
        // The price is shown with a ￥ prefix, followed by the value getGoods_price returns.
        tv_price.setText("￥"+goods.getGoods_price());
        tv_name.setText(goods.getShare_user_nickname());

        iv_image.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_button.setOnClickListener(this);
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
        params.width = (int) (d.getWidth() * 0.7);
        // Square image: on a 1080-pixel display both sides are 756 pixels.
        params.height = params.width;
        iv_image.setLayoutParams(params);

        LinearLayout.LayoutParams parmsMain = (LinearLayout.LayoutParams) ll_main.getLayoutParams();
        // The container gets the same width as the image, so the card is no wider than its
        // picture.
        parmsMain.width = (int) (d.getWidth() * 0.7);
        ll_main.setLayoutParams(parmsMain);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_image:
            case R.id.tv_button:
                openGoods();
                break;
        }
    }

    private void openGoods() {
        // Starts the product page, then dismisses, using the id of the same product that is
        // displayed.
        GoodsActivity.startAction(mContext, goods.getGoods_id());
        dismiss();
    }
}
