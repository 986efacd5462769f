/*
 * initView parses the argument JSON once and fills the cover, title and price views. The hosting
 * context must implement OnFragmentInteractionListener, which onAttach checks; onDetach drops the
 * reference again.
 */
package com.jp.mt.ui.goods.fragment;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.ui.goods.bean.ProductInfo;
import com.mt.mmt.R;

/**
 * The upper page of GoodsDetailFragment: the product's cover, title and price, from the
 * "productInfo" argument (BaseResult&lt;ProductInfo&gt; JSON).
 */
public class GoodsInfoFragment extends BaseFragment {
    private OnFragmentInteractionListener mListener;

    /**
     * Android recreates fragments through this empty public constructor, so the product JSON must
     * come in through the "productInfo" argument and not through a constructor.
     */
    public GoodsInfoFragment() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.goods_info_fragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Needs the "productInfo" argument with non-null data, since productInfo is dereferenced
        // right below.
        BaseResult<ProductInfo> result = JsonUtils.fromJson(getArguments().getString("productInfo"), new TypeToken<BaseResult<ProductInfo>>() {
        }.getType());
        ProductInfo productInfo = result.getData();
        // The price text is "￥" followed by ProductInfo's value as it is, not formatted with
        // MoneyUtils as in the order list.
        ImageLoaderUtils.display(getContext(), (ImageView) rootView.findViewById(R.id.iv_image), productInfo.getCover_img());
        ((TextView) rootView.findViewById(R.id.tv_title)).setText(productInfo.getTitle());
        ((TextView) rootView.findViewById(R.id.tv_price)).setText("￥" + productInfo.getPrice());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here at attach time rather than later.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
