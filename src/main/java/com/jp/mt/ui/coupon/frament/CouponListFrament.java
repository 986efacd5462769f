/*
 * Shows a paged list of the current user's created coupons, filtered by an integer status taken
 * from the fragment arguments. initView wires the RecyclerView adapter and the pull-to-refresh
 * layout. A refresh or a scroll to the end calls getData, which posts GetMyCreateCouponList for
 * page mStartPage. The reply is parsed into CouponItem rows plus a total row count and passed to
 * setData, which replaces or appends rows, advances the page and stops further loading once the
 * total is reached. The adapter page bean's refresh flag is the shared state that picks replace or
 * append and which indicator to close.
 */
package com.jp.mt.ui.coupon.frament;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.ui.coupon.activity.CreateCouponLinePreviewActivity;
import com.jp.mt.ui.coupon.activity.CreateCouponMTPreviewActivity;
import com.jp.mt.ui.coupon.adapter.CouponListAdapter;
import com.jp.mt.ui.coupon.bean.CouponItem;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CouponListFrament extends BaseFragment implements View.OnClickListener {
    private SoapManager mAbSoapUtil;
    private CouponListAdapter mAdapter;
    /**
     * Next page index to request; starts at 1 and advances after each reply whose list is
     * non-null.
     */
    private int mStartPage;
    private AppApplication application;
    private boolean isloading;
    private boolean isEnd;
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    private List<CouponItem> datas = new ArrayList<>();
    /**
     * Status filter sent with every request.
     */
    private int status;

    public CouponListFrament() {
        mAbSoapUtil = null;
        mAdapter = null;
        mStartPage = 1;
        isloading = false;
        isEnd = false;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.act_coupon_list;
    }

    @Override
    public void initView() {
        mAbSoapUtil = SoapManager.getInstance(getContext());
        application = (AppApplication) getActivity().getApplication();
        // getArguments must be non-null, so the fragment has to be created with a Bundle; a
        // missing "status" key yields 0.
        status = getArguments().getInt("status");
        irc.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CouponListAdapter(getContext(), datas);
        irc.setAdapter(mAdapter);
        mAdapter.setOnLineClickListener(new CouponListAdapter.OnLineClickListener() {
            @Override
            public void onButtonClick(CouponItem info) {
                // Coupons of type "motui" open the MT preview screen and every other type opens
                // the line preview, both by coupon id.
                if (info.getCoupon_type().equals("motui")) {
                    CreateCouponMTPreviewActivity.startAction(getContext(), info.getId());
                } else {
                    CreateCouponLinePreviewActivity.startAction(getContext(), info.getId());
                }
            }
        });
        refreshLayout.setEnableAutoLoadMore(true);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Clearing the refresh flag makes setData append the page and close the load-more
                // indicator instead of the refresh one.
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mAdapter.getPageBean().setRefresh(true);
                // A refresh restarts at page 1, so its reply replaces the whole list.
                resetLoading();
                getData();
            }
        });
        // Loads the first page only when the adapter has no rows yet.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            getData();
        }
    }

    private void getData() {
        showLoading(getString(R.string.loading));
        application.getCurrentUser();
        GetMyCreateCouponList();
    }

    private void GetMyCreateCouponList() {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("pageIndex", mStartPage + "");
        params.put("status", status + "");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        // Page index, status and user id travel as strings; each failure path closes the active
        // indicator and shows a failure toast, leaving the list and page index unchanged.
        mAbSoapUtil.post(getContext(), "GetMyCreateCouponList", params, new
            ResponseCallback(0) {
                @Override
                public void onFailure(int statusCode, String content,
                                      Throwable error) {
                    // The views may already be unbound when the reply arrives.
                    if (loadedTip != null) {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                    finishIndicator();
                    showShortToast("获取数据失败");
                }

                @Override
                public void onSuccess(int statusCode, String content, int resultCode) {
                    try {
                        if (null != loadedTip) {
                            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                        }
                        BaseResult<CommonList<CouponItem>> map = (BaseResult<CommonList<CouponItem>>) JsonUtils.fromJson(content, new
                            TypeToken<BaseResult<CommonList<CouponItem>>>() {
                            }.getType());
                        // A result code of 1 or more counts as success; anything lower, or a parse
                        // error caught below, is handled like a network failure.
                        if (map.getResultCode() >= 1) {
                            setData(map.getData().getList(),map.getData().getRowCount());
                        } else {
                            finishIndicator();
                            showShortToast("获取数据失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishIndicator();
                        showShortToast("获取数据失败");
                    }
                }
            });
    }

    /**
     * 重置加载
     */
    private void resetLoading() {
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
    }

    /**
     * 初始化数据
     */
    private void setData(final List<CouponItem> datas,int total) {
        // The indicator closes first, whatever the data, using the same flag that later picks
        // replace or append.
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (datas != null) {
            // The page advances even for an empty list; an empty page also marks the end, so no
            // further load is offered.
            mStartPage++;
            if (mAdapter.getPageBean().isRefresh()) {//如果是刷新
                mAdapter.replaceAll(datas);
                if (datas.size() > 0) {
                    // For example, with total 25 and replies of 10, 10 and 5 rows, the count
                    // reaches 25 after the third page and loading stops.
                    if (mAdapter.getItemCount() >= total) {
                        toEnd();
                    }
                } else {
                    // An empty first page shows the empty state and turns off load-more.
                    toEnd();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            } else {//如果是加载更多
                if (datas.size() > 0) {
                    mAdapter.addAll(datas);
                    if (mAdapter.getItemCount() >= total) {
                        toEnd();
                    }
                } else {
                    toEnd();
                }
            }
        } else {
            // A null list leaves the adapter and page index unchanged; only during a refresh does
            // it show the empty state.
            if (mAdapter.getPageBean().isRefresh() && irc != null) {
                if (null != loadedTip){
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }
        }
    }

    private void toEnd() {
        // Closes the load-more indicator and marks the layout as having no more data, so it stops
        // calling onLoadMore.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void finishIndicator() {
        // A reply arriving after unbind returns here without touching the layout.
        if (refreshLayout == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void initPresenter() {
    }

    @OnClick({})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
    public void showLoading(String msg) {
        // The full-screen loading tip appears only when refreshing an empty list; otherwise the
        // refresh layout's own indicator shows progress.
        if (mAdapter.getPageBean().isRefresh()) { // 显示加载框
            if (mAdapter.getSize() <= 0 && null != loadedTip) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }
    }
}
