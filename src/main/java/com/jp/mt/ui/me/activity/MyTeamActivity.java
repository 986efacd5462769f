/*
 * Shows the current user's team for a chosen year and month: team and personal order amounts, a
 * member count, and a paged member list that can be filtered by keyword. initView wires up the
 * list, pull-to-refresh, load-more, the month picker and the search box. Each of these first
 * resets or keeps the paging state and then calls getData, which posts a GetUserTeamList request.
 * The reply reaches returnData, which ends the running animation, updates the totals, and then
 * replaces or extends the adapter's list. That choice is driven by the adapter page bean's refresh
 * flag, which every trigger sets before requesting.
 */
package com.jp.mt.ui.me.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.main.activity.ScanActivity;
import com.jp.mt.ui.me.adapter.MyTeamListAdapter;
import com.jp.mt.ui.me.bean.TeamInfoResult;
import com.jp.mt.ui.me.bean.TeamMember;
import com.jp.mt.ui.me.contract.TeamContract;
import com.jp.mt.ui.me.model.TeamModel;
import com.jp.mt.ui.me.presenter.TeamPresenter;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.widget.DatePicker.DatePickerDialog;
import com.jp.mt.widget.DatePicker.DateUtils;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyTeamActivity extends BaseActivity<TeamPresenter, TeamModel> implements TeamContract.View, View.OnClickListener {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    @Bind(R.id.tv_order_amount_team)
    TextView tv_order_amount_team;
    @Bind(R.id.tv_order_amount_me)
    TextView tv_order_amount_me;

    @Bind(R.id.tv_member)
    TextView tv_member;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private MyTeamListAdapter mAdapter;
    private LinearLayoutManager linearLayoutManager;
    private AppApplication application;

    /**
     * Starts empty and backs the adapter at creation; after each successful response it holds the
     * page just returned.
     */
    private List<TeamMember> datas = new ArrayList<TeamMember>();
    private DatePickerDialog mDatePicker;
    /**
     * 1-based page index sent as pageIndex. It advances after every response that carries a list
     * and goes back to 1 on refresh, search or month change.
     */
    private int mStartPage = 1;
    /**
     * Selected year and calendar month, where the month is 1 to 12 because Calendar.MONTH counts
     * from 0; both are sent with every request.
     */
    private int iYear;
    private int iMonth;
    private String money = "";

    /**
     * Set by toEnd once the list covers every member, and cleared by resetLoading.
     */
    private boolean isEnd = false;
    /**
     * Search text sent with every request; resetLoading sets it back to an empty string.
     */
    private String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.me_team_new;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        // The application object supplies the current user for requests and the app info used by
        // the tv_fazhang button.
        application = (AppApplication)getApplication();
        StatusBarUtils.setStatusBar(this, null, false);
        ntb.setTitleText(getString(R.string.my_team));
        ntb.setRightTitle(getString(R.string.scan));
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ScanActivity.createIntent(mContext);
                startActivity(intent);
            }
        });
        initDatePicker();
        mAdapter = new MyTeamListAdapter(this, datas);
        linearLayoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(linearLayoutManager);
        irc.setAdapter(mAdapter);

        // With auto load-more on, reaching the bottom fires onLoadMore. Both callbacks set the
        // refresh flag first, because returnData and onFailure read it to pick which animation to
        // end and whether to replace or append.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mAdapter.getPageBean().setRefresh(true);
                // A pull-to-refresh restarts at page 1 and also drops the search keyword.
                resetLoading();
                getData();
            }
        });

        // The adapter was just built from the empty datas list, so this holds on first start and
        // triggers the initial load.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            showLoading("加载中...");
            getData();
        }


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other editor actions
                // to their default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    //搜索功能
                    mAdapter.getPageBean().setRefresh(true);
                    // resetLoading clears keyword, so the typed text has to be read after it;
                    // otherwise the search would send an empty keyword.
                    resetLoading();
                    keyword = et_search.getText().toString();
                    showLoading("加载中...");
                    getData();
                    return true;
                }
                return false;
            }
        });
    }

    private void resetLoading(){
        isEnd = false;
        keyword = "";
        mStartPage = 1;
        // Re-enables load-more after toEnd switched it off.
        refreshLayout.resetNoMoreData();
    }

    private void toEnd(){
        isEnd = true;
        // Stops further load-more callbacks until resetLoading runs.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void initDatePicker() {
        // The picker offers months from the start of 2016 up to now.
        long begin = DateUtils.parse("2016-01-01", false);//开始时间2016-01-01
        long end = System.currentTimeMillis();
        Calendar calendar = DateUtils.getCalendar(0);
        iYear = calendar.get(Calendar.YEAR);
        iMonth = calendar.get(Calendar.MONTH) + 1;
        // The label has no zero padding, so a single-digit month is written as one digit. showDate
        // later parses this same text back.
        tv_date.setText(iYear + "-" + iMonth);

        // Picking a month updates the label and reloads from page 1 as a refresh, which also
        // clears the keyword.
        mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(long timestamp) {
                Calendar calendar = DateUtils.getCalendar(timestamp);
                iYear = calendar.get(Calendar.YEAR);
                iMonth = calendar.get(Calendar.MONTH) + 1;
                tv_date.setText(iYear + "-" + iMonth);
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        }, begin, end);

        // Only year and month are shown, matching the year and month sent with the request.
        mDatePicker.setShowYear(true);
        mDatePicker.setShowDay(false);
        mDatePicker.setShowHour(false);
        mDatePicker.setShowMinute(false);
        mDatePicker.setShowSecond(false);
    }

    @Override
    @OnClick({R.id.ll_date, R.id.tv_fazhang,R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_date:
                showDate();
                break;
            case R.id.tv_fazhang:
                // The dev_team entry of the app info gives the page URL and title. The whole entry
                // is also serialized to JSON and handed to WebActivity as its parameters.
                String advUrl = application.getAppInfo().getDev_team().getUrl();
                String params = JsonUtils.toJson(application.getAppInfo().getDev_team());
                WebActivity.startAction(MyTeamActivity.this, advUrl, application.getAppInfo().getDev_team().getTitle(), false, params);
                break;
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void showDate() {
        // Appends "-01" to the year-month label to form a full date for preselection, so a label
        // Y-M becomes Y-M-01.
        mDatePicker.setSelectedDate(tv_date.getText().toString() + "-01");
    }

    @Override
    public void returnData(String value) {
        // A null refreshLayout means the views have been unbound, and the response is then
        // dropped.
        if(refreshLayout == null)
            return;
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        BaseResult<TeamInfoResult> baseResult = (BaseResult<TeamInfoResult>) JsonUtils.fromJson(value, new TypeToken<BaseResult<TeamInfoResult>>() {
        }.getType());
        // A result code of 1 or more counts as success; a lower code leaves the screen unchanged.
        if (baseResult.getResultCode() >= 1) {
            tv_member.setText("团队详情(" + baseResult.getData().getRowCount() + "人,不含自己)");
            tv_order_amount_team.setText(baseResult.getData().getOrder_amount_sub() + "");
            tv_order_amount_me.setText(baseResult.getData().getOrder_amount_me() + "");
            // rowCount is shown as the member total and compared with the adapter size to detect
            // the last page. Example: with rowCount 25 and pages of 10, the list grows to 10, 20
            // and 25, and the third response calls toEnd.
            int lastIndex = baseResult.getData().getRowCount();
            datas = baseResult.getData().getList();
            if (datas != null) {
                // The page advances on any non-null list, even an empty one.
                mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.replaceAll(datas);
                    // On a refresh, an empty page does not mark the end; a non-empty page does
                    // once it already covers rowCount.
                    if(datas.size() > 0 && mAdapter.getItemCount() >= lastIndex){
                        toEnd();
                    }
                } else {
                    if(datas.size() > 0){
                        mAdapter.addAll(datas);
                        if(mAdapter.getItemCount() >= lastIndex){
                            toEnd();
                        }
                    }else{
                        // An empty page appended during load-more means there is nothing further
                        // to fetch.
                        toEnd();
                    }
                }

            } else {
                // A null list empties the adapter on refresh; on load-more the rows already shown
                // are kept.
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.replaceAll(new ArrayList<TeamMember>());
                }
            }
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Guards against the view having been unbound before a late callback arrives.
        if (loadedTip != null) {
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
        }
    }

    @Override
    public void showLoading(String title) {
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

    private void getData() {
        application.getCurrentUser();
        SoapManager soapManager = SoapManager.getInstance(mContext);
        RequestParams fhrParams = new RequestParams();
        fhrParams.put("key", "YOUR_API_KEY");
        // Each request carries the current year, month, keyword, user id and page index. The
        // paging fields must therefore be set before getData is called.
        fhrParams.put("year", iYear + "");
        fhrParams.put("month", iMonth + "");
        fhrParams.put("keyword", keyword);
        fhrParams.put("userId", application.getCurrentUser().getUserId() + "");
        fhrParams.put("pageIndex", mStartPage + "");
        // On success the body goes through returnData. On failure, the callback ends whichever
        // animation the refresh flag points to and shows an error tip.
        soapManager.post(mContext, "GetUserTeamList", fhrParams, new ResponseCallback(0) {
            @Override
            public void onFailure(int statusCode, String msg, Throwable error) {
                if (refreshLayout != null) {
                    if (mAdapter.getPageBean().isRefresh()) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                showErrorTip("数据加载错误！");
                stopLoading();
            }

            @Override
            public void onSuccess(int statusCode, String content, int id) {
                // The loading tip is cleared before parsing, so it is cleared even if returnData
                // throws, since that exception is caught here.
                stopLoading();
                try {
                    returnData(content);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Starts this screen with no extras; everything it shows is loaded after it starts.
     */
    public static void startAction(Context context) {
        Intent intent = new Intent(context, MyTeamActivity.class);
        context.startActivity(intent);
    }
}
