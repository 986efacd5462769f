/*
 * Builds a product card from the ProductCard argument; initView sets the cover, title, price and
 * intro at once. The code image is loaded from the callback of a server request. A result code
 * below 1 and a network failure show the same toast, while a reply that fails to parse only prints
 * its stack trace.
 */
package com.jp.mt.ui.template.frament;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.template.bean.MiniQrcode;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;

/**
 * Mini-program card: cover, title, price and the mini-program code of the product page, fetched
 * from the server as in TSLiveFragment. fl_main is the view captured as the card image.
 */
public class TSMiniFragment extends TSBaseFragment {

    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.iv_image)
    ImageView iv_image;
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
        // Requires a ProductCard under "product"; without it item is null and the lines below
        // throw.
        item = (ProductCard) getArguments().getSerializable("product");
        Glide.with(getContext()).load(item.getCover_img()).into(iv_image);
        tv_title.setText(item.getTitle());
        // getPrice is shown unformatted after the ￥ sign.
        tv_price.setText("￥" + item.getPrice());
        tv_intro.setText(item.getQrcode_desc());
        getMiniCode();
    }

    private void getMiniCode() {
        RequestParams params = new RequestParams();
        params.put("page", "pages/goods/detail/detail");
        // Packs both ids as query-style pairs; user 12 and goods 345 give
        // "salesId=12&goodsId=345".
        params.put("scene", "salesId=" + application.getCurrentUser().getUserId() + "&goodsId=" + item.getGoods_id());
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        SoapManager.getInstance(getContext()).post(getContext(), "GetCommonMiniCodeImage", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int resultCode, String responseString, int count) {
                try {
                    BaseResult<MiniQrcode> qrResult = JsonUtils.fromJson(responseString, new TypeToken<BaseResult<MiniQrcode>>() {
                    }.getType());
                    // Codes below 1 mean failure; a code of 0, for example, shows the toast and
                    // leaves iv_qrcode empty.
                    if (qrResult.getResultCode() < 1) {
                        showShortToast("获取小程序码失败");
                        return;
                    }
                    Glide.with(getContext()).load(qrResult.getData().getQrcode()).into(iv_qrcode);
                } catch (Exception e) {
                    // A parse failure is only printed, so no toast appears and the code image
                    // stays empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String errorMessage, Throwable throwable) {
                showShortToast("获取小程序码失败");
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_mini_frament;
    }

    @Override
    public View getImageView() {
        // Callers get the frame that holds the whole card, not just the cover image.
        return fl_main;
    }
}
