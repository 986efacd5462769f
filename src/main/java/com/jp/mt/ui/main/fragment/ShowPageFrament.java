/*
 * Shows a full-page feed of media items, pages through it from the presenter, plays the video on
 * the selected page and logs each viewed item. getData asks for page mStartPage, and
 * returnShowListData, the view callback that receives the list JSON, either replaces or appends
 * the adapter's data, advances the page and calls toEnd once the adapter holds the server's row
 * count. Pull-to-refresh and the RELOAD_SHOW_LIST event reset paging to page 1 first, while the
 * endless scroll listener appends pages until isEnd is set. Sharing is separate: showShareLayout
 * sets currentMedia, which download and its listener read later, so the panel must be opened for
 * an item before any download starts.
 */
package com.jp.mt.ui.main.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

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
import com.jp.mt.ui.common.listener.EndlessRecyclerOnScrollListener;
import com.jp.mt.ui.main.adapter.ShowPageAdapter;
import com.jp.mt.ui.main.bean.MtShow;
import com.jp.mt.ui.main.contract.ShowContract;
import com.jp.mt.ui.main.model.ShowModel;
import com.jp.mt.ui.main.presenter.ShowPresenter;
import com.jp.mt.ui.main.widget.viewpagerlayoutmanager.OnViewPagerListener;
import com.jp.mt.ui.main.widget.viewpagerlayoutmanager.ViewPagerLayoutManager;
import com.jp.mt.ui.template.bean.ShortUrlResult;
import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StringUtils;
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

public class ShowPageFrament extends BaseFragment<ShowPresenter, ShowModel> implements ShowContract.View, View.OnClickListener {
    @Bind(R.id.irc)
    RecyclerView irc;
    @Bind(R.id.loadedTip)
    LoadingTip loadedTip;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Handed to the adapter at start, then reassigned in returnShowListData to the list of the
     * latest response, so it holds only the most recent page.
     */
    private List<MtShow> datas = new ArrayList<MtShow>();
    private ShowPageAdapter mAdapter;
    /**
     * Next page to request: 1 at start and after resetLoading, raised by one after each successful
     * response whose list is non-null.
     */
    private int mStartPage = 1;

    private ViewPagerLayoutManager viewPagerLayoutManager;
    private EndlessRecyclerOnScrollListener endlessScrollListener;
    private boolean isloading = false;
    /**
     * Set by toEnd and cleared by resetLoading; while true the endless scroll listener requests
     * nothing.
     */
    private boolean isEnd = false;
    private boolean isfirst = true;

    /**
     * Sent with every list request; initView sets it to 0.
     */
    private int dataType = 0;
    private AppApplication application;
    private SoapManager mAbSoapUtil = null;
    private PopupLayout popupShareLayout;
    private TextView tv_share_panel_download;
    private PopupLayout popupProgressLayout;
    private TextView tv_progress_title;
    private TextView tv_progress;
    private DonutProgress mDonutProgress;
    /**
     * Id returned by the last task.start(), which cancelDownloads uses to pause that download.
     */
    private int downloadVideoId;
    private MtShow currentMedia;
    /**
     * 1 for the iv_wechat button, 0 for iv_pyq, -1 for download only; the completed callback
     * branches on it.
     */
    private int currentShareType = -1;

    /**
     * Built on the thread that creates the fragment; message 3 from sendViewCommand shows a toast
     * whose text depends on whether currentMedia is a video ("V").
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {
                if (currentMedia.getView_type().equals("V")) {
                    ToastUitl.showShort("视频已下载到手机相册");
                } else {
                    ToastUitl.showShort("图片已下载到手机相册");
                }
            }
        }
    };

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.show_page_frament;
    }

    @Override
    protected void initView() {
        application = (AppApplication) getActivity().getApplication();
        mAbSoapUtil = SoapManager.getInstance(getContext());
        // The list starts empty, so the item-count check further down always triggers the first
        // load here.
        datas.clear();
        mAdapter = new ShowPageAdapter(getContext(), datas, this);
        // Must run before the endless listener is built, since that listener takes
        // viewPagerLayoutManager and would otherwise get null.
        setViewPagerLayoutManager();
        dataType = 0;
        irc.setAdapter(mAdapter);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marking the page bean as a refresh makes the response replace the list and
                // finish the refresh indicator rather than load-more.
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });

        // Appends pages: the refresh flag is cleared so returnShowListData adds the response to
        // the existing items.
        endlessScrollListener = new EndlessRecyclerOnScrollListener(viewPagerLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (isEnd) {
                    return;
                }
                mAdapter.getPageBean().setRefresh(false);
                getData();
            }
        };
        irc.addOnScrollListener(endlessScrollListener);

        // Only loads the first page when the adapter has nothing to show.
        if (mAdapter.getItemCount() <= 0) {
            mStartPage = 1;
            getData();
        }

        //刷新列表数据
        mRxManager.on(AppConstant.RELOAD_SHOW_LIST, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mAdapter.getPageBean().setRefresh(true);
                resetLoading();
                getData();
            }
        });

        //停止播放视频
        mRxManager.on("stop_video", new Action1<Object>() {
            @Override
            public void call(Object o) {
                JZVideoPlayer.backPress();
            }
        });

        // The share and progress popups are built here, so showShareLayout and download depend on
        // initView having run.
        initShareLayout();
    }

    /**
     * Reports the viewed item's id and the current user's id to AddShowViewLogs; a successful
     * response is ignored.
     */
    private void addShowLogs(int id) {
        RequestParams params = new RequestParams();
        params.put("id", id + "");
        params.put("key", "YOUR_API_KEY");
        params.put("userId", application.getCurrentUser().getUserId() + "");
        mAbSoapUtil.post(getContext(), "AddShowViewLogs", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String responseString, int type) {

            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                showShortToast(R.string.login_wx_fail);
            }
        });
    }

    private void setViewPagerLayoutManager() {
        viewPagerLayoutManager = new ViewPagerLayoutManager(getActivity());
        irc.setLayoutManager(viewPagerLayoutManager);
        // Each time a page settles, the video on it is started, or any playing video is stopped
        // when the page is an image, and the view is logged.
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            cn.jzvd.JZVideoListener mJZVideoListener;

            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                System.out.println("====video_position=" + position + "==" + mAdapter.getData().get(position).getMedia_url() + "");
                // The item view comes from the layout manager, so the video player is found on the
                // page that is actually shown.
                View itemView = viewPagerLayoutManager.findViewByPosition(position);
                LinearLayout ll_video = (LinearLayout) itemView.findViewById(R.id.ll_video);
                ImageView iv_image = (ImageView) itemView.findViewById(R.id.iv_image);

                if (mAdapter.getData().get(position).getView_type().equals("V")) {
                    JZVideoPlayerStandard jzVideo = itemView.findViewById(R.id.videoplayer);
                    jzVideo.startVideo();
                } else {
                    JZVideoPlayer.backPress();
                }

                //增加统计
                addShowLogs(mAdapter.getData().get(position).getId());
            }
        });
    }

    //显示分享布局
    public void showShareLayout(MtShow media) {
        // Stored before branching because getShortURL's callback and download both read
        // currentMedia rather than taking a parameter.
        currentMedia = media;
        if (currentMedia.getView_type().equals("V")) {
            tv_share_panel_download.setText("下载视频");
        } else {
            tv_share_panel_download.setText("下载图片");
        }

        // With a sale URL but no short URL yet, the panel is not shown here; getShortURL shows it
        // once the short URL arrives. Without a sale URL, or with a cached short URL, it opens at
        // once.
        if (StringUtils.isNotEmpty(currentMedia.getSale_url(), true)) {

            if (StringUtils.isNotEmpty(currentMedia.getShort_url(), true)) {
                popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
            } else {
                getShortURL(currentMedia.getSale_url(), true);
            }

        } else {
            popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
        }
    }

    private String shortUrl = "";     //返回的短路径
    private boolean canShare = false; //是否可以直接执行下载，分享。

    /**
     * Posts longUrl to GetShortUrl and, on success, caches the short URL on currentMedia so
     * reopening the panel for the same item skips the request. If parsing fails or the request
     * fails, only the progress dialog is closed and the share panel stays hidden.
     */
    private void getShortURL(String longUrl, boolean isShare) {
        //转化路径
        if (isShare) {
            startProgressDialog("正在获取分享链接...");
        }

        RequestParams params = new RequestParams();
        params.put("longUrl", longUrl);
        params.put("userId", application.getCurrentUser().getUserId() + "");
        params.put("key", "YOUR_API_KEY");
        mAbSoapUtil.post(getContext(), "GetShortUrl", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int statusCode, String responseString, int type) {
                try {
                    BaseResult<ShortUrlResult> result = JsonUtils.fromJson(responseString, new TypeToken<BaseResult<ShortUrlResult>>() {
                    }.getType());
                    // A response without a data object throws here and falls into the catch below.
                    shortUrl = result.getData().getShort_url();
                    canShare = true;

                    currentMedia.setShort_url(shortUrl);

                    // The link is appended to the text that download copies to the clipboard, e.g.
                    // content "Nice dress", title "Buy: " and short URL "x" give "Nice
                    // dress\r\nBuy: x".
                    currentMedia.setContent(currentMedia.getContent() + "\r\n" + currentMedia.getMt_link_title() + shortUrl);

                    if (isShare) {
                        stopProgressDialog();
                    }
                    popupShareLayout.show(PopupLayout.POSITION_BOTTOM);

                } catch (Exception e) {
                    e.printStackTrace();
                    if (isShare) {
                        stopProgressDialog();
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable t) {
                if (isShare) {
                    stopProgressDialog();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initShareLayout() {
        View shareView = View.inflate(getContext(), R.layout.layout_common_media_share_menu, null);
        popupShareLayout = PopupLayout.init(getContext(), shareView);
        popupShareLayout.setUseRadius(true);

        // Each share button records the share type and starts the download; tv_cancel reaches the
        // default case, so it only hides the panel.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_wechat:
                        currentShareType = 1;
                        download();
                        break;
                    case R.id.iv_pyq:
                        currentShareType = 0;
                        download();
                        break;

                    case R.id.iv_download:
                        currentShareType = -1;
                        download();
                        break;
                    default:
                        break;
                }
                popupShareLayout.hide();
            }
        };

        // The download button is also a label; showShareLayout rewrites its text for a video or an
        // image.
        tv_share_panel_download = shareView.findViewById(R.id.iv_download);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(listener);
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(listener);
        tv_share_panel_download.setOnClickListener(listener);

        //下载网络进度条视图
        View progressView = View.inflate(getContext(), R.layout.layout_progress, null);
        popupProgressLayout = PopupLayout.init(getContext(), progressView);
        popupProgressLayout.setCancelable(false);
        tv_progress_title = progressView.findViewById(R.id.tv_title);
        tv_progress = progressView.findViewById(R.id.tv_proress);
        mDonutProgress = progressView.findViewById(R.id.donut_progress);

        // Any dismissal of the progress popup pauses the tracked download, including the
        // dismissals done by the completed and error callbacks.
        popupProgressLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
                cancelDownloads();
            }
        });
    }

    private void cancelDownloads() {
        FileDownloader.getImpl().pause(downloadVideoId);
    }

    /**
     * Steps run in order: set the popup title, copy the item text (with the short link if fetched)
     * to the clipboard, reset the progress ring to zero, show the popup, then start the download.
     */
    private void download() {
        if (currentMedia.getView_type().equals("V")) {
            tv_progress_title.setText("下载视频");
        } else {
            tv_progress_title.setText("下载图片");
        }

        ShareUtil.copyToClipboard(getContext(), currentMedia.getContent());

        mDonutProgress.setText("0.00%");
        mDonutProgress.setProgress(0);
        showDownLoadProgress();
        String rootDir = AppConstant.imagePath;
        String mediaUrl = currentMedia.getMedia_url();

        if (currentMedia.getView_type().equals("V")) {
            mediaUrl = currentMedia.getMedia_url();
        }

        // The file keeps the media URL's last path segment under AppConstant.imagePath, e.g. a URL
        // ending "/b/clip.mp4" is saved as imagePath + "clip.mp4".
        String[] fileNames = mediaUrl.split("/");
        String path = rootDir + fileNames[fileNames.length - 1];

        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // The cast to float comes before the division so integer division does not
                // truncate to 0; 512 of 2048 bytes gives 25.
                float progress = (float) soFarBytes / totalBytes * 100;
                tv_progress.setText(FormatUtil.formatFloat(progress) + "%");
                // The ring's maximum is the total byte count, so the raw byte count can be set as
                // its progress.
                mDonutProgress.setMax(totalBytes);
                mDonutProgress.setProgress(soFarBytes);
                mDonutProgress.setText(FormatUtil.formatFloat(progress) + "%");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                popupProgressLayout.dismiss();
                GalleryUtil.saveToGallery(getContext(), task.getPath(), "IMAGE");

                if (currentShareType == -1) {
                    sendViewCommand(3);
                } else {

                    if (currentShareType == 0) {
                        if (currentMedia.getView_type().equals("V")) {
                            ShareUtil.showShareDialog(getContext(), "视频已下载，\n请前往微信打开朋友圈，\n选择相册中视频分享！");
                        } else {
                            ShareUtils.share(currentShareType, "", "", path, path);
                        }
                    } else {
                        if (currentMedia.getView_type().equals("V")) {
                            ShareUtil.showShareDialog(getContext(), "视频已下载，\n请前往微信，选择相册中视频分享！");
                        } else {
                            ShareUtils.share(currentShareType, "", "", path, path);
                        }
                    }
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failed download closes the popup and shows the error message in a long toast.
                popupProgressLayout.dismiss();
                ToastUitl.showLong(e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };

        BaseDownloadTask task = FileDownloader.getImpl().create(mediaUrl);
        // false marks path as the full file path rather than a directory for FileDownloader.
        task.setPath(path, false);
        task.setListener(listener);
        // The returned id is kept so a later dismissal can pause this task.
        downloadVideoId = task.start();
    }


    @Override
    @OnClick({})
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void showLoading(String title) {
        // The full-screen loading tip appears only for a refresh into an empty list, so loading
        // later pages never covers the feed.
        if (mAdapter.getPageBean().isRefresh() && mAdapter.getItemCount() <= 0) {
            if (loadedTip != null) {
                loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
            }
        }
    }

    @Override
    public void stopLoading() {
        if (loadedTip != null)
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("====onPause:");
        // Releasing all players stops playback whenever the fragment leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("====setUserVisibleHint:" + isVisibleToUser);
        // Becoming invisible in a pager stops the current video; becoming visible does not restart
        // it.
        if (!isVisibleToUser) {
            //暂停视频
            JZVideoPlayer.backPress();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        System.out.println("====onHiddenChanged:" + hidden);
        if (hidden) {
            //暂停视频
            JZVideoPlayer.backPress();
        }
    }

    /**
     * Requests page mStartPage for the current user; the reset or append decision is made later in
     * returnShowListData from the page bean's refresh flag.
     */
    private void getData() {
        showLoading(getString(R.string.loading));
        mPresenter.GetShowList(getContext(), mStartPage, application.getCurrentUser().getUserId(), dataType);
    }

    private void resetLoading() {
        // Resets the endless listener's own state and clears isEnd, so scrolling can request pages
        // again starting from page 1.
        endlessScrollListener.reset(0, true);
        isEnd = false;
        mStartPage = 1;
    }


    @Override
    public void returnShowListData(String data) {
        System.out.println("=========加载视频数据：" + mStartPage);

        // refreshLayout is null once the views are unbound, so a response that arrives after that
        // is dropped.
        if (refreshLayout == null) {
            return;
        }

        // Stops whichever indicator started this load, going by the same refresh flag that
        // getData's caller set.
        if (mAdapter.getPageBean().isRefresh()) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        //json转List数据
        BaseResult<CommonList<MtShow>> dataResult = JsonUtils.fromJson(data, new TypeToken<BaseResult<CommonList<MtShow>>>() {
        }.getType());

        // A result code below 1 leaves everything unchanged, including mStartPage, so the next
        // load asks for the same page again.
        if (dataResult.getResultCode() >= 1) {
            int allCount = dataResult.getData().getRowCount();
            datas = dataResult.getData().getList();
            //填充数据
            if (datas != null) {
                // Worked example: rowCount 25 with pages of 10 gives 10 items and page 2, then 20
                // and page 3, then 25, which reaches allCount and calls toEnd.
                mStartPage++;
                if (mAdapter.getPageBean().isRefresh()) {
                    // A refresh replaces the items; an empty refresh does not call toEnd, so
                    // scrolling can still try to load more.
                    mAdapter.reset(datas);
                    if (datas.size() > 0) {
                        if (mAdapter.getItemCount() >= allCount) {
                            toEnd();
                        }
                    }
                } else {
                    if (datas.size() > 0) {
                        mAdapter.addAll(datas);
                        System.out.println("====ad:" + mAdapter.getItemCount() + ",all:" + allCount + "");
                        if (mAdapter.getItemCount() >= allCount) {
                            toEnd();
                        }
                    } else {
                        // An empty appended page ends paging even if the adapter holds fewer items
                        // than allCount.
                        toEnd();
                    }
                }
            } else {
                mAdapter.getPageBean().isRefresh();
            }

            isfirst = false;
        }
    }


    /**
     * 所有的数据已经加载完毕
     */
    private void toEnd() {
        // isEnd stops the endless listener, and the refresh layout shows its no-more-data state.
        isEnd = true;
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    private void showDownLoadProgress() {
        popupProgressLayout.show(PopupLayout.POSITION_CENTER);
    }

    public void sendViewCommand(int what) {
        // Sending through viewHandler runs the toast on that handler's thread rather than in the
        // caller.
        Message message = this.viewHandler.obtainMessage();
        message.what = what;
        this.viewHandler.sendMessage(message);
    }
}
