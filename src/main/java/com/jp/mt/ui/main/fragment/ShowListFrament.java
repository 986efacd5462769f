/*
 * Shows a two-column staggered grid of shows, loaded page by page through ShowPresenter and
 * filtered by the dataType argument. Pull-to-refresh and RELOAD_SHOW_LIST events both call reload,
 * which resets to page 1; load-more appends the next page unless isEnd is set. returnShowListData
 * parses the reply, replaces or appends by the adapter's refresh flag, and calls toEnd when the
 * server total is reached or an appended page is empty. The presenter calls stopLoading before
 * every result or error.
 */
package com.jp.mt.ui.main.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.ui.main.adapter.ShowListAdapter;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.contract.ShowContract;
import com.jp.mt.ui.main.model.ShowModel;
import com.jp.mt.ui.main.presenter.ShowPresenter;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 秀列表：两列瀑布流，点封面打开视频播放或图片浏览。分页规则同ShowPageFrament。
 */
public class ShowListFrament extends BaseFragment<ShowPresenter, ShowModel> implements ShowContract.View {
    RecyclerView irc;
    LoadingTip loadedTip;
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list handed to the adapter when it is built.
     */
    private List<MtShow> datas = new ArrayList<MtShow>();
    private ShowListAdapter mAdapter;
    private int mStartPage = 1;
    /**
     * Set by toEnd and cleared by reload; while true, load-more stops without sending a request.
     */
    private boolean isEnd = false;
    /**
     * Filter value from the "dataType" argument, default 0, passed to the service unchanged.
     */
    private int dataType = 0;
    private AppApplication application;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.show_list_frament;
    }

    @Override
    protected void initView() {
        irc = (RecyclerView) rootView.findViewById(R.id.irc);
        loadedTip = (LoadingTip) rootView.findViewById(R.id.loadedTip);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        application = (AppApplication) getActivity().getApplication();
        // Arguments are optional here; without them dataType stays 0.
        if (getArguments() != null) {
            dataType = getArguments().getInt("dataType", 0);
        }
        mAdapter = new ShowListAdapter(getContext(), datas, this);
        irc.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        irc.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                reload();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Once the end is known, only the no-more-data state is shown again and no request
                // is made.
                if (isEnd) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }
        });

        //刷新列表数据
        mRxManager.on(AppConstant.RELOAD_SHOW_LIST, new Action1<Object>() {
            @Override
            public void call(Object o) {
                // Any RELOAD_SHOW_LIST event posted through the fragment's RxManager triggers a
                // full reload from page 1.
                reload();
            }
        });

        // The first page is requested when the view is built.
        mStartPage = 1;
        getData();
    }

    private void getData() {
        // showLoading shows the spinner only for a refresh into an empty grid, so a load-more
        // keeps the grid visible.
        showLoading(getString(R.string.loading));
        mPresenter.GetShowList(getContext(), mStartPage, application.getCurrentUser().getUserId(), dataType);
    }

    @Override
    public void showLoading(String title) {
        // Example: a refresh with 0 items shows loading; a refresh over 12 shown items or any
        // load-more does not.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        // loadedTip is null until initView runs, so the presenter's callback is ignored before
        // that.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
        }
        // Both indicators are stopped because the failed request could have come from either
        // gesture.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void returnShowListData(String data) {
        if (refreshLayout == null) {
            return;
        }
        // Stops only the indicator that matches the kind of request the adapter flag records.
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        BaseResult<CommonList<MtShow>> dataResult = JsonUtils.fromJson(data, new TypeToken<BaseResult<CommonList<MtShow>>>() {
        }.getType());
        // An unparseable reply changes nothing beyond the stopped indicator.
        if (dataResult == null) {
            return;
        }
        if (dataResult.getResultCode() >= 1) {
            // Server total across all pages, used to decide when paging ends.
            int allCount = dataResult.getData().getRowCount();
            List<MtShow> list = dataResult.getData().getList();
            // A null list leaves the items and page number unchanged.
            if (list != null) {
                // The page advances before the list is applied, also when an appended page turns
                // out empty.
                mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.reset(list);
                } else if (list.size() > 0) {
                    mAdapter.addAll(list);
                } else {
                    toEnd();
                    return;
                }
                // Example: 30 items shown with allCount 30 ends paging.
                if (mAdapter.getItemCount() >= allCount) {
                    toEnd();
                }
            }
        } else {
            // A result code below 1 shows the empty tip with the server's description.
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            loadedTip.setTips(dataResult.getResultDesc());
        }
    }

    /**
     * 从第一页重新加载，并解除“没有更多数据”
     */
    private void reload() {
        // The flag is set before getData so showLoading and the reply both treat this as a
        // refresh.
        mAdapter.getPageBean().setRefresh(true);
        isEnd = false;
        // Clears no-more-data so load-more works again after a previous end.
        refreshLayout.resetNoMoreData();
        mStartPage = 1;
        getData();
    }

    /**
     * 所有的数据已经加载完毕
     */
    private void toEnd() {
        isEnd = true;
        // Also stops the current load-more indicator with the no-more-data state.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
