/*
 * Shows a paged product list for one brand, identified by the "brandId" argument. Pull-to-refresh
 * resets paging and refetches page 1. Scrolling near the end, through
 * EndlessRecyclerOnScrollListener, fetches the next page in append mode until toEnd sets isEnd.
 * The adapter's page bean refresh flag, set before each fetch, decides both which refresh-layout
 * indicator closes and whether returnTemplateListData replaces or appends the adapter's items.
 * Paging ends once the adapter holds at least the server's rowCount items, or an append returns no
 * items.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseView;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.MtLocation;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.adapter.BrandGoodsListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Access to product collection.
 */

public class BrandGoodsListFrament extends BaseFragment implements BaseView, View.OnClickListener {

    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;//刷新
           /**
            * Initially the list given to the adapter; returnTemplateListData then reassigns it to
            * each response's page list, so afterwards it holds the latest page only.
            */
           private List<ProductCard> datas= new ArrayList<ProductCard>();
    private BrandGoodsListAdapter mAdapter;
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    /**
     * One-based page index sent as pageIndex; it is incremented after every response whose list is
     * non-null, including an empty one.
     */
    private int mStartPage = 1;
    private boolean isloading=false;
    /**
     * Once true, the scroll listener stops requesting pages; resetLoading clears it on
     * pull-to-refresh.
     */
    private boolean isEnd=false;
    private boolean isfirst=true;



    private AppApplication application;
    private String brandId = "";



    /**
     * Shows the loading tip, which appears only for a refresh of an empty list, and then posts the
     * request for page mStartPage.
     */
    private void getData() {
        showLoading(getString(R.string.loading));
        getProdcutList();

    }

    private void getProdcutList() {

        SoapManager soapManager = SoapManager.getInstance(getContext());

        // The user's location is sent as JSON when one is known; otherwise addressJson is sent as
        // an empty string.
        MtLocation mtLocation = application.mtLocation;
        String settle_area_string = "";
        if (mtLocation != null)
            settle_area_string = JsonUtils.toJson(mtLocation);
        //传递定位信息，返回本地商品数据
        RequestParams requestParams = new RequestParams();
        requestParams.put("key", "YOUR_API_KEY");
        requestParams.put("userId", application.getCurrentUser().getUserId() + "");
        requestParams.put("pageIndex", mStartPage + "");
        requestParams.put("brandId", brandId + "");
        requestParams.put("source", "ANDROID");
        requestParams.put("addressJson", settle_area_string);

        // stopLoading runs on success, failure and finish alike, so the spinner and refresh
        // indicators clear on every outcome.
        soapManager.post(getContext(), "GetBrandGoods", requestParams, new ResponseCallback(2) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String responseString, int type) {

                stopLoading();
                //把数据传给fragment处理
                returnTemplateListData(responseString);
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                stopLoading();
            }

            @Override
            public void onFinish() {

                stopLoading();
            }
        });

    }
    /**
     * Rewinds paging to page 1, clears the end flag and the layout's no-more-data state, and
     * resets the scroll listener so scrolling can trigger loads again.
     */
    private void resetLoading(){
        endlessScrollListener.reset(0,true);
        isEnd=false;
        mStartPage=1;
        refreshLayout.resetNoMoreData();
    }
    private  void toEnd(){
        isEnd=true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
    @Override
    protected int getLayoutResource() {

        return R.layout.brand_goods_list_frament;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected void initView() {
        // Set by BrandFrament.createListFragments.
        brandId = getArguments().getString("brandId");

        application = (AppApplication) getActivity().getApplication();
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        irc.setLayoutManager(llm);

        datas.clear();

        GoodsBarListener listener_item_goods = new GoodsBarListener() {

            // Forwards the tapped icon and its screen position to the parent's fly-to-cart
            // animation. This fragment must be hosted as a child of BrandFrament, or the cast
            // fails.
            @Override
            public void onAddShoppingCart(int x, int y, ImageView icon) {

                ((BrandFrament) getParentFragment()).addShoppingCartView(icon, x, y);

            }

            @Override
            public void onRemindButtonClick(int template_id, int position, String goods_id) {

            }
        };

        mAdapter = new BrandGoodsListAdapter(getContext(), datas, listener_item_goods);

        irc.setAdapter(mAdapter);

        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setEnableOverScrollBounce(true);//是否启用越界回弹


        // The layout's own load-more callback is empty because appending is driven by the scroll
        // listener below. Refresh switches the adapter to replace mode before resetting and
        // refetching.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                mAdapter.getPageBean().setRefresh(true);

                resetLoading();


                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });

        // current_page is ignored; the requested page comes from mStartPage, and append mode is
        // set so the reply is added after existing items.
        endlessScrollListener = new EndlessRecyclerOnScrollListener(llm) {
            @Override
            public void onLoadMore(int current_page) {
                if (isEnd)
                    return;

                mAdapter.getPageBean().setRefresh(false);
                getData();

            }
        };
        irc.addOnScrollListener(endlessScrollListener);


        // Fetches only when the adapter is empty, so a fragment that already holds items does not
        // reload on initView.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            getData();
        }


    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    public void showLoading(String msg) {
        // The full-screen loading tip appears only when refreshing an empty list; appends rely on
        // the refresh layout's footer instead.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0&&loadedTip!=null)
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);

    }

    @Override
    public void stopLoading() {
        if(loadedTip!=null)
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);


        if (refreshLayout==null)
            return;
        // Closes whichever indicator matches the current mode: the header for a refresh, the
        // footer for load more.
        if (mAdapter.getPageBean().isRefresh())
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();


    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Returns early once the views are unbound. A resultCode of 1 or more counts as success.
     * Example with rowCount 25 and pages of 10: the refresh shows 10, the next append reaches 20,
     * and a third reaches 25, which is at least rowCount, so toEnd stops paging. A refresh that
     * returns an empty list does not end paging.
     */
    public void returnTemplateListData(String result) {

        if(refreshLayout==null)
            return;

        if (mAdapter.getPageBean().isRefresh())
            refreshLayout.finishRefresh();
        else
            refreshLayout.finishLoadMore();

        BaseResult resultMessage = (BaseResult) JsonUtils.fromJson(result, new TypeToken<BaseResult<ProductListResult>>() {
        }.getType());

        if (resultMessage.getResultCode() >= 1) {
            int rowCount = ((ProductListResult) resultMessage.getData()).getRowCount();

            List<ProductCard> list = ((ProductListResult) resultMessage.getData()).getList();
            datas = list;
            if (datas != null) {
                mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.reset(datas);
                    if (datas.size() > 0 && mAdapter.getItemCount() >= rowCount) {
                        toEnd();
                    }
                } else {
                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        System.out.println("====ad:" + mAdapter.getItemCount() + ",all" + ":" + rowCount);
                        if (mAdapter.getItemCount() >= rowCount) {
                            toEnd();
                        }
                    } else {
                        // An append that returns no items also ends paging, even when the adapter
                        // holds fewer than rowCount items.
                        toEnd();
                    }
                }
            } else {
                if (mAdapter.getPageBean().isRefresh())
                    ;
            }


            isfirst = false;
        }

    }



}
