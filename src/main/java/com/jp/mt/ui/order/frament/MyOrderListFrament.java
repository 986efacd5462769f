/*
 * Paged order list for one set of filters. initView reads the three filter arguments, wires the
 * adapter and the refresh/load-more listener, then loads the first page. getData sends the current
 * page through MyMtOrderListPresenter, which answers with returnData or showErrorTip, plus
 * stopLoading. mStartPage and isloading are the shared paging state: a refresh resets the page to
 * 1, each answer with a list advances it, and isloading keeps only one request in flight.
 */
package com.jp.mt.ui.order.frament;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.order.activity.OrderInfoActivity;
import com.jp.mt.ui.order.adapter.MyOrderListAdapter;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.ui.order.contract.OrderListContract;
import com.jp.mt.ui.order.model.OrderListModel;
import com.jp.mt.ui.order.presenter.MyMtOrderListPresenter;
import com.jp.mt.ui.order.viewholder.MyOderListViewHolder;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged list of the orders of one tab of MyOrderActivity, filtered by the arguments status,
 * payStatus and expressStatus. A row opens the order detail; its logistics button the express
 * page.
 */
public class MyOrderListFrament extends BaseFragment<MyMtOrderListPresenter, OrderListModel>
        implements OrderListContract.View {
    private RecyclerView irc;
    private LoadingTip loadedTip;
    private SmartRefreshLayout refreshLayout;
    private MyOrderListAdapter mAdapter;
    private AppApplication application;
    private int mStartPage = 1;
    private boolean isloading = false;
    /**
     * Empty text until initView copies the argument over it; when the argument is missing, "" is
     * sent as the filter.
     */
    private String status = "";
    private String payStatus = "";
    private String expressStatus = "";

    @Override
    protected int getLayoutResource() {
        return R.layout.order_list_frament;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        irc = rootView.findViewById(R.id.irc);
        loadedTip = rootView.findViewById(R.id.loadedTip);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        application = (AppApplication) getActivity().getApplication();
        if (getArguments() != null) {
            status = getArguments().getString("status", status);
            payStatus = getArguments().getString("payStatus", payStatus);
            expressStatus = getArguments().getString("expressStatus", expressStatus);
        }
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MyOrderListAdapter(getContext(), new ArrayList<MyOrder>(), new MyOderListViewHolder.OnViewClickListener() {
            @Override
            public void onSend(int position, String orderNo) {
                OrderInfoActivity.startAction(getContext(), orderNo);
            }

            @Override
            public void onExpress(int position, String url) {
                ShareURL shareURL = new ShareURL();
                shareURL.setUrl(url);
                shareURL.setTitle("查看物流");
                shareURL.setShare_title("物流查看");
                shareURL.setShare_title_circle("查看物流");
                shareURL.setDesc("");
                shareURL.setCover_image("");
                WebActivity.startAction(getContext(), url, "查看物流", false, JsonUtils.toJson(shareURL));
            }
        });
        irc.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page bean's refresh flag tells returnData whether to append (load more) or
                // replace (refresh), and tells stopLoading which indicator to close.
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mAdapter.getPageBean().setRefresh(true);
                mStartPage = 1;
                // Clears the no-more-data state set when an earlier page was the last one, so
                // load-more works again after a refresh.
                refreshLayout.setNoMoreData(false);
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Drops the call while a request is in flight; stopLoading, which the presenter calls on
        // every answer, clears the flag.
        if (isloading) return;
        isloading = true;
        showLoading(getString(R.string.loading));
        // The user id comes from the application's current user, which must be set, and
        // version_flag comes from the app info.
        mPresenter.getDataRequest(getContext(), mStartPage, application.getCurrentUser().getUserId(), status, payStatus, expressStatus, application.getAppInfo().getVersion_flag());
    }

    @Override
    public void returnData(List<MyOrder> data, int count, String type) {
        stopLoading();
        // A null list leaves the page number and the shown rows unchanged, so the next load asks
        // for the same page.
        if (data == null) {
            return;
        }
        // Advanced before the rows are placed, so the next load asks for the following page; no
        // page size is sent, so the server decides how many rows come back.
        mStartPage++;
        if (mAdapter.getPageBean().isRefresh()) {
            mAdapter.reset(data);
            if (data.isEmpty()) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        } else {
            mAdapter.addAll(data);
        }
        // count is the server's total; e.g. with count 25 and pages of 10, the adapter holds 25
        // rows after the third page and load-more is closed. An empty page closes it too.
        if (data.isEmpty() || mAdapter.getItemCount() >= count) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showLoading(String title) {
        // The full-screen loading tip appears only while an empty list is being refreshed;
        // otherwise no tip is set here.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        isloading = false;
        // Guards calls that arrive before initView has found the tip; isloading is cleared first
        // either way.
        if (loadedTip == null) return;
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // An error is shown only over an empty list being refreshed; otherwise the message is
        // dropped and the rows already shown stay.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
        }
    }

    @Override
    public void returnUpdateOrderStatusOrInfo(String type) {
    }

    @Override
    public void scrolltoTop() {
        irc.smoothScrollToPosition(0);
    }

    @Override
    public void reload(Object body) {
    }
}
