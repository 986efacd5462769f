/*
 * Lists the records of users who got one coupon, fetched page by page from "GetCouponUserList" for
 * the couponId passed in the intent. Pull-to-refresh restarts at page 1, and reaching the bottom
 * loads the next page. The adapter's page-bean refresh flag is shared by every step: it decides
 * whether a response replaces or appends rows and which gesture finishLoading and setData end.
 * mStartPage holds the next page number and only moves forward when a response brings a non-null
 * list.
 */
package com.jp.mt.ui.coupon.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.coupon.adapter.CouponGetAdapter;
import com.jp.mt.ui.coupon.adapter.CouponSelectAdapter;
import com.jp.mt.ui.coupon.bean.CouponGetItem;
import com.jp.mt.util.StatusBarUtils;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CouponGetListActivity extends BaseActivity {
    private SoapManager mAbSoapUtil = null;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    private CouponGetAdapter mAdapter;
    private CouponSelectAdapter.OnLineClickListener mOnLineClickListener;
    private AppApplication application;

    /**
     * Stays 0 when the launching intent has no "couponId" extra, because that current value is the
     * default passed to getIntExtra.
     */
    private int couponId = 0;
    private List<CouponGetItem> datas = new ArrayList<>();
    /**
     * The next page to request. It goes up by one for each non-null list in setData, whether that
     * list is empty or not.
     */
    private int mStartPage = 1;

    /**
     * Sends the page number, couponId and current user id. There is no keyword here, so refresh
     * and load-more differ only in page and refresh flag.
     */
    private void getCouponAppointData() {
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("pageIndex", mStartPage + "");
        params.put("couponId", "" + couponId);
        params.put("userId", application.getCurrentUser().getUserId() + "");
        mAbSoapUtil.post(CouponGetListActivity.this, "GetCouponUserList", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                if (loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                }
                // On a network failure the page number is not advanced, so the next load-more asks
                // for the same page again.
                finishLoading();

                showShortToast("获取数据失败");
            }

            @Override
            public void onSuccess(int arg0, String arg1, int type) {
                try {
                    if (loadedTip != null) {
                        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
                    }
                    BaseResult<CommonList<CouponGetItem>> data = JsonUtils.fromJson(arg1, new TypeToken<BaseResult<CommonList<CouponGetItem>>>() {
                    }.getType());
                    // A result code below 1 is dropped without touching the rows; only the refresh
                    // layout is finished.
                    if (data.getResultCode() >= 1) {
                        // getRowCount is the total over all pages. setData needs it to know when
                        // the adapter holds every row.
                        setData(data.getData().getList(), data.getData().getRowCount());
                    } else {
                        finishLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading();
                    showShortToast("获取数据失败");
                }

            }
        });
    }

    private void getData() {
        showLoading(getString(R.string.loading));
        application.getCurrentUser();
        getCouponAppointData();
    }

    private void resetLoading() {
        mAdapter.getPageBean().setRefresh(true);
        mStartPage = 1;
    }

    /**
     * The null check covers a response that arrives after unbind has cleared the layout.
     */
    private void finishLoading() {
        if (refreshLayout == null) {
            return;
        }
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Example with total 12 and pages of 10: the refresh replaces with 10 rows, then load-more
     * adds 2 (12 ≥ 12) and calls toEnd. An empty first page shows the empty tip instead. A null
     * list changes neither the rows nor mStartPage.
     */
    private void setData(List<CouponGetItem> list, int total) {
        //更新列表
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (list != null) {
            mStartPage++;
            if (mAdapter.getPageBean().isRefresh()) {
                mAdapter.replaceAll(list);

                if (list.size() > 0) {
                    // This compares the adapter's whole count, not the page size, with the server
                    // total.
                    if (mAdapter.getItemCount() >= total) {
                        toEnd();
                    }
                } else {
                    toEnd();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            } else {
                if (list.size() > 0) {
                    mAdapter.addAll(list);

                    if (mAdapter.getItemCount() >= total) {
                        toEnd();
                    }
                } else {
                    toEnd();
                }
            }
        } else {
            if (mAdapter.getPageBean().isRefresh()) {
                if (irc != null && loadedTip != null) {
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_coupon_get_list;
    }

    @Override
    public void initPresenter() {
    }


    @Override
    public void initView() {
        mAbSoapUtil = SoapManager.getInstance(this);
        application = (AppApplication) getApplication();

        // couponId must be read before getData runs at the end of initView, because the first
        // request already sends it.
        couponId = getIntent().getIntExtra("couponId", couponId);

        StatusBarUtils.fitStatusBar(CouponGetListActivity.this, toolbar, false);
        toolbar.setTitleText("领券记录");
        irc.setLayoutManager(new LinearLayoutManager(this));
        datas.clear();
        mAdapter = new CouponGetAdapter(this, datas);
        irc.setAdapter(mAdapter);

        // Reaching the bottom calls onLoadMore, which clears the refresh flag so the response is
        // appended.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });

        // The adapter was built over the list just cleared, so it is empty and page 1 is requested
        // straight away.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            getData();
        }
    }


    /**
     * This is a plain start with no result expected. couponId picks whose records the screen
     * lists.
     */
    public static void startAction(Context context, int couponId) {
        Intent i = new Intent(context, CouponGetListActivity.class);
        i.putExtra("couponId", couponId);
        context.startActivity(i);
    }

    /**
     * label is unused. The spinner appears only when a first page loads into an empty list.
     */
    public void showLoading(String label) {
        //显示加载圆圈
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getSize() <= 0 && loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    /**
     * 声明没有更多数据
     */
    private void toEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * The back view just finishes the activity, and no request or state is cleaned up here.
     */
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        }
    }
}
