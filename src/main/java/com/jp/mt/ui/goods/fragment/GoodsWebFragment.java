/*
 * Shows a product's web detail page. initView sets the height of a tip view and configures the
 * VerticalWebView, then calls setView. setView parses the productInfo argument as a BaseResult of
 * ProductInfo and loads that product's detail URL. Links clicked inside the page load in the same
 * view. The host activity must be a GoodsActivity for the sizing step, and it must implement
 * OnFragmentInteractionListener or onAttach throws.
 */
package com.jp.mt.ui.goods.fragment;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.lzy.widget.vertical.VerticalWebView;
import com.mt.mmt.R;

import jiguang.chat.utils.ToastUtil;

/**
 * 商品详情-web fragment
 */
public class GoodsWebFragment extends BaseFragment {

    @Bind(R.id.wvWebView)
    VerticalWebView wvWebView;
    @Bind(R.id.tv_tips)
    TextView tv_tips;

    private ViewGroup.LayoutParams layoutParams;

    public GoodsWebFragment() {

    }

    /**
     * 如果想要长按图片时不弹出系统默认dialog
     */
    private void setOnLongClick() {
        // Returning false for hits that are not images lets the default long-press handling run.
        // Returning true for images consumes the press, so the toast takes the place of that
        // default handling.
        wvWebView.setOnLongClickListener((View v) -> {
            WebView.HitTestResult result = wvWebView.getHitTestResult();
            int type = result.getType();
            if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)
                return false;

            // 长按图片
            ToastUtil.shortToast(getContext(), "长按图片了。。。。");
            return true;
        });
    }

    private void setView() {
        try {
            // With no arguments, nothing is loaded and no toast is shown.
            if (null == getArguments()) {
                return;
            }
            String productInfo = getArguments().getString("productInfo");
            BaseResult<ProductInfo> productInfoBase = (BaseResult<ProductInfo>) JsonUtils.fromJson(productInfo,
                    new TypeToken<BaseResult<ProductInfo>>() {
                    }.getType());

            ProductInfo product = productInfoBase.getData();
            wvWebView.loadUrl(product.getDetail_url());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(getContext(), "商品详情加载失败");
        }
    }


    @Override
    protected void initView() {
        layoutParams = tv_tips.getLayoutParams();
        // The height is the status bar height plus 40dp converted to pixels. For example, a 24px
        // status bar at 3x density gives 24 + 120 = 144px. Both casts require the host to be a
        // GoodsActivity.
        layoutParams.height = ((GoodsActivity) getActivity()).getStatusBarHeight() +
                ((GoodsActivity) getActivity()).dp2px(40.0F);
        tv_tips.setLayoutParams(layoutParams);
        wvWebView.requestFocus();
        wvWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each navigated URL here and returning true keeps link clicks inside this
                // WebView.
                if (null != wvWebView) {
                    wvWebView.loadUrl(url);
                }
                return true;
            }
        });
        wvWebView.getSettings().setJavaScriptEnabled(true);
        wvWebView.getSettings().setDomStorageEnabled(true);

        // Called last, so the client and settings above are already in place when the URL starts
        // loading.
        setView();
    }


    private OnFragmentInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.goods_web_fragment;
    }

    @Override
    public void initPresenter() {

    }


    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

}
