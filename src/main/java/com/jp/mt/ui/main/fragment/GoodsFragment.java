/*
 * Shows the latest goods as a paged list with pull-to-refresh and load-more. initView builds the
 * list and requests page 1; each request goes through GoodsPresenter, which answers through
 * returnTemplateListData or showErrorTip. The adapter's page bean flag tells that callback whether
 * to replace or append, and mStartPage advances only after a non-null page arrives, so a failed
 * request leaves the next load-more asking for the same page.
 */
package com.jp.mt.ui.main.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.main.adapter.GoodsListAdapter;
import com.jp.mt.ui.main.contract.GoodsContract;
import com.jp.mt.ui.main.model.GoodsModel;
import com.jp.mt.ui.main.presenter.GoodsPresenter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商城标签页：最新商品，分页
 */
public class GoodsFragment extends BaseFragment<GoodsPresenter, GoodsModel> implements GoodsContract.View {
    private RecyclerView irc;
    private SmartRefreshLayout refreshLayout;
    private LoadingTip loadedTip;
    private GoodsListAdapter mAdapter;
    private AppApplication application;
    /**
     * Next page to request, counting from 1; reset to 1 on refresh and incremented after each
     * non-null page.
     */
    private int mStartPage = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.classify_product_list_frament;
    }

    @Override
    public void initPresenter() {
        // Binds this view and the model into the presenter; getData calls mPresenter and relies on
        // this binding.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        application = (AppApplication) getActivity().getApplication();
        irc = rootView.findViewById(R.id.irc);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        loadedTip = rootView.findViewById(R.id.loadedTip);
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GoodsListAdapter(getContext(), new ArrayList<ProductCard>(), this, new GoodsBarListener() {
            @Override
            public void onAddShoppingCart(int goodsId, int n, ImageView icon) {
            }

            @Override
            public void onRemindButtonClick(int position, int status, String time) {
            }
        });
        irc.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Marks the coming result as an append, so returnTemplateListData adds to the list
                // instead of replacing it.
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarts from page 1 and clears the no-more-data state, so load-more works again
                // after an earlier last page.
                mStartPage = 1;
                mAdapter.getPageBean().setRefresh(true);
                refreshLayout.resetNoMoreData();
                getData();
            }
        });
        // The first load counts as a refresh, so the adapter's list is replaced rather than
        // appended to.
        mAdapter.getPageBean().setRefresh(true);
        getData();
    }

    private void getData() {
        // Sends the current location as JSON when one is known, otherwise an empty string.
        String addressJson = application.mtLocation != null ? JsonUtils.toJson(application.mtLocation) : "";
        // getCurrentUser must return a user here, since its id is read without a check.
        mPresenter.getTemplateListDataRequest(getContext(), mStartPage, application.getCurrentUser().getUserId(), 0, 0, "", addressJson);
    }

    @Override
    public void returnTemplateListData(List<ProductCard> productCardList, int rowCount, String sort_order) {
        // Both indicators are stopped because this callback does not know whether a refresh or a
        // load-more started the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A null list leaves the items and the page number unchanged.
        if (productCardList == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            mAdapter.reset(productCardList);
        } else {
            mAdapter.addAll(productCardList);
        }
        // Example: after page 1 arrives, mStartPage becomes 2 for the next load-more.
        mStartPage++;
        // Stops load-more once the shown count reaches the server total; for example 40 items
        // shown with rowCount 40 ends paging.
        if (mAdapter.getItemCount() >= rowCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // An empty result after the update shows the empty tip instead of the list.
        loadedTip.setLoadingTip(mAdapter.getItemCount() > 0 ? LoadingTip.LoadStatus.finish : LoadingTip.LoadStatus.empty);
    }

    @Override
    public void returnIndexTopData(String result) {
    }

    @Override
    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // The server message replaces the tip text shown with the error state.
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }
}
