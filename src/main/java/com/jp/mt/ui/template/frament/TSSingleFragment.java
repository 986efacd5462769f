/*
 * Fills a one-image product card from the ProductCard stored under the "product" argument. It
 * loads the cover, sets the title, the ￥-prefixed price and the QR description, then draws a QR
 * code of the sale URL with the logo bitmap. switchImageFont shows or hides the overlay group,
 * getShowFont reports whether that group is visible, and getImageView hands over the frame.
 */
package com.jp.mt.ui.template.frament;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.zxing.BarcodeFormat;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;

/**
 * Single-image card: the cover, and over it (QR switch on) the title, price and a QR code of the
 * sale URL with the logo. fl_main is the view captured as the card image.
 */
public class TSSingleFragment extends TSBaseFragment {

    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.ll_image_font)
    LinearLayout ll_image_font;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_intro)
    TextView tv_intro;
    private ProductCard item;

    @Override
    protected void initView() {
        initParams();
        item = (ProductCard) getArguments().getSerializable("product");
        // Each step runs in order inside one catch. If the QR encoding throws, the texts already
        // set stay in place, the QR image stays empty, and the error is only printed.
        try {
            Glide.with(getContext()).load(item.getCover_img()).into(iv_image);
            tv_title.setText(item.getTitle());
            // Builds the price by string concatenation, so a price of 12.5 reads "￥12.5".
            tv_price.setText("￥" + item.getPrice());
            tv_intro.setText(item.getQrcode_desc());
            Resources resources = getContext().getResources();
            Bitmap bitmap = BitmapFactory.decodeResource(resources, R.mipmap.logo);
            iv_qrcode.setImageBitmap(createCode(item.getSale_url(), bitmap, BarcodeFormat.QR_CODE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_single_frament;
    }

    @Override
    public void switchImageFont(boolean flag) {
        // Calls super first, so the base class handles the flag even when the overlay view is
        // gone.
        super.switchImageFont(flag);
        // ll_image_font is null before binding or after unbind. In that case the switch does
        // nothing.
        if (ll_image_font == null) return;
        ll_image_font.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public View getImageView() {
        return fl_main;
    }

    @Override
    public boolean getShowFont() {
        // With no bound overlay the card counts as having no text shown.
        if (ll_image_font == null) return false;
        return ll_image_font.getVisibility() == View.VISIBLE;
    }
}
