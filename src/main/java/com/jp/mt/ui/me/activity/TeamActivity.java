/*
 * Shows the current user's team: a header with the referrer, member count and days joined, and a
 * paged member list loaded ten at a time. Pull-to-refresh and load-more both call getData, which
 * requests page mStartPage. First each sets the adapter's page-bean refresh flag, which returnData
 * reads to replace or append the results. returnData advances mStartPage after each page it gets.
 * It marks the end once the adapter holds at least the reported total, or when a load-more page
 * comes back empty. Refresh goes back to page 1 and clears the no-more-data state first.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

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
import com.jp.mt.bean.UserInfo;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.ui.main.activity.ScanActivity;
import com.jp.mt.ui.me.adapter.TeamListAdapter;
import com.jp.mt.ui.me.bean.TeamInfoResult;
import com.jp.mt.ui.me.bean.TeamMember;
import com.jp.mt.ui.me.contract.TeamContract;
import com.jp.mt.ui.me.model.TeamModel;
import com.jp.mt.ui.me.presenter.TeamPresenter;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends BaseActivity<TeamPresenter, TeamModel> implements TeamContract.View, View.OnClickListener {

    @Bind(R.id.ntb)
    NormalTitleBar ntb;

    @Bind(R.id.tv_info1)
    TextView tv_info1;

    @Bind(R.id.tv_info2)
    TextView tv_info2;

    @Bind(R.id.tv_days)
    TextView tv_days;

    @Bind(R.id.irc)
    RecyclerView irc;
    private TeamListAdapter mAdapter;

    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Passed to the adapter at creation; returnData later reassigns it to each received page's
     * list.
     */
    private List<TeamMember> datas = new ArrayList<>();
    /**
     * The next page to request, starting at 1.
     */
    private int mStartPage = 1;
    private LinearLayoutManager linearLayoutManager;
    private String money = "";

    private AppApplication application;

    private boolean isEnd = false;

    /**
     * Asks for page mStartPage with a page size of 10 for the current user's id; the reply reaches
     * returnData.
     */
    private void getData() {
        UserInfo user = application.getCurrentUser();
        mPresenter.getDataRequest(mContext, mStartPage, 10, user.getUserId());
    }

    // back to the first page before a refresh
    private void resetLoading() {
        isEnd = false;
        mStartPage = 1;
        refreshLayout.resetNoMoreData();
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, TeamActivity.class);
        context.startActivity(intent);
    }

    // every member is loaded, no further pages
    private void toEnd(){
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    //初始化P层
    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        application = (AppApplication) getApplication();
        StatusBarUtils.setStatusBar(this, null, false);
        ntb.setTitleText(getString(R.string.my_team));
        // The title bar's right-hand text opens the scan screen.
        ntb.setRightTitle(getString(R.string.scan));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ScanActivity.createIntent(mContext);
                startActivity(intent);
            }
        });
        mAdapter = new TeamListAdapter(this, datas);
        linearLayoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(linearLayoutManager);
        irc.setAdapter(mAdapter);
        // Auto load-more lets the layout request the next page by itself when the list is scrolled
        // to its end, through onLoadMore.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so returnData knows the reply belongs to a
                // load-more and appends it.
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mAdapter.getPageBean().setRefresh(true);
                // Reset comes before getData so the request asks for page 1.
                resetLoading();
                getData();
            }
        });
        // The first load runs only while the adapter is empty, and it shows the loading tip.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            showLoading("加载中...");
            getData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_team_act;
    }

    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void showLoading(String title) {
        // The null checks cover calls after unbind has cleared the view.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void returnData(String response) {
        // A reply after unbind finds the layout gone and is dropped.
        if (refreshLayout == null) return;
        // Stops whichever animation is running, decided by the flag set when the request started,
        // before the reply is even parsed.
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        BaseResult resultBean = JsonUtils.fromJson(response, new TypeToken<BaseResult<TeamInfoResult>>() {
        }.getType());
        // A result code below 1 leaves the header and list untouched.
        if (resultBean.getResultCode() >= 1) {
            this.tv_info1.setText("我的推荐人： " + ((TeamInfoResult) resultBean.getData()).getHead_name());
            this.tv_info2.setText(((TeamInfoResult) resultBean.getData()).getRowCount() + "");
            this.tv_days.setText(((TeamInfoResult) resultBean.getData()).getJoin_days() + "");
            // The reported row count is the total number of members, used to detect the last page.
            int totalCount = ((TeamInfoResult) resultBean.getData()).getRowCount();
            datas = ((TeamInfoResult) resultBean.getData()).getList();
            if (datas != null) {
                // The page counter moves forward only when a list arrived, so a reply without a
                // list makes the next load ask for the same page.
                mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    // A refresh replaces everything. With a total of 8, one page of 8 items
                    // already reaches the total and ends paging, but an empty refresh never calls
                    // toEnd.
                    mAdapter.replaceAll(datas);
                    if(datas.size()>0){
                        if (mAdapter.getItemCount() >= totalCount) {
                            toEnd();
                        }
                    }
                } else {
                    if(datas.size()>0){
                        // With a total of 23 and pages of 10, the adapter holds 10, then 20, then
                        // 23; only the third page reaches 23 and calls toEnd.
                        mAdapter.addAll(datas);
                        if (mAdapter.getItemCount() >= totalCount) {
                            toEnd();
                        }
                    } else {
                        // An empty load-more page ends paging even when the adapter holds fewer
                        // items than the total.
                        toEnd();
                    }
                }
            } else {
                mAdapter.getPageBean().isRefresh();
            }
        }
    }
}
