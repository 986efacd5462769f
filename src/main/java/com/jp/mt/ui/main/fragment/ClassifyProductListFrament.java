/*
 * Shows a paged product list for one sort id taken from the fragment arguments. Pull-to-refresh
 * and an endless-scroll listener both call getData, which posts GetGoodsBySortV2 for page
 * mStartPage. The adapter page bean's refresh flag decides whether a response replaces or extends
 * the list. mStartPage and isEnd are shared across refresh, scroll and response handling: a
 * refresh resets them, each non-null page advances mStartPage, and reaching the server's row count
 * sets isEnd.
 */
package com.jp.mt.ui.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseView;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.main.activity.ClassifyActivity;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.MtLocation;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.adapter.ClassifyProductListAdapter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ClassifyProductListFrament extends BaseFragment implements BaseView, View.OnClickListener {

    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private ClassifyProductListAdapter mAdapter;
    private List<ProductCard> datas = new ArrayList<>();
    private int mStartPage = 1;
    private boolean isloading = false;
    private boolean isEnd = false;
    private boolean isfirst=true;

    private AppApplication application;
    private int sort_id = 0;
    private EndlessRecyclerOnScrollListener endlessScrollListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.classify_product_list_frament;
    }

    @Override
    public void initPresenter() {

    }


    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // getArguments must not be null; a missing "sort_id" key yields 0.
        sort_id = bundle.getInt("sort_id");
        application = (AppApplication) getActivity().getApplication();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        irc.setLayoutManager(layoutManager);

        datas.clear();
        // The host must be a ClassifyActivity, because the add-to-cart callback casts to it.
        GoodsBarListener barListener=new GoodsBarListener() {
            @Override
            public void onAddShoppingCart(int position, int id, ImageView goodImage) {
                ((ClassifyActivity) getActivity()).addShoppingCartView(goodImage,position);
            }

            @Override
            public void onRemindButtonClick(int position, int id, String text) {
            }
        };
        mAdapter = new ClassifyProductListAdapter(getContext(), datas,barListener);
        irc.setAdapter(mAdapter);
        // The refresh layout's own load-more is off, so paging is driven only by
        // endlessScrollListener, while pull-to-refresh stays on.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting refresh true makes the response replace the list, and resetLoading
                // restarts at page 1 before the request.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });
        endlessScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                // Once isEnd is set, scroll-triggered loads stop until a refresh calls
                // resetLoading.
                if (isEnd) {
                    return;
                }
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }
        };
        irc.addOnScrollListener(endlessScrollListener);

        // The first page is fetched only when the adapter holds no items.
        if (mAdapter.getItemCount() <=0) {
            mStartPage = 1;
            getData();
        }
    }

    private void getData() {
        showLoading(getString(R.string.loading));
        getProdcutList();
    }

    private void getProdcutList() {
        SoapManager soapManager = SoapManager.getInstance(getContext());
        // With no location known, addressJson is sent as an empty string.
        MtLocation mtLocation = application.mtLocation;
        String addressJson = "";
        if (mtLocation != null) {
            addressJson = JsonUtils.toJson(mtLocation);
        }
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());
        params.put("sort_id", "" + sort_id);
        // pageIndex starts at 1 and advances after each successful response that carries a list.
        params.put("pageIndex", "" + mStartPage);
        params.put("source", "ANDROID");
        params.put("addressJson", addressJson);
        soapManager.post(getContext(), "GetGoodsBySortV2", params, new ResponseCallback(2) {

            @Override
            public void onSuccess(int statusCode, String responseString, int resultType) {
                stopLoading();
                returnTemplateListData(responseString);
            }

            @Override
            public void onFailure(int errorCode, String desc, Throwable throwable) {
                stopLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                stopLoading();
            }
        });
    }

    /**
     * Clears the scroll listener's paging state, isEnd, the page counter and the layout's
     * no-more-data mark, so paging can start again from page 1.
     */
    private void resetLoading() {
        endlessScrollListener.reset(0, true);
        isEnd = false;
        mStartPage = 1;
        refreshLayout.resetNoMoreData();
    }

    private void toEnd() {
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    public void returnTemplateListData(String json) {
        // A response can arrive after unbind has nulled the views, and is then ignored.
        if (refreshLayout == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        BaseResult<ProductListResult> baseDate = JsonUtils.fromJson(json, new TypeToken<BaseResult<ProductListResult>>() {
        }.getType());
        // Only result codes of 1 or more are handled; anything lower leaves the list and page
        // counter unchanged.
        if (baseDate.getResultCode() >= 1) {
            int allPageCount = baseDate.getData().getRowCount();
            datas = baseDate.getData().getList();

            if (datas != null) {
                // The page advances even when the returned list is empty.
                mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.reset(datas);
                    // The row count is compared with items shown. With 25 rows, a first page of 20
                    // keeps paging; appending 5 more gives 25 >= 25 and ends it. An empty first
                    // page does not call toEnd.
                    if (datas.size() > 0 && mAdapter.getItemCount()>=allPageCount)
                        toEnd();
                } else {
                    // An empty appended page always ends paging.
                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        System.out.println("====ad:"+mAdapter.getItemCount()+",all:"+allPageCount);
                        if (mAdapter.getItemCount()>=allPageCount) toEnd();
                    } else toEnd();
                }
            } else {
                mAdapter.getPageBean().isRefresh();
            }
            isfirst=false;
        }
    }

    @Override
    public void showLoading(String title) {
        // The full-screen loading tip appears only for a refresh while the list is empty. Later
        // pages rely on the refresh layout's footer.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            if(loadedTip!=null){
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }
    }

    @Override
    public void stopLoading() {
        if(loadedTip!=null){
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
        if (refreshLayout == null) {
            return;
        }

        // Closes whichever indicator matches the current request, pull-to-refresh or load-more.
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void showErrorTip(String msg) {
    }

}
