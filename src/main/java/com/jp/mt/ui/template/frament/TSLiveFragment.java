/*
 * Fills a live-broadcast share card from a ProductCard passed in the arguments. The card carries
 * the title, price, descriptions, a cover image, and the current user's head image and nickname.
 * The QR image is a mini-program code: it is requested from the server through SoapManager, cached
 * in mini_qrcode, and reused once cached. The base class reads the composed frame through
 * getImageView and can show or hide the text layer through switchImageFont.
 */
package com.jp.mt.ui.template.frament;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.MiniQrcode;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;

public class TSLiveFragment extends TSBaseFragment {

    @Bind(R.id.fl_main)
    FrameLayout fl_main;
    @Bind(R.id.iv_qrcode)
    ImageView iv_qrcode;
    @Bind(R.id.iv_image)
    ImageView iv_image;
    @Bind(R.id.tv_intro)
    EditText tv_intro;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.ll_image_font)
    LinearLayout ll_image_font;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.iv_head)
    ImageView iv_head;
    @Bind(R.id.tv_live_desc)
    TextView tv_live_desc;
    @Bind(R.id.ll_image)
    LinearLayout ll_image;
    private ProductCard item;
    private TempletActivity activity;
    /**
     * Starts empty, so the first showMiniQrcode always calls getMiniCode. It is filled only after
     * a successful response.
     */
    private String mini_qrcode = "";

    @Override
    protected void initView() {
        initParams();
        item = (ProductCard) getArguments().getSerializable("product");
        activity = (TempletActivity) getActivity();

        try {
            tv_intro.setText(item.getQrcode_desc());
            tv_title.setText(item.getTitle());
            tv_price.setText("￥" + item.getPrice());
            // A failure in any step, including the QR request setup, is printed only. Later steps
            // are skipped and no message reaches the user.
            tv_live_desc.setText(item.getLive_broadcast_desc());
            ((RequestBuilder) Glide.with(getContext()).load(item.getLive_cover_image()).fitCenter()).into(iv_image);
            Glide.with(getContext()).load(AppConstant.accountPath + "head" + application.getCurrentUser().getUserId() + ".mt").into(iv_head);
            tv_nick_name.setText(application.getCurrentUser().getNick_name());
            showMiniQrcode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getMiniCode() {
        SoapManager manager = SoapManager.getInstance(getContext());
        RequestParams params = new RequestParams();
        params.put("page", "pages/liveBroadcast/transition/transition");
        // The scene joins the user id and goods id. User 42 with goods 7 gives
        // salesId=42&goodsId=7.
        params.put("scene", "salesId=" + application.getCurrentUser().getUserId() + "&goodsId=" + item.getGoods_id());
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        manager.post(getContext(), "GetCommonMiniCodeImage", params,
                new ResponseCallback(0) {

                    @Override
                    public void onSuccess(int resultCode, String responseString, int count) {
                        try {
                            BaseResult<MiniQrcode> qrResult = (BaseResult<MiniQrcode>) JsonUtils.fromJson(responseString, new TypeToken<BaseResult<MiniQrcode>>() {
                            }.getType());
                            // A result code below 1 counts as failure: a toast is shown and
                            // mini_qrcode stays empty, so the next showMiniQrcode asks the server
                            // again.
                            if (qrResult.getResultCode() < 1) {
                                showShortToast("获取小程序名码失败");
                                return;
                            }
                            // The URL is cached before loading, so later calls skip the network
                            // request.
                            mini_qrcode = qrResult.getData().getQrcode();
                            Glide.with(getContext()).load(mini_qrcode).into(iv_qrcode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int code, String errorMessage, Throwable throwable) {

                        // Network failure only shows a short toast from the string resource.
                        // Nothing is retried.
                        showShortToast(R.string.login_wx_fail);
                    }
                });
    }

    private void showMiniQrcode() {
        // A cached value that StringUtils.isValid accepts is loaded directly. Anything else
        // triggers a new request.
        if (StringUtils.isValid(mini_qrcode, false)) {
            Glide.with(getContext()).load(mini_qrcode).into(iv_qrcode);
        } else {
            getMiniCode();
        }
    }

    @Override
    public void initPresenter() {


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.ts_live_frament;
    }

    @Override
    public void switchImageFont(boolean flag) {
        super.switchImageFont(flag);
        // Only the text layer ll_image_font is toggled. ll_image is left as it is.
        if (ll_image_font == null) return;
        if (flag) {
            ll_image_font.setVisibility(View.VISIBLE);
        } else {
            ll_image_font.setVisibility(View.GONE);
        }
    }

    @Override
    public View getImageView() {
        return fl_main;
    }

    @Override
    public boolean getShowFont() {
        // Reports false when the view is unbound. Otherwise the result is true only when the text
        // layer is VISIBLE.
        if (ll_image_font == null) return false;
        if (ll_image_font.getVisibility() == View.VISIBLE) return true;
        return false;
    }
}
