/*
 * Shows a vertically paged feed of show items, plays video items in one shared VideoView, and lets
 * the user download or share the current item. initView sets up the pager, the player, the
 * preloader and the refresh listener, then getData asks the presenter for page mStartPage.
 * returnShowListData parses the JSON reply, replaces or appends to mVideoList, marks the end once
 * the list reaches the server's row count, and advances mStartPage. A page change moves the single
 * VideoView into the selected page, logs a view, and fetches the next page when two items remain.
 * Sharing first makes sure storage permission and a short link are in place; then download saves
 * the media with FileDownloader and acts on currentShareType.
 */
package com.jp.mt.ui.main.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.codingending.popuplayout.PopupLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.bean.CommonList;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.main.adapter.Tiktok2Adapter;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.contract.ShowContract;
import com.jp.mt.ui.main.model.ShowModel;
import com.jp.mt.ui.main.presenter.ShowPresenter;
import com.jp.mt.ui.main.widget.viewpagerlayoutmanager.ViewPagerLayoutManager;
import com.jp.mt.ui.template.bean.ShortUrlResult;
import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.PlayerUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.videocache.PreloadManager;
import com.jp.mt.widget.VerticalViewPager;
import com.jp.mt.widget.controller.TikTokController;
import com.jp.mt.widget.render.RenderViewFactory;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mt.mmt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import xyz.doikki.videoplayer.player.VideoView;

public class ShowTiktokFrament extends BaseFragment<ShowPresenter, ShowModel> implements ShowContract.View, View.OnClickListener {

    /**
     * Request code sent with the storage permission request in checkPersimmions.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * True from getData until returnShowListData runs; onPageSelected skips prefetching while it
     * is set, so one page is not requested twice.
     */
    private boolean isloading = false;
    /**
     * Set by toEnd once the list holds rowCount items or an appended page comes back empty;
     * cleared only by resetLoading on pull-to-refresh.
     */
    private boolean isEnd = false;
    /**
     * True until the first reply arrives; only while it is true does getData show the loading tip
     * and returnShowListData hide it.
     */
    private boolean isfirst = true;
    @Bind(R.id.ll_top)
    LinearLayout ll_top;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;                           //下拉刷新、上拉加载
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    /**
     * Shared with Tiktok2Adapter, which is built on this list, so every change here must be
     * followed by notifyDataSetChanged.
     */
    private List<MtShow> mVideoList = new ArrayList<>();
    /**
     * Next page number to request; starts at 1 and is incremented after each non-empty reply.
     */
    private int mStartPage = 1;


    /**
     * Position of the page the player last moved to, or of the last non-video page selected;
     * onPageSelected uses it to ignore the same page, and the preloader uses it as its anchor.
     */
    private int mCurPos;
    private ViewPagerLayoutManager viewPagerLayoutManager;
    private TikTokController mController;
    private Tiktok2Adapter mTiktok2Adapter;
    private AppApplication application;
    /**
     * One VideoView serves all pages; startPlay releases it and places it into whichever page
     * becomes current.
     */
    protected VideoView mVideoView;
    private PopupLayout popupShareLayout;
    private TextView tv_share_panel_download;
    private PopupLayout popupProgressLayout;
    private TextView tv_progress;
    private TextView tv_progress_title;
    private DonutProgress mDonutProgress;

    @Bind(R.id.vvp)
    VerticalViewPager mViewPager;

    /**
     * List type sent to the presenter with every page request; it stays 0 here.
     */
    private int dataType = 0;

    private SoapManager mAbSoapUtil = null;
    /**
     * Set only by the pull-to-refresh callback; tells returnShowListData to replace the list
     * instead of appending to it, and to finish the refresh animation.
     */
    private boolean isRefresh = false;

    /**
     * Item the share panel was opened for; the short-link callback, download and the
     * download-finished toast all read it.
     */
    private MtShow currentMedia;
    /**
     * Chosen share target: 0 and 1 for the two share icons, -1 for a plain download.
     */
    private int currentShareType = -1;

    private PreloadManager mPreloadManager;

    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    /**
     * Bound to the thread that creates the fragment, so sendViewCommand can post UI work there.
     * Only what == 3 is handled: a download-finished toast whose text depends on whether
     * currentMedia is a video ("V").
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                if (currentMedia.getView_type().equals("V")) {
                    ToastUitl.showShort("视频已下载到手机相册");
                } else
                    ToastUitl.showShort("图片已下载到手机相册");
            }
        }
    };

    /**
     * Reports one view of the item with the given id through the AddShowViewLogs SOAP call;
     * success is ignored, and a failure only shows a toast.
     */
    private void addShowLogs(int id) {
        RequestParams paramsNote = new RequestParams();
        paramsNote.put("id", "" + id);
        paramsNote.put("key", "YOUR_API_KEY");
        paramsNote.put("userId", "" + application.getCurrentUser().getUserId());
        mAbSoapUtil.request(getContext(), "AddShowViewLogs", paramsNote,
                new ResponseCallback(0) {
                    @Override
                    public void onSuccess(int code, String content, int type) {
                    }

                    @Override
                    public void onFailure(int code, String error, Throwable errorMsg) {
                        showShortToast(R.string.login_wx_fail);
                    }
                });
    }



    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.show_tiktok_frament;
    }

    /**
     * Returns true when storage writes may go ahead. Above API 21 it checks
     * WRITE_EXTERNAL_STORAGE; if that is not granted, it starts the permission request and returns
     * false, so the caller must stop and the user must try again after granting. On API 21 and
     * below it always returns true.
     */
    private boolean checkPersimmions() {
        int permissionCheck = 0;

        if (Build.VERSION.SDK_INT > 21) {
            permissionCheck = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    protected void initView() {
        // The application, the SOAP client and the preload manager must be set before getData and
        // the page listeners run, because both use them.
        application = (AppApplication) getActivity().getApplication();
        mAbSoapUtil = SoapManager.getInstance(getContext());
        initViewPager();
        initVideoView();
        mPreloadManager = PreloadManager.getInstance(getContext());

        // Auto load-more is off; further pages come from the near-end check in onPageSelected
        // instead of the refresh layout.
        refreshLayout.setEnableAutoLoadMore(false);
        //刷新控件回调
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh starts again from page 1, and the reply replaces the whole list.
                isRefresh = true;
                resetLoading();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });

        mRxManager.on(AppConstant.RELOAD_SHOW_LIST, new Action1<Object>() {
            @Override
            public void call(Object obj) {
            }
        });
        // Pauses playback whenever "stop_video" is posted on the RxManager bus.
        mRxManager.on("stop_video", new Action1<Object>() {
            @Override
            public void call(Object obj) {
                pauseVideo();
            }
        });

        // The share and progress popups must exist before any item calls showShareLayout.
        initShareLayout();
        mStartPage = 1;
        getData();
    }

    private void initViewPager() {
        // Keeps up to four pages on each side as live children, so startPlay can find a page's
        // view among the pager's children.
        mViewPager.setOffscreenPageLimit(4);
        mTiktok2Adapter = new Tiktok2Adapter(mVideoList,this,getContext());
        mViewPager.setAdapter(mTiktok2Adapter);
        mViewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // True when the drag moves toward a lower position; it is passed to the preloader
            // together with mCurPos.
            private boolean mIsReverseScroll;
            // Page that was current when the drag began; the direction check compares against it.
            private int mCurItem;
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    mCurItem = mViewPager.getCurrentItem();
                }

                // Preloading runs only while the pager is idle, and is paused during any drag or
                // settle.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    mPreloadManager.resumePreload(mCurPos, mIsReverseScroll);
                } else {
                    mPreloadManager.pausePreload(mCurPos, mIsReverseScroll);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Example: dragging back from page 5 reports position 4, and 4 < 5 sets
                // mIsReverseScroll to true.
                if (position == mCurItem) {
                    return;
                }
                mIsReverseScroll = position < mCurItem;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Pull-to-refresh is allowed only on the first page, so a downward swipe elsewhere
                // pages back instead of refreshing.
                if (position == 0) {
                    refreshLayout.setEnableRefresh(true);
                } else {
                    refreshLayout.setEnableRefresh(false);
                }
                // Selecting the page that is already current does nothing, so there is no
                // duplicate log and no restart.
                if (position == mCurPos) return;

                // Video items ("V") move the player here. For other items playback pauses and
                // mCurPos is set directly, because startPlay does not run for them.
                if (mVideoList.get(position).getView_type().equals("V"))
                    startPlay(position);
                else {
                    pauseVideo();
                    mCurPos = position;
                }
                //增加统计
                addShowLogs(mVideoList.get(position).getId());
                //如果不是最后一页，当刚好显示完下面2条数据时，加载下一页数据
                if (!isEnd) {
                    if (!isloading) {
                        // Prefetch trigger: with 10 items loaded, selecting position 8 leaves
                        // exactly 2, so the next page is requested; isloading and isEnd block
                        // repeat requests and requests past the end.
                        if ((mVideoList.size() - position) == 2) {
                            getData();
                        }
                    }
                }
                // ll_top, which jumps back to the first item, is hidden on the first page.
                if (position == 0)
                    ll_top.setVisibility(View.GONE);
                else
                    ll_top.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initVideoView() {
        mVideoView = new VideoView(getContext());
        mVideoView.setLooping(true);

        mVideoView.setRenderViewFactory(RenderViewFactory.create());

        //设置控制器，如需定制可继承BaseVideoController
        mController = new TikTokController(getContext());
        mVideoView.setVideoController(mController);
    }

    /**
     * Jumps to position 0 and, for a video, starts it in a post, so the pager has laid out page 0
     * before startPlay searches its children. It needs mVideoList to be non-empty.
     */
    private void playFirstVideo() {
        mViewPager.setCurrentItem(0);

        if (mVideoList.get(0).getView_type().equals("V")) {
            //延迟加载
            mViewPager.post(new Runnable() {
                @Override
                public void run() {
                    startPlay(0);
                }
            });
        }
    }

    private void pauseVideo() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    /**
     * Requests page mStartPage, so callers set mStartPage first; the reply arrives in
     * returnShowListData.
     */
    private void getData() {
        isloading = true;
        mPresenter.GetShowList(getContext(),mStartPage, application.getCurrentUser().getUserId(),dataType);
        //正在加载第一页时,显示加载动画
        if (isfirst) {
            showLoading("");
        }
    }

    private void resetLoading() {
        isEnd = false;
        mStartPage = 1;
    }

    /**
     * Refreshes the adapter from the current contents of mVideoList.
     */
    public void addData(View view) {
        mTiktok2Adapter.notifyDataSetChanged();
    }

    /**
     * Looks for the child whose ViewHolder tag matches position; if that page is not laid out,
     * nothing plays and mCurPos stays the same. On a match it releases and reconfigures the
     * player, takes the play URL for media_url from the preload manager, adds the page's
     * TikTokView to the controller, places the VideoView in the page and starts it.
     */
    private void startPlay(int position) {
        int count = mViewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = mViewPager.getChildAt(i);
            Tiktok2Adapter.ViewHolder viewHolder = (Tiktok2Adapter.ViewHolder) itemView.getTag();
            if (viewHolder.mPosition == position) {
                mVideoView.release();
                PlayerUtil.setupPlayer(mVideoView);
                MtShow show = mVideoList.get(position);
                String videoUrl = mPreloadManager.getPlayUrl(show.getMedia_url());
                xyz.doikki.videoplayer.util.L.i("startPlay: " + "position: " + position + "  url: " + videoUrl);
                mVideoView.setUrl(videoUrl);
                mController.addControlComponent(viewHolder.mTikTokView, true);
                // Index 0 puts the video underneath the container's other children.
                viewHolder.mPlayerContainer.addView(mVideoView, 0);
                mVideoView.start();
                mCurPos = position;
                break;
            }
        }

    }

    @Override
    public void showLoading(String title) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        // loadedTip is null after unbind, so a reply that arrives late must not touch it.
        if (loadedTip != null) loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    @OnClick(R.id.ll_top)
    public void onClick(View view) {
        // Bound by @OnClick through the view binder; only ll_top is handled, and it returns to the
        // first item.
        if (view.getId() == R.id.ll_top) {
            playFirstVideo();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Pauses when the fragment is hidden; onPause and setUserVisibleHint pause in the same
        // way, so nothing keeps playing off-screen.
        if (hidden) {
            pauseVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    /**
     * Posts a message with the given what code to viewHandler, so download callbacks can ask for
     * UI feedback.
     */
    public void sendViewCommand(int what) {
        Message m = viewHandler.obtainMessage();
        m.what = what;
        viewHandler.sendMessage(m);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("====setUserVisibleHint:" + isVisibleToUser);

        if (!isVisibleToUser) {
            pauseVideo();
        }
    }

    private void toEnd() {
        isEnd = true;
    }

    @Override
    public void returnShowListData(String result) {
        // Cleared first, so a later page selection can prefetch again even if this reply is
        // rejected.
        isloading = false;
        if (isfirst) {
            stopLoading();
        }
        isfirst = false;

        // If the views are already unbound, it stops here, after the loading flags have been
        // reset.
        if (refreshLayout == null)
            return;

        if (isRefresh)
            refreshLayout.finishRefresh();

        BaseResult<CommonList<MtShow>> listData = (BaseResult<CommonList<MtShow>>) JsonUtils.fromJson(result, new TypeToken<BaseResult<CommonList<MtShow>>>() {
        }.getType());
        // A result code below 1, or a null list, leaves mVideoList unchanged; isRefresh is still
        // cleared at the end.
        if (listData.getResultCode() >= 1) {
            int rowcount = listData.getData().getRowCount();
            if (listData.getData().getList() != null) {
                // Refresh replaces the list. Example: rowCount 25 with 10 items returned gives
                // size 10 < 25, so isEnd stays false, the first item plays and mStartPage goes
                // from 1 to 2.
                if (isRefresh) {
                    mVideoList.clear();
                    mVideoList.addAll(listData.getData().getList());
                    if (mVideoList.size() > 0) {
                        if (mVideoList.size() >= rowcount)
                            toEnd();
                        mTiktok2Adapter.notifyDataSetChanged();
                        // Only page 1 plays automatically; later pages are appended without moving
                        // the pager.
                        if (mStartPage == 1) {
                            playFirstVideo();
                        }
                        mStartPage++;
                    } else {
                        mTiktok2Adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty appended page marks the end instead of advancing. Example: after 20
                    // of 25 items, a page of 5 makes the size 25 ≥ 25, so toEnd runs and
                    // prefetching stops.
                    if (listData.getData().getList().size() > 0) {
                        mVideoList.addAll(listData.getData().getList());
                        if (mVideoList.size() >= rowcount)
                            toEnd();
                        mTiktok2Adapter.notifyDataSetChanged();
                        if (mStartPage == 1) {
                            playFirstVideo();
                        }
                        mStartPage++;
                    } else {
                        toEnd();
                    }
                }
            }
        }

        // Reset so that prefetched pages append.
        isRefresh = false;

    }

    /**
     * Stops if storage permission must be requested first. Otherwise it labels the download button
     * for a video or an image, then shows the panel at once when the item has no sale URL or
     * already has a short link; in the other case getShortURL fetches the link and opens the panel
     * on success.
     */
    public void showShareLayout(MtShow show) {
        if (!checkPersimmions()) {
            return;
        }

        currentMedia = show;

        if (currentMedia.getView_type().equals("V"))
            tv_share_panel_download.setText("下载视频");
        else
            tv_share_panel_download.setText("下载图片");

        if (StringUtils.isEmpty(currentMedia.getSale_url(), true)) {
            popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
        } else {
            if (!StringUtils.isEmpty(currentMedia.getShort_url(), true)) {
                popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
            } else {
                getShortURL(currentMedia.getSale_url(), true);
            }
        }


    }

    /**
     * Set by the most recent successful short-link reply.
     */
    private boolean canShare = false;
    private String shortUrl = "";

    /**
     * Calls GetShortUrl. On success it stores the short link on currentMedia, appends the link
     * title and the short URL to the item's content, which download later copies to the clipboard,
     * and opens the share panel. reGet only decides whether the progress dialog is shown and
     * closed; a parse error or a failure closes it without opening the panel.
     */
    private void getShortURL(String longURL, boolean reGet) {
        if (reGet) {
            startProgressDialog("正在获取分享链接...");
        }

        RequestParams paramsNote = new RequestParams();
        paramsNote.put("longUrl", longURL);
        paramsNote.put("userId", "" + application.getCurrentUser().getUserId());
        paramsNote.put("key", "YOUR_API_KEY");

        mAbSoapUtil.request(getContext(), "GetShortUrl", paramsNote,
                new ResponseCallback(0) {
                    @Override
                    public void onSuccess(int code, String content, int type) {
                        try {
                            BaseResult<ShortUrlResult> result = (BaseResult<ShortUrlResult>) JsonUtils.fromJson(content, new TypeToken<BaseResult<ShortUrlResult>>() {
                            }.getType());
                            shortUrl = result.getData().getShort_url();
                            canShare = true;
                            currentMedia.setShort_url(shortUrl);
                            // showShareLayout skips this request once short_url is set on the same
                            // item, so the link text is appended to content only once.
                            currentMedia.setContent(currentMedia.getContent() + "\r\n" + currentMedia.getMt_link_title()
                                    + shortUrl);
                            if (reGet)
                                stopProgressDialog();
                            popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (reGet)
                                stopProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(int code, String error, Throwable errorMsg) {
                        if (reGet)
                            stopProgressDialog();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Builds the two popups once. In the share menu, each of the three actions sets
     * currentShareType and calls download, while tv_cancel only hides the menu. The progress popup
     * cannot be cancelled by the user, and dismissing it pauses the running download.
     */
    private void initShareLayout() {
        View view = View.inflate(getContext(), R.layout.layout_common_media_share_menu, null);
        popupShareLayout = PopupLayout.init(getContext(), view);
        popupShareLayout.setUseRadius(true);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_pyq:
                        currentShareType = 0;
                        download();
                        break;
                    case R.id.iv_wechat:
                        currentShareType = 1;
                        download();
                        break;
                    case R.id.iv_download:
                        currentShareType = -1;
                        download();
                        break;
                    default:
                        break;
                }
                // Every click, including cancel, hides the panel.
                popupShareLayout.hide();
            }
        };
        tv_share_panel_download = (TextView) view.findViewById(R.id.iv_download);

        view.findViewById(R.id.tv_cancel).setOnClickListener(onClickListener);
        view.findViewById(R.id.iv_pyq).setOnClickListener(onClickListener);
        view.findViewById(R.id.iv_wechat).setOnClickListener(onClickListener);

        tv_share_panel_download.setOnClickListener(onClickListener);

        View viewProgress = View.inflate(getContext(), R.layout.layout_progress, null);
        popupProgressLayout = PopupLayout.init(getContext(), viewProgress);
        popupProgressLayout.setCancelable(false);
        tv_progress_title = (TextView) viewProgress.findViewById(R.id.tv_title);
        tv_progress = (TextView) viewProgress.findViewById(R.id.tv_proress);
        mDonutProgress = (DonutProgress) viewProgress.findViewById(R.id.donut_progress);
        popupProgressLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
                // Pauses downloadVideoId, the task started by the latest download call; this also
                // runs when completed or error dismiss the popup.
                cancelDownloads();
            }
        });
    }

    private void showDownLoadProgress() {
        popupProgressLayout.show(PopupLayout.POSITION_CENTER);
    }

    /**
     * Id that FileDownloader returned for the latest task; used only to pause it.
     */
    private int downloadVideoId;

    private void cancelDownloads() {
        FileDownloader.getImpl().pause(downloadVideoId);
    }

    /**
     * Copies the item's content to the clipboard, resets and shows the progress popup, then
     * downloads media_url into AppConstant.imagePath under the last path segment of the URL.
     */
    private void download() {
        if (currentMedia.getView_type().equals("V"))
            tv_progress_title.setText("下载视频");
        else
            tv_progress_title.setText("下载图片");

        ShareUtil.copyToClipboard(getContext(), currentMedia.getContent());
        mDonutProgress.setText("0.00%");
        mDonutProgress.setProgress(0);
        showDownLoadProgress();

        String imagePath = AppConstant.imagePath;
        String fileURL = currentMedia.getMedia_url();
        if (currentMedia.getView_type().equals("V"))
            fileURL = currentMedia.getMedia_url();
        // Example: a URL ending in "/media/abc.mp4" has "abc.mp4" as its last segment, so the file
        // is saved as imagePath + "abc.mp4".
        int pos = fileURL.split("/").length;
        final String fileSavePath = imagePath + fileURL.split("/")[pos - 1];

        FileDownloadListener taskDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Example: 512 of 2048 bytes gives 25.0. The ring's max is set to totalBytes, so
                // it is driven by raw byte counts, while the text shows the percentage.
                float rate = (float) soFarBytes / (float) totalBytes * 100;
                tv_progress.setText(FormatUtil.formatFloat(rate) + "%");

                mDonutProgress.setMax(totalBytes);
                mDonutProgress.setProgress(soFarBytes);
                mDonutProgress.setText(FormatUtil.formatFloat(rate) + "%");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                popupProgressLayout.dismiss();

                // The saved file is added to the gallery before the share type is handled.
                GalleryUtil.addImageToGallery(getContext(), task.getPath(), "IMAGE");
                // -1 (plain download) shows a toast through the handler. For 0 and 1, a video gets
                // a dialog telling the user to share it from the gallery, and an image is shared
                // directly from its saved path.
                if (currentShareType == -1) {
                    sendViewCommand(3);
                } else if (currentShareType == 0) {
                    if (currentMedia.getView_type().equals("V"))
                        ShareUtil.showShareDialog(getContext(),"视频已下载，\n请前往微信打开朋友圈，\n选择相册中视频分享！");
                    else
                        ShareUtils.shareMedia(currentShareType, "", "", fileSavePath, fileSavePath);
                } else {
                    if (currentMedia.getView_type().equals("V"))
                        ShareUtil.showShareDialog(getContext(),"视频已下载，\n请前往微信，选择相册中视频分享！");
                    else
                        ShareUtils.shareMedia(currentShareType, "", "", fileSavePath, fileSavePath);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                popupProgressLayout.dismiss();
                ToastUitl.showLong("错误：" + e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };

        final BaseDownloadTask task = FileDownloader.getImpl().create(fileURL);
        // false means fileSavePath is the file path itself, not a directory.
        task.setPath(fileSavePath, false);
        task.setListener(taskDownloadListener);
        // start returns the task id, which is kept for cancelDownloads.
        downloadVideoId = task.start();
    }

}
