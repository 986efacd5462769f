/*
 * Hosts a two-page vertical slide for one product. The top page shows the product info and the
 * bottom page shows the web detail, and both are built from the single productInfo string in the
 * arguments. initView first registers the slide's page listener, then reads that argument and
 * fills both pages in one child-fragment transaction. Each page change is reported to the host
 * activity as a URI carrying which_page 0 or 1, and onAttach requires the host to implement
 * OnFragmentInteractionListener.
 */
package com.jp.mt.ui.goods.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseFragment;
import com.jp.mt.app.AppApplication;
import com.lzy.widget.VerticalSlide;
import com.mt.mmt.R;

/**
 * 商品详情-纵向滑动父布局
 */
public class GoodsDetailFragment extends BaseFragment {

    @Bind(R.id.verticalSlide)
    VerticalSlide verticalSlide;

    /**
     * Index of the page last shown: 0 for the top page and 1 for the bottom page; only the slide
     * listener below updates it.
     */
    private int which_page = 0;
    private FragmentManager fm;

    protected AppApplication application; // 全局应用实例

    private OnFragmentInteractionListener mListener;

    public GoodsDetailFragment() {}

    /**
     * Stores productInfo under the same key that initView later reads back from getArguments().
     */
    public static GoodsDetailFragment newInstance(String productInfo) {
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        Bundle args = new Bundle();
        args.putString("productInfo", productInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each child gets its own Bundle holding the same string. Using replace on the containers
     * first and second means a repeated call swaps out the earlier children instead of stacking
     * new ones on top.
     */
    private void setFragment(String productInfo) {
        fm = getChildFragmentManager();

        GoodsInfoFragment goodsInfoFragment = new GoodsInfoFragment();
        Bundle args = new Bundle();
        args.putString("productInfo", productInfo);
        goodsInfoFragment.setArguments(args);

        GoodsWebFragment goodsWebFragment = new GoodsWebFragment();
        Bundle args1 = new Bundle();
        args1.putString("productInfo", productInfo);
        goodsWebFragment.setArguments(args1);

        FragmentTransaction tran = fm.beginTransaction();
        tran.replace(R.id.first, goodsInfoFragment);
        tran.replace(R.id.second, goodsWebFragment);
        tran.commit();
    }


    @Override
    protected void initView() {
        verticalSlide.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
            @Override
            public void onShowFirstPage() {
                which_page = 0;
                if (mListener != null) {
                    Uri uri = new Uri.Builder().scheme("scheme").fragment("DetailTotalFragment").authority("authority")
                            .appendQueryParameter("which_page", "" + which_page).build();
                    mListener.onFragmentInteraction(uri);
                }
            }

            @Override
            public void onShowNextPage() {
                which_page = 1;
                if (mListener != null) {
                    Uri uri = new Uri.Builder().scheme("scheme").fragment("DetailTotalFragment").authority("authority")
                            .appendQueryParameter("which_page", "" + which_page).build();
                    mListener.onFragmentInteraction(uri);
                }
            }
        });
        application = (AppApplication) getActivity().getApplication();

        String productInfo = getArguments().getString("productInfo");
        setFragment(productInfo);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.goods_detail_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with a RuntimeException, not
        // later at the first page change.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that page events arriving after detach are dropped by the null checks in the
        // slide listener.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }
}
