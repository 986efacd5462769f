/*
 * Shows one configurable product list inside a host screen. A NavItem, passed as JSON in the
 * arguments or fetched by banner id, drives the sort bar, the banner carousel, the layout choice
 * and the label that is requested. getData sends mStartPage with the current label, sort and
 * location through the presenter. returnTemplateListData then either replaces the adapter contents
 * on refresh or appends them on load more, advancing the page and marking the end once the adapter
 * holds rowCount items. The isloading and changeDisplay flags are shared across these paths to
 * drop overlapping loads and to throttle sort and layout taps. Two Handlers carry view updates:
 * one toggles the back-to-top and share buttons, the other rebinds visible rows each second.
 */
package com.jp.mt.ui.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;

import com.github.johnkil.print.PrintView;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.bean.MtLocation;
import com.jp.mt.bean.Result;
import com.jp.mt.data.PreferenceUtil;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.brand.activity.BrandApplyActivity;
import com.jp.mt.ui.common.activity.ImagePagerActivity;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.activity.WebHYActivity;
import com.jp.mt.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.jp.mt.ui.common.listener.GoodsBarListener;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.widgets.GlideImageLoader;
import com.jp.mt.ui.main.activity.BannerActivity;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.MarketActivity;
import com.jp.mt.ui.main.adapter.CustomListAdapter;
import com.jp.mt.ui.main.bean.NavBanner;
import com.jp.mt.ui.main.bean.NavDisplay;
import com.jp.mt.ui.main.bean.NavDisplayManager;
import com.jp.mt.ui.main.bean.NavItem;
import com.jp.mt.ui.main.bean.NavSortField;
import com.jp.mt.ui.main.bean.ShareURL;
import com.jp.mt.ui.main.contract.CustomListContract;
import com.jp.mt.ui.main.model.CustomListModel;
import com.jp.mt.ui.main.presenter.CustomListPresenter;
import com.jp.mt.ui.main.widget.StaggeredDividerItemDecoration;
import com.jp.mt.ui.template.bean.ProductCard;
import com.jp.mt.ui.template.bean.ProductListResult;
import com.jp.mt.ui.template.bean.ShareImage;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jiguang.chat.utils.ToastUtil;
import rx.functions.Action1;

/**
 * 自定义分类列表-Frament
 */
public class CustomListFrament extends BaseFragment<CustomListPresenter, CustomListModel> implements CustomListContract.View, View.OnClickListener {
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_filter_bar)
    LinearLayout ll_filter_bar;
    @Bind(R.id.ll_bar)
    LinearLayout ll_bar;
    @Bind(R.id.tv_bar_line)
    TextView tv_bar_line;
    @Bind(R.id.ll_display_bar)
    LinearLayout ll_display_bar;
    @Bind(R.id.iv_display)
    ImageView iv_display;
    @Bind(R.id.ll_banner)
    LinearLayout ll_banner;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    /**
     * Holds the last page list received; it is also the list each new adapter is constructed with
     * in setDisplay(int, boolean).
     */
    private List<ProductCard> datas = new ArrayList<>();
    private CustomListAdapter mAdapter;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Next page to request: 1 after resetLoading, and incremented once for each non-null page
     * list, even an empty one.
     */
    private int mStartPage = 1;
    /**
     * Set by getData and cleared when a result or error arrives, so a second load requested
     * meanwhile is dropped rather than queued.
     */
    private boolean isloading = false;
    /**
     * Set by toEnd once the adapter holds rowCount items or a load-more page is empty; the endless
     * scroll listener checks it before asking for more.
     */
    private boolean isEnd = false;
    private boolean isfirst = true;
    /**
     * Tab position from the arguments, -1 when absent; 0 makes pull-to-refresh post REFRESH_INDEX
     * instead of reloading this list itself.
     */
    private int index = -1;
    /**
     * Layout type: 1 and 3 use the linear manager, 2 the two-column grid. It stays 1 when the
     * NavItem lists no display options.
     */
    private int display = 1;
    /**
     * This fragment, kept for anonymous listeners, where this would name the listener object.
     */
    private CustomListFrament that;

    private String nav_label = "";
    private String sort_field = "";
    private String sort_order = "";
    private String str_order = "";
    private EndlessRecyclerOnScrollListener endlessScrollListener;
    private GoodsBarListener onItemClickListener;
    private LinearLayoutManager mLinearLayoutManager;
    private StaggeredDividerItemDecoration mStaggeredDividerItemDecoration;
    private List<NavSortField> listSortField;
    private NavItem navItem;
    private SoapManager mAbSoapUtil = null;
    private AppApplication application;
    private com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog mTipLoadDialog;
    /**
     * Set when a sort or layout tap starts a reload and cleared in returnTemplateListData or
     * showErrorTip. While it is set, further taps only show a toast.
     */
    private boolean changeDisplay = false;

    private int colorRed = 0;
    private int colorGray = 0;
    private Timer timer;
    private Message message;
    private Handler mHandler;

    /**
     * Runs commands from sendViewCommand: 0 shows back-to-top and hides share, 1 does the reverse.
     * Share is touched only when need_share is 1. It returns early while the views are unbound or
     * before any NavItem is set.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;//定义一个Message数据，用于刷新界面元素
            if (ll_top == null || navItem == null) return;
            switch (what) {
                case 0://显示回到顶部按钮
                    if (navItem.getNeed_share() == 1) {
                        ll_share.setVisibility(View.GONE);
                    }
                    ll_top.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    if (navItem.getNeed_share() == 1) {
                        ll_share.setVisibility(View.VISIBLE);
                    }
                    ll_top.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Starts a repeating task, first run at once and then every 1000 ms, that posts one message
     * per visible row to a main-looper Handler. That Handler rebinds the row with the
     * "update_time" payload. For example, with rows 3 to 6 on screen, four partial rebinds happen
     * each second. Without a bound irc no timer is created.
     */
    private void createTimer() {
        if (irc == null) return;
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        mAdapter.notifyItemChanged(msg.arg1, "update_time");
                        break;
                }
            }
        };
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Any exception is caught and printed, because an uncaught one would end the
                // Timer's thread and stop all later ticks.
                try {
                    // The task runs on the Timer's own thread, so the views may have been unbound
                    // since the timer started.
                    if (irc == null) return;
                    // 获得第一个和最后一个可视item的位置，也就是此刻屏幕上显示出来的第一个和最后一个viewItem的实例对象的位置
                    RecyclerView.LayoutManager layoutManager = irc.getLayoutManager();
                    int firstVisibleItem = 0, lastVisibleItem = 0;
                    // GridLayoutManager extends LinearLayoutManager, so both layouts chosen in
                    // setDisplay(int, boolean) pass this check.
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        lastVisibleItem = linearManager.findLastVisibleItemPosition();
                        firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                            message = mHandler.obtainMessage(1);//消息集合句柄，调用mHandler.obtainMessage
                            message.arg1 = i;
                            mHandler.sendMessage(message);//通知更新界面
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The timer keeps running until onDetach cancels it.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Loads the NavItem for a banner id when none came in the arguments; on success the parsed
     * list goes to showData, which runs the same setup initView runs for a passed NavItem. A
     * failed request only shows a toast. Parse errors, including a response with no data, are
     * caught and printed, so no list setup happens.
     */
    private void getBannerData(String bannerId) {
        RequestParams params = new RequestParams();
        params.put("source", "ANDROID");
        params.put("key", "YOUR_API_KEY");
        params.put("userId", "" + application.getCurrentUser().getUserId());
        params.put("bannerId", "" + bannerId);
        mAbSoapUtil.post(getContext(), "GetBannerData", params, new ResponseCallback(0) {
            @Override
            public void onFailure(int code, String msg, Throwable e) {
                showShortToast("获取菜单失败");
            }

            @Override
            public void onSuccess(int code, String response, int statusCode) {
                try {
                    System.out.println(response);
                    Type collectionType = new TypeToken<BaseResult<CommonList<NavItem>>>() {
                    }.getType();
                    BaseResult result = JsonUtils.fromJson(response, collectionType);
                    if (result != null) {
                        CommonList<NavItem> data = (CommonList<NavItem>) result.getData();
                        List<NavItem> items = data.getList();
                        showData(items);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showMenu(String title, String desc, String share_img, int need_nav, int need_share, String home_frame, List<ShareImage> share_images, int version) {
    }


    /**
     * Services and colours are resolved first because both setup paths need them. With no
     * arguments it stops there, so no adapter is created. Otherwise order matters: setDisplay
     * fixes the label and layout type that setView uses to build the adapter and send the first
     * request. setRecycleViewScrollListener reads need_share from the NavItem.
     */
    @Override
    protected void initView() {
        that = this;
        application = (AppApplication) (getActivity().getApplication());
        colorRed = getResources().getColor(R.color.peach_font);
        colorGray = getResources().getColor(R.color.gray_font_light);
        mAbSoapUtil = SoapManager.getInstance(getContext());
        mTipLoadDialog = new com.xiaokun.dialogtiplib.dialog_tip.TipLoadDialog(getContext());
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        index = bundle.getInt("index", -1);
        String data = bundle.getString("navItem");
        navItem = JsonUtils.fromJson(data, NavItem.class);
        if (navItem != null) {
            setDisplay();
            setFilter();
            setBanner();
            setView();
            setRecycleViewScrollListener();
        } else {
            String bannerId = bundle.getString("bannerId");
            getBannerData(bannerId);
        }
    }

    /**
     * Stops the per-second row refresh; without this the Timer thread would keep posting rebinds
     * after the fragment leaves its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Releases every JZVideoPlayer video when the fragment pauses, so playback does not go on off
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.custom_list_frament;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    /**
     * Uses only the first NavItem of the list; a null or empty list leaves the fragment without
     * setup.
     */
    private void showData(List<NavItem> navItems) {
        if (navItems == null || navItems.size() <= 0) return;
        navItem = navItems.get(0);
        setDisplay();
        setFilter();
        setBanner();
        setView();
        setRecycleViewScrollListener();
    }

    @Override
    public void reload() {
    }

    /**
     * Wires the back-to-top and share buttons and hides back-to-top until the list scrolls. Share
     * is made visible only when need_share is 1. Its click goes to the parent IndexFragment when
     * the host is MainActivity, and otherwise treats the host as a BannerActivity.
     */
    private void setRecycleViewScrollListener() {
        ll_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to the top also sends command 1, so back-to-top hides and share returns
                // without waiting for a scroll-state change.
                irc.scrollToPosition(0);
                sendViewCommand(1);
            }
        });
        if (navItem.getNeed_share() == 1) {
            ll_share.setVisibility(View.VISIBLE);
            ll_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof MainActivity) {
                        IndexFragment indexFragment = (IndexFragment) that.getParentFragment();
                        indexFragment.showShareLayout(navItem.getShare_url(), navItem.getShare_title(), navItem.getShare_desc(), navItem.getShare_title_circle());
                    } else {
                        BannerActivity bannerActivity = (BannerActivity) activity;
                        bannerActivity.showShareLayout(navItem.getShare_url(), navItem.getShare_title(), navItem.getShare_desc(), navItem.getShare_title_circle());
                    }
                }
            });
        }
        ll_top.setVisibility(View.GONE);
        irc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获得第一个可见的位置
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast above holds for both the linear and the grid manager. On every
                // scroll-state change the buttons are re-evaluated: item 0 visible hides
                // back-to-top, anything else shows it.
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (firstPosition == 0) {
                    sendViewCommand(1);
                } else {
                    sendViewCommand(0);
                }
            }
        });
    }

    /**
     * 发送消息
     *
     * @param command
     */
    public void sendViewCommand(int command) {
        // Posting to viewHandler instead of changing visibility here means the update runs on the
        // thread viewHandler belongs to, whichever thread calls this.
        Message msg = viewHandler.obtainMessage();
        msg.what = command;
        viewHandler.sendMessage(msg);//通知更新界面
    }

    /**
     * Builds the item listener, the layout managers and adapter, and the refresh and paging
     * listeners, then sends the first page request. The order must hold: setDisplay(int, boolean)
     * needs the managers from initDecoration and the item listener, resetLoading needs
     * endlessScrollListener, and getData needs mAdapter.
     */
    private void setView() {
        onItemClickListener = new GoodsBarListener() {
            @Override
            public void onAddShoppingCart(int goodId, int index, ImageView ivcover) {
                // Only an IndexFragment parent holds the cart the goods fly to; BannerActivity
                // hosts this list with no parent.
                if (that.getParentFragment() instanceof IndexFragment) {
                    IndexFragment indexFragment = (IndexFragment) that.getParentFragment();
                    indexFragment.addShoppingCartView(ivcover, goodId);
                }
            }

            // status 1 means the preview reminder is already set, so the tap cancels it; any other
            // status adds one with key as remain_time. On success the tip shows for 3000 ms after
            // adding or 2000 ms after cancelling, and preview_remind_status becomes 1 or 0. Only
            // that row is rebound, with the "change_preview_remind" payload. A result code other
            // than 1 shows its description as a toast.
            @Override
            public void onRemindButtonClick(int position, int status, String key) {
                boolean isSet = status == 1 ? false : true;
                if (isSet) {
                    RequestParams params = new RequestParams();
                    params.put("source", "ANDROID");
                    params.put("key", "YOUR_API_KEY");
                    params.put("userId", "" + application.getCurrentUser().getUserId());
                    params.put("remain_type", "preview");
                    params.put("goods_id", "" + mAdapter.get(position).getGoods_id());
                    params.put("remain_time", key);
                    mAbSoapUtil.post(getContext(), "AddRemind", params, new ResponseCallback(0) {
                        @Override
                        public void onFailure(int code, String msg, Throwable e) {
                            showShortToast("设置失败");
                        }

                        @Override
                        public void onSuccess(int code, String response, int statusCode) {
                            try {
                                Type collectionType = new TypeToken<BaseResult<Result>>() {
                                }.getType();
                                BaseResult result = JsonUtils.fromJson(response, collectionType);
                                if (result != null) {
                                    if (result.getResultCode() == 1) {
                                        mTipLoadDialog.setNoShadowTheme();
                                        mTipLoadDialog.setMsgAndType(result.getResultDesc(), 2);
                                        mTipLoadDialog.setTipTime(3000);
                                        mTipLoadDialog.show();
                                        mAdapter.getData().get(position).setPreview_remind_status(1);
                                        mAdapter.notifyItemChanged(position, "change_preview_remind");
                                    } else {
                                        ToastUtil.shortToast(getContext(), result.getResultDesc());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    RequestParams params = new RequestParams();
                    params.put("source", "ANDROID");
                    params.put("key", "YOUR_API_KEY");
                    params.put("userId", "" + application.getCurrentUser().getUserId());
                    params.put("remain_type", "preview");
                    params.put("goods_id", "" + mAdapter.get(position).getGoods_id());
                    mAbSoapUtil.post(getContext(), "CancelRemind", params, new ResponseCallback(0) {
                        @Override
                        public void onFailure(int code, String msg, Throwable e) {
                            showShortToast("设置失败");
                        }

                        @Override
                        public void onSuccess(int code, String response, int statusCode) {
                            try {
                                Type collectionType = new TypeToken<BaseResult<Result>>() {
                                }.getType();
                                BaseResult result = JsonUtils.fromJson(response, collectionType);
                                if (result != null) {
                                    if (result.getResultCode() == 1) {
                                        mTipLoadDialog.setNoShadowTheme();
                                        mTipLoadDialog.setMsgAndType(result.getResultDesc(), 2);
                                        mTipLoadDialog.setTipTime(2000);
                                        mTipLoadDialog.show();
                                        mAdapter.getData().get(position).setPreview_remind_status(0);
                                        mAdapter.notifyItemChanged(position,"change_preview_remind");
                                    } else {
                                        ToastUtil.shortToast(getContext(), result.getResultDesc());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        };
        // Both managers must exist before setDisplay(int, boolean) hands one to irc.
        initDecoration();//初始化布局管理器
        // Builds the adapter for the current display without loading; the first load is sent
        // further down, once the paging listener exists.
        setDisplay(display, false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // This callback only logs; the next page is requested by endlessScrollListener,
                // and its result ends this footer through finishLoadMore.
                System.out.println("==========手动加载更多==============");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // On the tab at index 0 the refresh is handed to whoever listens for
                // REFRESH_INDEX. Other tabs reload from page 1 with the refresh flag set, so the
                // result replaces the list.
                if (index == 0) {
                    mRxManager.post(AppConstant.REFRESH_INDEX, "");
                } else {
                    mAdapter.getPageBean().setRefresh(true);
                    resetLoading();
                    getData();
                }
            }
        });
        // The currentPage argument is ignored because getData always sends mStartPage; isEnd stops
        // further requests after toEnd.
        endlessScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (isEnd) return;
                System.out.println("==========自动加载更多==============" + currentPage);
                mAdapter.getPageBean().setRefresh(false);//自动加载下一页
                getData();
            }
        };
        irc.addOnScrollListener(endlessScrollListener);
        //添加第一次自动刷新数据
        mAdapter.getPageBean().setRefresh(true);
        // Starting at page 1 with the refresh flag set makes the first result replace the adapter
        // contents and lets showLoading show the full-page tip.
        resetLoading();
        getData();

        mRxManager.on(AppConstant.NEW_PRODUCT_COUNT_CHANGE, new Action1<String>() {
            @Override
            public void call(String res) {

            }
        });
    }

    /**
     * Drops the call while a request is pending. Otherwise it marks one pending and asks the
     * presenter for page mStartPage with the current label, sort field and order. The location is
     * sent as JSON when the application holds one, else as an empty string.
     */
    private void getData() {
        if (isloading) return;
        isloading = true;
        showLoading(getString(R.string.loading));
        String strLocation = "";
        MtLocation locationInfo = application.mtLocation;
        if (locationInfo != null) {
            strLocation = JsonUtils.toJson(locationInfo);
        }
        mPresenter.getTemplateListDataRequest(getContext(), mStartPage, application.getCurrentUser().getUserId(), nav_label, sort_field, sort_order, strLocation);
    }

    /**
     * Both managers are created once and reused; setDisplay(int, boolean) swaps between them when
     * the layout type changes.
     */
    private void initDecoration() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mGridLayoutManager = new GridLayoutManager(getContext(), 2);
    }

    /**
     * Prepares a load from page 1: resets the scroll listener's paging state, clears isEnd and
     * lets the refresh layout load more again after a no-more-data state.
     */
    private void resetLoading() {
        endlessScrollListener.reset(0, true);
        isEnd = false;
        mStartPage = 1;
        refreshLayout.resetNoMoreData();
    }

    /**
     * Marks the list complete: endless loading stops, and the footer shows its no-more-data state
     * until resetLoading.
     */
    private void toEnd() {
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
        System.out.println("==========到底了==============");
    }

    /**
     * Flags are cleared before the unbound-view check, so later requests are not blocked after the
     * views go away. The refresh flag set before the request decides both which indicator to
     * finish and whether the page replaces or extends the list. Example with rowCount 25 and pages
     * of 10: the refresh shows 10 and mStartPage becomes 2. The next page makes 20 and page 3. The
     * third makes 25, reaches rowCount and calls toEnd.
     */
    @Override
    public void returnTemplateListData(String json) {
        isloading = false;
        changeDisplay = false;
        if (refreshLayout == null) return;
        if (mAdapter.getPageBean().isRefresh()) {
            System.out.println("==========结束刷新==============");
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        Type collectionType = new TypeToken<BaseResult<ProductListResult>>() {
        }.getType();
        BaseResult result = JsonUtils.fromJson(json, collectionType);
        // A result code below 1 shows the empty view and leaves the adapter contents and
        // mStartPage as they were.
        if (result.getResultCode() < 1) {
            //显示空数据
            ll_empty.setVisibility(View.VISIBLE);
        } else {
            ll_empty.setVisibility(View.GONE);
            //获取数据
            int rowCount = ((ProductListResult) result.getData()).getRowCount();
            datas = ((ProductListResult) result.getData()).getList();
            if (datas != null) {
                // The page advances for any non-null list, including an empty one.
                mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    mAdapter.reset(datas);
                    if (datas.size() > 0) {
                        if (mAdapter.getItemCount() >= rowCount) {
                            toEnd();
                        }
                    } else {//显示空数据
                        ll_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On load more, rows are appended. An empty page also ends paging, even when
                    // the adapter holds fewer than rowCount items.
                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        if (mAdapter.getItemCount() >= rowCount) {
                            toEnd();
                        }
                    } else {
                        toEnd();
                    }
                }
            } else {
                // A null list on refresh shows the empty view; on load more it is ignored, and
                // mStartPage is not advanced.
                if (mAdapter.getPageBean().isRefresh()) {//显示空数据
                    ll_empty.setVisibility(View.VISIBLE);
                }
            }
            isfirst = false;
        }
        System.out.println("==========结束刷新==isEnd：" + isEnd + "，mStartPage：" + mStartPage + "，isloading：" + isloading);
    }

    @Override
    public void scrolltoTop() {
        irc.smoothScrollToPosition(0);
    }

    /**
     * Only a refresh into an empty adapter shows the full-page loading tip; other loads rely on
     * the refresh layout's own header or footer. msg is not used.
     */
    @Override
    public void showLoading(String msg) {
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getData().size() <= 0) {
            if (loadedTip != null)
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    /**
     * Clears only the pending and throttle flags, so the user can retry a load or tap a sort or
     * layout option again.
     */
    @Override
    public void showErrorTip(String msg) {
        isloading = false;
        changeDisplay = false;
    }

    /**
     * Hides the loading tip and finishes whichever indicator matches the refresh flag; the null
     * check skips the refresh layout once views are unbound.
     */
    @Override
    public void stopLoading() {
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        if (refreshLayout == null) return;
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void applayDL(String dl_id) {
        BrandApplyActivity.startAction(getContext(), dl_id);
    }

    /**
     * Casts the parent without checking it, so this may only be called while the fragment sits
     * inside an IndexFragment.
     */
    public void hideMenu() {
        IndexFragment indexFragment = (IndexFragment) that.getParentFragment();
        indexFragment.hideMenu();
    }

    /**
     * Rebuilds the sort bar from the NavItem's sort fields, or hides it when there are none. Each
     * item is inflated and tagged with its field name. Its up and down arrows show only when the
     * field has more than one order; INVISIBLE rather than GONE keeps the arrow space in the
     * layout.
     */
    private void setFilter() {
        if (navItem == null) return;

        List<NavSortField> sortfields = navItem.getSort_field();
        if (sortfields == null || sortfields.size() <= 0) {
            ll_filter_bar.setVisibility(View.GONE);
            return;
        }
        ll_bar.setVisibility(View.VISIBLE);
        tv_bar_line.setVisibility(View.VISIBLE);
        ll_filter_bar.setVisibility(View.VISIBLE);
        // Removes items from any earlier call, so repeated setup does not duplicate them.
        ll_filter_bar.removeAllViews();
        for (int i = 0; i < sortfields.size(); i++) {
            final NavSortField sitem = sortfields.get(i);
            // Each field's sort state is reset whenever the bar is rebuilt.
            sitem.reset();
            final LinearLayout l_item = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tmp_filter_bar_item, null);
            l_item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            l_item.setTag(sitem.getSort_field() + "");
            PrintView pv_up = l_item.findViewById(R.id.pv_up);
            PrintView pv_down = l_item.findViewById(R.id.pv_down);
            TextView tv_title = l_item.findViewById(R.id.tv_title);
            tv_title.setText(sitem.getSort_name());
            if (sitem.getOrderCount() > 1) {
                pv_up.setVisibility(View.VISIBLE);
                pv_down.setVisibility(View.VISIBLE);
            } else {
                pv_up.setVisibility(View.INVISIBLE);
                pv_down.setVisibility(View.INVISIBLE);
            }


            ll_filter_bar.addView(l_item);

            // A tap is refused with a toast while an earlier sort or layout change is still
            // loading. Otherwise it takes this field and the order changeCurrSort returns, and
            // highlights the item. It then reloads from page 1 with the refresh flag set.
            l_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeDisplay) {
                        ToastUtil.shortToast(getContext(), "您的操作太频繁了！");
                        return;
                    }
                    changeDisplay = true;
                    sort_field = sitem.getSort_field();
                    sort_order = sitem.changeCurrSort();
                    setFilterSelect(l_item);
                    mAdapter.getPageBean().setRefresh(true);
                    resetLoading();
                    getData();
                }
            });
        }

    }

    /**
     * Grays every title and arrow in the bar, then colours the tapped item. Its title gets
     * colorRed. The up arrow turns peach_font when sort_order is "asc"; for any other value the
     * down arrow does.
     */
    private void setFilterSelect(LinearLayout l) {
        int count = ll_filter_bar.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv_title = ll_filter_bar.getChildAt(i).findViewById(R.id.tv_title);
            tv_title.setTextColor(colorGray);
            PrintView pv_up = ll_filter_bar.getChildAt(i).findViewById(R.id.pv_up);
            PrintView pv_down = ll_filter_bar.getChildAt(i).findViewById(R.id.pv_down);
            pv_up.setIconColorRes(R.color.font_gray_light);
            pv_down.setIconColorRes(R.color.font_gray_light);
        }
        PrintView pv_up = l.findViewById(R.id.pv_up);
        PrintView pv_down = l.findViewById(R.id.pv_down);
        TextView tv_title = l.findViewById(R.id.tv_title);
        tv_title.setTextColor(colorRed);
        if (sort_order.equals("asc")) {
            pv_up.setIconColorRes(R.color.peach_font);
            pv_down.setIconColorRes(R.color.font_gray_light);
        } else {
            pv_up.setIconColorRes(R.color.font_gray_light);
            pv_down.setIconColorRes(R.color.peach_font);
        }
    }

    /**
     * Shows the carousel only when the NavItem has banners. Each banner image becomes an image
     * media item, loaded through GlideImageLoader and advanced automatically every 3000 ms.
     */
    private void setBanner() {
        if (navItem == null) return;

        List<NavBanner> list_banner = navItem.getBanner();
        if (list_banner == null || list_banner.size() <= 0) {
            ll_banner.setVisibility(View.GONE);
            return;
        }

        ll_banner.setVisibility(View.VISIBLE);

        final ArrayList<com.youth.banner.bean.BannerMediaItem> images = new ArrayList<>();
        for (int i = 0; i < list_banner.size(); i++) {
            com.youth.banner.bean.BannerMediaItem mediaItem = new com.youth.banner.bean.BannerMediaItem();
            mediaItem.setImageUrl(list_banner.get(i).getBanner_image());
            mediaItem.setType("image");
            images.add(mediaItem);
        }
        banner.setImages(images).setImageLoader(new GlideImageLoader()).isAutoPlay(true).setDelayTime(3000).setBannerStyle(1).start();

        // Clicks dispatch on open_type. link opens a web page; image and video open the pager with
        // one item; app opens a goods page or another BannerActivity. market opens a market
        // screen, and classify posts the id on the "classify_product" event. A null or unmatched
        // type does nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                NavBanner bannerItem = list_banner.get(position);
                if (bannerItem.getOpen_type() == null) return;
                if (bannerItem.getOpen_type().equals("link")) {
                    // The share JSON stays empty unless need_share is 1; the label "heiying" picks
                    // WebHYActivity over WebActivity.
                    String json = "";
                    if (bannerItem.getNeed_share() == 1) {
                        ShareURL share = new ShareURL();
                        share.setShare_title(bannerItem.getShare_title());
                        share.setDesc(bannerItem.getShare_desc());
                        share.setShare_title_circle(bannerItem.getShare_title_circle());
                        share.setUrl(bannerItem.getShare_url());
                        share.setCover_image("");
                        json = JsonUtils.toJson(share);
                    }
                    if (bannerItem.getLabel() != null && bannerItem.getLabel().equals("heiying")) {
                        WebHYActivity.startAction(getActivity(), bannerItem.getUrl(), bannerItem.getTitle(), false, json);
                    } else {
                        WebActivity.startAction(getActivity(), bannerItem.getUrl(), bannerItem.getTitle(), false, json);
                    }

                } else if (bannerItem.getOpen_type().equals("image")) {
                    com.youth.banner.bean.BannerMediaItem mediaItem = new com.youth.banner.bean.BannerMediaItem();
                    mediaItem.setImageUrl(bannerItem.getUrl());
                    mediaItem.setType("image");
                    images.clear();
                    images.add(mediaItem);
                    ImagePagerActivity.startImagePagerActivity(getActivity(), images, 0);
                } else if (bannerItem.getOpen_type().equals("video")) {
                    com.youth.banner.bean.BannerMediaItem mediaItem = new com.youth.banner.bean.BannerMediaItem();
                    mediaItem.setImageUrl(bannerItem.getBanner_image());
                    mediaItem.setType("video");
                    mediaItem.setVideoUrl(bannerItem.getUrl());
                    images.clear();
                    images.add(mediaItem);
                    ImagePagerActivity.startImagePagerActivity(getActivity(), images, 0);
                } else if (bannerItem.getOpen_type().equals("app")) {
                    String url = bannerItem.getUrl();
                    if (url == null) return;
                    // url_params must parse to an id above 0; if parsing fails the catch leaves
                    // goods_id at 0 and nothing opens.
                    if (url.equals("MRGoodsInfoVC")) {
                        int goods_id = 0;
                        try {
                            goods_id = Integer.parseInt(bannerItem.getUrl_params());
                        } catch (Exception ignore) {
                        }
                        if (goods_id > 0) {
                            GoodsActivity.startAction(getContext(), goods_id);
                        }
                    } else if (url.equals("MRHomeContentVC")) {
                        // Opens a BannerActivity titled with the banner title, passing url_params
                        // through.
                        BannerActivity.startAction(getContext(), bannerItem.getTitle(), bannerItem.getUrl_params(), "");
                    }
                } else if (bannerItem.getOpen_type().equals("market")) {
                    int market_id = Integer.parseInt(bannerItem.getUrl_params());
                    MarketActivity.startAction(getContext(), market_id);
                } else if (bannerItem.getOpen_type().equals("classify")) {
                    int classify_id = Integer.parseInt(bannerItem.getUrl_params());
                    mRxManager.post("classify_product", classify_id);
                }
            }

            @Override
            public void OnBannerLongClick(int position) {
            }
        });
    }

    /**
     * Reads the label and layout options from the NavItem and picks the layout type. With several
     * options it starts from the default one; a saved index above 0 under "Shared_List_Display_"
     * plus the label then overrides it, so a saved 0 falls back to the default. The toggle is
     * shown in that case. With one option its type is used; with none, display keeps its value.
     */
    private void setDisplay() {
        if (navItem == null) return;
        nav_label = navItem.getLabel();
        listSortField = navItem.getSort_field();

        final NavDisplayManager mNavDisplayManager = new NavDisplayManager();
        mNavDisplayManager.setList(navItem.getDisplay());
        List<NavDisplay> listDisplay = mNavDisplayManager.getList();
        if (listDisplay == null || listDisplay.size() <= 0)
            return;
        if (listDisplay.size() > 1) {
            for (int i = 0; i < listDisplay.size(); i++) {
                if (listDisplay.get(i).isIs_default()) {
                    display = listDisplay.get(i).getType();
                    ImageLoaderUtils.displayBlank(getContext(), iv_display, listDisplay.get(i).getIcon());
                }
            }
            int localDisplay = PreferenceUtil.getInt2("Shared_List_Display_" + navItem.getLabel(), getContext());
            if (localDisplay > 0) {
                mNavDisplayManager.setIndex(localDisplay);
                display = mNavDisplayManager.getCurrDisplay().getType();
                ImageLoaderUtils.displayBlank(getContext(), iv_display, listDisplay.get(localDisplay).getIcon());
            }

            ll_display_bar.setVisibility(View.VISIBLE);
            ll_bar.setVisibility(View.VISIBLE);
            tv_bar_line.setVisibility(View.VISIBLE);
            iv_display.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while a change is loading only shows a toast. Otherwise the next
                    // option takes effect: new icon, a new adapter and layout reloading from page
                    // 1, and its index saved for this label.
                    if (changeDisplay) {
                        ToastUtil.shortToast(getContext(), "您的操作太频繁了！");
                        return;
                    }
                    changeDisplay = true;
                    mNavDisplayManager.changeDisplay();
                    NavDisplay mNavDisplay = mNavDisplayManager.getCurrDisplay();
                    ImageLoaderUtils.displayBlank(getContext(), iv_display, mNavDisplay.getIcon());
                    setDisplay(mNavDisplay.getType(), true);
                    PreferenceUtil.setInt("Shared_List_Display_" + navItem.getLabel(), mNavDisplayManager.getIndex(), getContext());
                }
            });
        } else {
            display = listDisplay.get(0).getType();
        }
        // The per-second row refresh is started only for layout 1 on the "rushbuy" or "preview"
        // labels.
        if (display == 1 && (navItem.getLabel().equals("rushbuy") || navItem.getLabel().equals("preview"))) {
            createTimer();
        }
    }

    /**
     * Replaces mAdapter with a new one built on datas and attaches the matching manager: 1 and 3
     * linear, 2 two-column grid; any other value keeps the current adapter. The parameter shadows
     * the display field, which this method leaves unchanged. With isLoadData the list reloads from
     * page 1.
     */
    private void setDisplay(int display, boolean isLoadData) {
        switch (display) {
            case 1:
                mAdapter = new CustomListAdapter(getContext(), datas, 1, display, onItemClickListener);
                irc.setLayoutManager(mLinearLayoutManager);
                irc.setAdapter(mAdapter);
                break;
            case 2:
                mAdapter = new CustomListAdapter(getContext(), datas, 1, display, onItemClickListener);
                irc.setLayoutManager(mGridLayoutManager);
                irc.setAdapter(mAdapter);
                break;
            case 3:
                mAdapter = new CustomListAdapter(getContext(), datas, 1, display, onItemClickListener);
                irc.setLayoutManager(mLinearLayoutManager);
                irc.setAdapter(mAdapter);
                break;
        }
        if (isLoadData) {
            resetLoading();
            getData();
        }
    }

    private void AddRemind(String type, String goods_id) {
    }
}
