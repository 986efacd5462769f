/*
 * Shows a paged, pull-to-refresh list of the current user's orders, filtered by status, pay status
 * and express status read from the fragment arguments. initView sets up the RecyclerView, the
 * adapter and the refresh callbacks, then triggers the first getData. The presenter answers
 * through returnData, stopLoading and showErrorTip, which advance mStartPage and clear the
 * isloading flag that getData checks. Row actions open confirmation dialogs, and the confirmed
 * requests go out through SoapManager. Afterwards the parent MyMtOrderFragment reloads its tabs,
 * or an "order_list" event reloads this list. Lists with status "4" also run a one-second timer
 * that repaints the visible rows.
 */
package com.jp.mt.ui.order.frament;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.order.adapter.MyMtOrderListAdapter;
import com.jp.mt.ui.order.bean.MyOrder;
import com.jp.mt.ui.order.contract.OrderListContract;
import com.jp.mt.ui.order.model.OrderListModel;
import com.jp.mt.ui.order.presenter.MyMtOrderListPresenter;
import com.jp.mt.ui.order.viewholder.MyMtOderListViewHolder;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;
import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

import rx.functions.Action1;

public class MyMtOrderListFrament
        extends BaseFragment<MyMtOrderListPresenter, OrderListModel>
        implements OrderListContract.View, View.OnClickListener {
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_menu)
    LinearLayout ll_menu;
    @Bind(R.id.tv_copy)
    TextView tv_copy;
    /**
     * Backing list handed to the adapter. It is cleared before the adapter is built, so the first
     * load sees an empty list.
     */
    private List<MyOrder> datas = new ArrayList<MyOrder>();
    private MyMtOrderListAdapter mAdapter;
    /**
     * Next page number to request. It starts at 1, is reset by resetLoading and rises only after a
     * non-null response, so a failed request retries the same page.
     */
    private int mStartPage = 1;
    private AppApplication application;
    /**
     * Filter values default to empty and are overwritten from the arguments. The status value also
     * decides whether the timer and the REFRESH_ORDER subscription are set up.
     */
    private String status = "";
    private String payStatus = "";
    private String expressStatus = "";
    private Bundle argument = null;
    /**
     * True while a list request is in flight. getData returns early while it is set, and
     * stopLoading or returnData clears it.
     */
    private boolean isloading = false;
    private boolean isEnd = false;
    private SoapManager mAbSoapUtil;
    private Message message;
    private boolean isPrepared;
    private boolean isVisible;
    private Handler mHandler;
    private Timer timer;
    /**
     * Built in setEvent and passed to the adapter's constructor, so it must exist before the
     * adapter is created.
     */
    private MyMtOderListViewHolder.OnViewClickListener onViewClickListener;
    private String mNewsType;
    private String mNewsId;

    /**
     * Captured by showMenu; text is what the copy button puts on the clipboard.
     */
    private String text = "";
    private String url = "";
    private int statusBarHeight = 0;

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
        mAbSoapUtil = SoapManager.getInstance(getContext());
        application = (AppApplication) getActivity().getApplication();
        argument = getArguments();
        // Each lookup falls back to the field's current empty value, so a missing key leaves that
        // filter empty.
        if (argument != null) {
            status = argument.getString("status", status);
            payStatus = argument.getString("payStatus", payStatus);
            expressStatus = argument.getString("expressStatus", expressStatus);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        irc.setLayoutManager(layoutManager);
        datas.clear();
        //按钮点事件
        setEvent();

        // setEvent has just run, so the adapter receives a non-null row listener; building the
        // adapter first would hand it null.
        mAdapter = new MyMtOrderListAdapter(getContext(), datas, onViewClickListener);
        irc.setAdapter(mAdapter);
        // Since datas was just cleared, the list is empty here and page 1 is requested.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            getData();
        }

        //上下拉组件的回调
        refreshLayout.setEnableAutoLoadMore(true);
        // onLoadMore marks the page bean as not refreshing so returnData appends. onRefresh marks
        // it refreshing, restarts from page 1 and asks the parent to reload its tabs. The parent
        // must be a MyMtOrderFragment, or the cast fails.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mAdapter.getPageBean().setRefresh(false);
                getData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
                MyMtOrderFragment fragment = (MyMtOrderFragment) getParentFragment();
                fragment.getTabs();
            }
        });

        //订单回调通知
        mRxManager.on("order_list", new Action1<Object>() {
            @Override
            public void call(Object o) {
                // The "order_list" event, which ConfirmExpress posts after a success, reloads the
                // list from page 1 the same way a pull-down does.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });
        //开启订单时间刷新功能
        if (status.equals("4"))
            createTimer();
        // Only lists with status "4" or "1" listen for REFRESH_ORDER, and that event refreshes
        // only the parent's tabs, not these rows. Status "4" has already started the repaint timer
        // just above.
        if (status.equals("4") || status.equals("1")) {
            mRxManager.on(AppConstant.REFRESH_ORDER, new Action1<String>() {
                @Override
                public void call(String o) {
                    MyMtOrderFragment fragment = (MyMtOrderFragment) getParentFragment();
                    fragment.getTabs();

                }
            });
        }


    }

    @OnClick({R.id.tv_copy})
    @Override
    public void onClick(View view) {
        // Copies the text stored by showMenu to the system clipboard, shows a short toast and
        // hides the floating menu.
        switch (view.getId()) {
            case R.id.tv_copy:
                //复制的功能
                ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(text);
                Toast.makeText(
                        getContext(), "买家信息已复制。", Toast.LENGTH_SHORT).show();
                hideMenu();
                break;
        }
    }
private void setEvent() {
    // Row callbacks from the view holders. Cancel and confirm-receipt first show a confirmation
    // dialog, while template and logistics open new screens directly.
    onViewClickListener = new MyMtOderListViewHolder.OnViewClickListener() {
        @Override
        public void onCancel(int position, String OrderId) {
            ShowOrderCancel(OrderId);

        }

        @Override
        public void onMt(int position, int templateId) {
            //向调起模版
            TempletActivity.startAction(getContext(), templateId, 0);
        }

        @Override
        public void onExpress(int position, String express_code) {
            // express_code serves both as the web page address and as the share URL. The ShareURL
            // is serialised to JSON and handed to WebActivity as its share payload.
            ShareURL shareURL = new ShareURL();
            shareURL.setUrl(express_code);
            shareURL.setTitle("查看物流");
            shareURL.setShare_title("物流查看");
            shareURL.setShare_title_circle("查看物流");
            shareURL.setDesc("");
            shareURL.setCover_image("");
            String shareJson = JsonUtils.toJson(shareURL);
            WebActivity.startAction(getContext(), express_code, "查看物流", false, shareJson);
        }

        @Override
        public void onReceiving(int position, String OrderId) {
            showConfirmExpressWin(OrderId);
        }
    };
}
    /**
     * Clears the end flag and re-enables load-more, so a refresh after the list reached its end
     * can page again.
     */
    private void resetLoading() {
        isEnd = false;
        mStartPage = 1;
        refreshLayout.setNoMoreData(false);
    }

    /**
     * Only one request runs at a time; a second call while isloading is set is dropped, not
     * queued. The user id comes from the application's current user, so a user must be logged in.
     */
    private void getData() {
        if (isloading) return;
        isloading = true;
        showLoading(getString(R.string.loading));
        UserInfo userInfo = application.getCurrentUser();
        mPresenter.getDataRequest(getContext(), mStartPage, userInfo.getUserId(), status, payStatus, expressStatus, application.getAppInfo().getVersion_flag());
    }


    /**
     * Same reset as a pull-down refresh, but without the parent tab reload.
     */
    @Override
    public void reload(Object o) {
        mAdapter.getPageBean().setRefresh(true);
        resetLoading();
        getData();
    }


    @Override
    public void showLoading(String loadText) {
        // The full-page spinner appears only when refreshing into an empty list. A load-more, or a
        // refresh over existing rows, keeps the rows visible.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            if (loadedTip != null)
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }

    }

    /**
     * Clears isloading so the next getData can run, then ends whichever animation the page bean's
     * mode started. refreshLayout may already be null after unbind, hence the early return.
     */
    @Override
    public void stopLoading() {
        isloading = false;
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        if (refreshLayout == null)
            return;
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showErrorTip(String msg) {
        // Like showLoading, the error page replaces the list only when refreshing an empty list;
        // otherwise the message is not shown.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            if (loadedTip != null) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
                loadedTip.setTips(msg);
            }
        }
    }

    /**
     * Marks the end and shows the no-more-data footer, which stops further load-more until
     * resetLoading re-enables it.
     */
    private void toEnd() {
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * count is the server's total. With count 25 and pages of 10, a refresh shows 10 rows and sets
     * mStartPage to 2. The next load-more gives 20 rows, and the one after gives 25. Since 25 >=
     * 25, toEnd runs and mStartPage is 4. An empty refresh ends paging and shows the empty tip.
     * Null data leaves the page number unchanged and shows the empty tip only on a refresh.
     */
    @Override
    public void returnData(List<MyOrder> data, int count, String type) {
        isloading = false;
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (data != null) {
            // The page advances before the branch, so an empty page still counts as fetched.
            mStartPage++;
            // 刷新
            if (mAdapter.getPageBean().isRefresh()) {
                //设置新值
                mAdapter.reset(data);
                if (data.size() > 0) {
                    if (mAdapter.getItemCount() >= count) {
                        toEnd();
                    }
                } else {
                    toEnd();
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
                }

            } else {
                //添加数据
                if (data.size() > 0) {
                    mAdapter.addAll(data);
                    if (mAdapter.getItemCount() >= count) {
                        toEnd();
                    }
                } else {
                    toEnd();
                }

            }
        } else {
            if (mAdapter.getPageBean().isRefresh()) {
                if (loadedTip != null)
                    loadedTip.setLoadingTip(LoadingTip.LoadStatus.empty);
            }
        }


    }

    @Override
    public void returnUpdateOrderStatusOrInfo(String s) {

    }

    /**
     * 创建订单刷新时钟
     */
    private void createTimer() {
        // Skips setup if the views are not bound.
        if (irc == null)
            return;
        // The handler sits on the main looper because the TimerTask runs on the Timer's own
        // thread, and adapter change notifications must happen on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case 1:
                        // msg.arg1 holds the adapter position. The "update_time" payload is passed
                        // with the change notification for that row.
                        mAdapter.notifyItemChanged(msg.arg1, "update_time");
                        break;
                }

            }
        };
        timer = new Timer();
        //生成定时器的任务
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {

                try {
                    if (irc == null) {
                        return;
                    }
                    RecyclerView.LayoutManager layoutManager = irc.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        // With rows 3 to 7 visible, each tick posts five messages, one per visible
                        // position.
                        int last = linearLayoutManager.findLastVisibleItemPosition();
                        for (int i = linearLayoutManager.findFirstVisibleItemPosition(); i <= last; i++) {
                            message = mHandler.obtainMessage(1);
                            message.arg1 = i;
                            mHandler.sendMessage(message);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };

        // Runs at once, then every 1000 ms, until onDestroyView cancels the timer.
        timer.schedule(timerTask, 0, 1000);
    }

    public void hideMenu() {
        ll_menu.setVisibility(View.GONE);
    }

    /**
     * 设置Menu和点击的坐标
     *
     * @param x
     * @param y
     */
    public void showMenu(String text, String url, int x, int y) {
        // Stores the text and url used by the copy button. The menu is moved up by the status-bar
        // height and then down 20 px. With y 500 and a height of 72, it lands at 448. If the
        // height lookup fails and returns -1, it lands at y + 21.
        this.text = text;
        this.url = url;
        int statusBarHeight = getToolbarHeight();
        ll_menu.setX(x);
        ll_menu.setY(y - statusBarHeight + 20);
        ll_menu.setVisibility(View.VISIBLE);

    }

    /**
     * 获取状态栏高度
     */
    public int getToolbarHeight() {
        // Reads the platform dimen "status_bar_height". The result is the status bar height in
        // pixels, not a toolbar height, and -1 when the resource does not exist.
        int result = -1;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 查询物流
     */
    public void ShowExpress(String trackingNo, String express_code) {
        // Passes the tracking number and express code as WebActivity's first two string arguments,
        // with the flag true and an empty share payload.
        WebActivity.startAction(getContext(), trackingNo, express_code, true, "");
    }

    /**
     * 获取取消订单的弹框
     *
     * @param orderNo
     */
    private void ShowOrderCancel(final String orderNo) {
        // The dialog has two actions, each added as a one-element array; only the confirm action
        // sends the cancel request.
        final LemonHelloInfo mTravelDialog = new LemonHelloInfo();
        mTravelDialog.setTitle("");
        mTravelDialog.setContent("是否取消订单？");
        mTravelDialog.setContentFontSize(16);
        mTravelDialog.setContentColor(getResources().getColor(R.color.gray_font));
        mTravelDialog.setWidth(AppConstant.dialogWidth);
        mTravelDialog.setIcon((Bitmap) null);

        mTravelDialog.addAction(new LemonHelloAction[]{
                new LemonHelloAction("我再想想", getResources().getColor(R.color.black), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView controller, LemonHelloInfo hello, LemonHelloAction button) {
                        controller.hide();
                    }
                })
        });
        mTravelDialog.addAction(new LemonHelloAction[]{
                new LemonHelloAction("确认取消", getResources().getColor(R.color.font_red), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView controller, LemonHelloInfo hello, LemonHelloAction button) {
                        orderCancel(orderNo);
                        controller.hide();
                    }
                })
        });

        mTravelDialog.show(getContext());
    }

    /**
     * 取消订单
     */
    private void orderCancel(final String orderNo) {
        // Concatenating with "" turns a null id or order number into the text "null", not a
        // missing parameter. The callback carries request code 2.
        RequestParams pairs = new RequestParams();
        pairs.put("key", "YOUR_API_KEY");
        pairs.put("userId", "" + application.getCurrentUser().getUserId());
        pairs.put("orderNo", "" + orderNo);
        pairs.put("source", "ANDROID");
        String method = ApiConfig.ServiceMethods.orderCancel;
        //获取当前Post数据
        mAbSoapUtil.post(getContext(), method, pairs, new ResponseCallback(2) {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                showShortToast("取消订单失败");
            }

            @Override
            public void onFinish() {
                // onFinish calls stopLoading, which clears isloading and ends any refresh
                // animation still running.
                stopLoading();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content, int requestCode) {
                //获取不同数据进行匹配处理
                BaseResult result = (BaseResult) JsonUtils.fromJson(content, BaseResult.class);
                System.out.println(content);
                // Only a parsed result with code 1 counts as success. The parent then reloads its
                // tabs; this list is not reloaded directly here.
                if (result != null && result.getResultCode() == 1) {
                    MyMtOrderFragment fragment = (MyMtOrderFragment) getParentFragment();
                    fragment.getTabs();
                } else {
                    showShortToast("取消订单失败");
                }
            }
        });
    }

    /**
     * 确认收货
     *
     * @param orderNo
     */
    private void showConfirmExpressWin(final String orderNo) {
        // Same dialog pattern as the cancel dialog; only the confirm action calls ConfirmExpress.
        final LemonHelloInfo mTravelDialog = new LemonHelloInfo();
        mTravelDialog.setTitle("");
        mTravelDialog.setContent("是否确认收货？");
        mTravelDialog.setContentFontSize(16);
        mTravelDialog.setContentColor(getResources().getColor(R.color.gray_font));
        mTravelDialog.setWidth(AppConstant.dialogWidth);
        mTravelDialog.setIcon((Bitmap) null);

        mTravelDialog.addAction(new LemonHelloAction[]{
                new LemonHelloAction("取消", getResources().getColor(R.color.black), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView controller, LemonHelloInfo hello, LemonHelloAction button) {
                        controller.hide();
                    }
                })
        });
        mTravelDialog.addAction(new LemonHelloAction[]{
                new LemonHelloAction("确认", getResources().getColor(R.color.font_red), new LemonHelloActionDelegate() {
                    @Override
                    public void onClick(LemonHelloView controller, LemonHelloInfo hello, LemonHelloAction button) {
                        ConfirmExpress(orderNo);
                        controller.hide();
                    }
                })
        });
        mTravelDialog.show(getContext());
    }

    /**
     * 确认收货请求
     *
     * @param orderNo
     */

    private void ConfirmExpress(String orderNo) {
        startProgressDialog("处理中...", false);
        SoapManager.getInstance(getContext());
        // This local SoapManager shadows the field, so the request below uses the local one.
        SoapManager mAbSoapUtil = SoapManager.getInstance(getContext());
        {
            RequestParams pairs = new RequestParams();
            pairs.put("key", "YOUR_API_KEY");
            pairs.put("order_no", orderNo);
            pairs.put("userId", "" + application.getCurrentUser().getUserId());
            //获取当前Post数据
            mAbSoapUtil.post(getContext(), "ConfirmExpress", pairs, new ResponseCallback(1) {
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    stopProgressDialog();
                }

                @Override
                public void onFinish() {
                    stopProgressDialog();
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, String content, int requestCode) {
                    // The progress dialog is closed in onSuccess, onFailure and onFinish, so it
                    // closes on every path.
                    stopProgressDialog();
                    //获取不同数据进行匹配处理
                    BaseResult result = (BaseResult) JsonUtils.fromJson(content, BaseResult.class);
                    // On success, posting "order_list" makes the subscription set up in initView
                    // reload this list from page 1.
                    if (result != null && result.getResultCode() == 1) {
                        showLongToast("已确认收货");
                        mRxManager.post("order_list", "");
                    } else {
                        showToastWithImg("确认收货失败。", R.drawable.icon_fail);
                    }
                }
            });

        }
    }

    @Override
    public void scrolltoTop() {
        irc.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before the view is torn down so the task stops reading irc.
        // Clearing the handler drops any queued row updates that would otherwise reach the adapter
        // after destruction.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
