/*
 * Shows the user's messages in a RecyclerView inside a pull-to-refresh layout. initView sets up
 * the adapter over datas and fetches once when the adapter is empty. Each pull-to-refresh marks
 * the adapter's page bean as a refresh and fetches again. returnData receives the GetMessageV2
 * response, stops the spinner, and replaces the adapter's contents with the returned list when the
 * result code is at least 1.
 */
package com.jp.mt.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.service.MainService;
import com.jp.mt.service.ShareImageDownloader;
import com.jp.mt.ui.main.adapter.MessageAdapter;
import com.jp.mt.ui.main.bean.MtMessage;
import com.jp.mt.ui.main.bean.MtMessageResult;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */

public class MessageActivity extends BaseActivity implements View.OnClickListener {


    private ShareImageDownloader.ProgressListener mDownLoadListener;
    private AppApplication application;
    private String key;
    private MainService mainService;

    public static void startAction(Context mContext) {
        Intent intent = new Intent(mContext, MessageActivity.class);
        mContext.startActivity(intent);
    }

    @Bind(R.id.irc)
    RecyclerView irc;
    private MessageAdapter mAdapter;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.toolbar)
    NormalTitleBar toolbar;

    /**
     * The list handed to the adapter; returnData reassigns it to the server's list and passes that
     * list to mAdapter.reset.
     */
    private List<MtMessage> datas = new ArrayList<>();

    @Override
    public void initView() {
        StatusBarUtils.setStatusBarMode(this, null, false);
        toolbar.setTitleText("消息中心");
        application = (AppApplication) getApplication();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        irc.setLayoutManager(layoutManager);
        datas.clear();
        mAdapter = new MessageAdapter(mContext, datas, this);
        irc.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        // Sets the no-more-data state from the start; onLoadMore does nothing, so new data comes
        // only from a refresh.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh flag tells returnData and onFailure to close the refresh header
                // rather than the load-more footer.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        if (mAdapter.getItemCount() <= 0) {
            getData();
        }

    }

    private void resetLoading() {
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.message_act;
    }

    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    /**
     * 注入点击事件
     */
    @Override
    @OnClick({R.id.tv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void getData() {
        SoapManager mSoapManager;
        mSoapManager = SoapManager.getInstance(this);
        RequestParams params = new RequestParams();
        params.put("key", "YOUR_API_KEY");
        params.put("source", "ANDROID");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        // Sends the user id with source ANDROID; a failure stops whichever indicator is running
        // and shows a toast.
        mSoapManager.post(this, "GetMessageV2", params, new ResponseCallback(2) {
            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                // A null refreshLayout means unbind has already cleared the views, so a response
                // that arrives late does nothing.
                if (refreshLayout == null) {
                    return;
                }
                if (mAdapter.getPageBean().isRefresh()) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                showShortToast("获取数据失败");
            }

            @Override
            public void onSuccess(int statusCode, String content, int op) {
                returnData(content);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }


    public void sendViewCommand(int i) {
        Message msg = viewHandler.obtainMessage();
        msg.what = i;
        viewHandler.sendMessage(msg);
    }

    public void returnData(String s) {
        if (refreshLayout == null) {
            return;
        }
        //结束刷新和加载
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();//结束加载刷新
        }

        BaseResult<MtMessageResult> result;
        Type type = new TypeToken<BaseResult<MtMessageResult>>() {
        }.getType();
        result = (BaseResult<MtMessageResult>) JsonUtils.fromJson(s, type);
        // A result code below 1 leaves the current list on screen; otherwise the list is replaced,
        // not appended to.
        if (result.getResultCode() >= 1) {
            datas = result.getData().getList();
            mAdapter.reset(datas);
        }
    }

    private void toEnd() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }
}
