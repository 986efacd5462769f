/*
 * Shows coupon details read from a key-value payload string and, on confirm, sends the user to the
 * product or category the coupon applies to. The constructor builds a JpushAction from the content
 * and fills the title, amount, description and time labels from it. The same object is kept so the
 * confirm handler can read the target keys later. The close icon only dismisses; the confirm
 * button routes the user and then dismisses.
 */
package com.jp.mt.ui.main.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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

import com.jaydenxiao.common.baserx.RxManager;
import com.jp.mt.bean.JpushAction;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.mt.mmt.R;

public class CouponDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    private String imagePath;
    private String show_type;
    private String show_param;
    /**
     * Parsed payload shared by initView and toPage; it is set once, in the constructor.
     */
    private JpushAction jaction;


    public CouponDialog(Context context, String content) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        setCancelable(false);
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_coupon,null));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        initView(content);
    }

    private void initView(String content) {

        final ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_ok = findViewById(R.id.tv_ok);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_amount = findViewById(R.id.tv_amount);
        TextView tv_desc = findViewById(R.id.tv_desc);
        TextView tv_time = findViewById(R.id.tv_time);


        // Each label gets whatever getValue returns for the keys title, amount, coupon_desc and
        // time.
        jaction = new JpushAction(content);

        String tmp_title = jaction.getValue("title");
        String tmp_amount = jaction.getValue("amount");
        String tmp_coupon_desc = jaction.getValue("coupon_desc");
        String tmp_time = jaction.getValue("time");
        tv_title.setText(tmp_title);
        tv_amount.setText(tmp_amount);
        tv_desc.setText(tmp_coupon_desc);
        tv_time.setText(tmp_time);


        iv_close.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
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
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_ok:
                toPage();
                break;
        }
    }

    private void openPage() {
        dismiss();
    }

    private void toPage() {
        if(jaction == null) {
            return;
        }
        // use_goods names the target kind, goods or sort, and use_goods_value holds its numeric
        // id.
        String tmp_use_goods = jaction.getValue("use_goods");
        String tmp_use_goods_value = jaction.getValue("use_goods_value");

        int goods_id = 0;
        // Any other kind leaves -1, so no case below matches and the dialog just dismisses.
        int show_type_int = -1;
        switch(tmp_use_goods) {
            case "goods":
                show_type_int = 0;
                break;
            case "sort":
                show_type_int = 1;
                break;
        }
        switch (show_type_int) {
            case 0:
                // Parsing and starting the product page share one try, so a bad id, or any
                // exception thrown while starting, is swallowed; an id of 0 or below starts
                // nothing.
                try {
                    goods_id = Integer.parseInt(tmp_use_goods_value);
                    if(goods_id>0) {
                        GoodsActivity.startAction(getContext(), goods_id);
                    }
                }
                catch(Exception e) {
                }

                break;
            case 1:
                try {
                    goods_id = Integer.parseInt(tmp_use_goods_value);
                }
                catch(Exception e) {
                }
                // The sort case posts to "classify_product" without a positive check, so a value
                // that fails to parse is posted as 0.
                RxManager bus = new RxManager();
                bus.post("classify_product", goods_id);
                break;
        }
        // Dismisses after each kind, matched or not.
        dismiss();
    }
}
