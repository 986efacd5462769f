/*
 * Shows a paged product list for the "keyword" extra. initView wires the list and pull-to-refresh,
 * then calls reload(). Both reload and load-more end in getData(), which asks the presenter for
 * page mStartPage, and the presenter answers through returnTemplateListData. The adapter's page
 * bean refresh flag is the shared state that tells that callback whether to replace the list or
 * append to it.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.ui.main.adapter.SearchResultAdapter;
import com.jp.mt.ui.main.contract.SearchResultContract;
import com.jp.mt.ui.main.model.SearchResultModel;
import com.jp.mt.ui.main.presenter.SearchResultPresenter;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果：按关键字分页的商品列表
 */
public class SearchResultActivity extends BaseActivity<SearchResultPresenter, SearchResultModel> implements SearchResultContract.View {
    private RecyclerView irc;
    private SmartRefreshLayout refreshLayout;
    private LoadingTip loadedTip;
    private SearchResultAdapter mAdapter;
    private AppApplication application;
    private String keyword;
    /**
     * 1-based number of the next page to request. reload resets it to 1, and it is incremented
     * once per successful response.
     */
    private int mStartPage = 1;

    public static void startAction(Context context, String keyword) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_search_result_act;
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model, so the presenter can call back
        // returnTemplateListData.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        keyword = getIntent().getStringExtra("keyword");
        ((NormalTitleBar) findViewById(R.id.toolbar)).setTitleText(keyword);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        irc = (RecyclerView) findViewById(R.id.irc);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        loadedTip = (LoadingTip) findViewById(R.id.loadedTip);
        irc.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchResultAdapter(this, new ArrayList<ProductCard>(), this);
        irc.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more clears the refresh flag so the next response is appended; mStartPage
                // already points at the following page.
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        // The first page is requested as soon as the view is set up.
        reload();
    }

    private void getData() {
        // The current location is sent as JSON when the application holds one; otherwise an empty
        // string is sent.
        String addressJson = application.mtLocation != null ? JsonUtils.toJson(application.mtLocation) : "";
        mPresenter.getTemplateListDataRequest(this, mStartPage, application.getCurrentUser().getUserId(), keyword, addressJson);
    }

    @Override
    public void returnTemplateListData(String result) {
        // Both indicators are stopped before parsing, so a failed or malformed response does not
        // leave the refresh or load-more spinner running.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        BaseResult<ProductListResult> baseResult = JsonUtils.fromJson(result, new TypeToken<BaseResult<ProductListResult>>() {
        }.getType());
        // A null parse or a result code below 1 counts as failure. The error tip shows the
        // server's description, or an empty message when nothing parsed. The page counter is left
        // unchanged, so the next load-more asks for the same page again.
        if (baseResult == null || baseResult.getResultCode() < 1) {
            showErrorTip(baseResult == null ? "" : baseResult.getResultDesc());
            return;
        }
        List<ProductCard> list = baseResult.getData().getList();
        // The flag set by reload or load-more decides between replacing the list (page 1) and
        // appending to it.
        if (mAdapter.getPageBean().isRefresh()) {
            mAdapter.reset(list);
        } else {
            mAdapter.addAll(list);
        }
        mStartPage++;
        // Compares loaded items with the server's total row count. For example, with rowCount 45,
        // load-more is switched off once the adapter holds 45 or more items.
        if (mAdapter.getItemCount() >= baseResult.getData().getRowCount()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // An empty result shows the empty state rather than a blank list.
        loadedTip.setLoadingTip(mAdapter.getItemCount() > 0 ? LoadingTip.LoadStatus.finish : LoadingTip.LoadStatus.empty);
    }

    @Override
    public void returnSubmitFavoriteResult(String result, int favoriteState, int menuIndex) {
    }

    @Override
    public void reload() {
        // Resets paging and marks the next response as a replacement. It also re-enables
        // load-more, which an earlier end of data may have switched off, before requesting page 1.
        mStartPage = 1;
        mAdapter.getPageBean().setRefresh(true);
        refreshLayout.resetNoMoreData();
        getData();
    }

    @Override
    public void scrolltoTop() {
        irc.scrollToPosition(0);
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
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
        loadedTip.setTips(msg);
    }
}
