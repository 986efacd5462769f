/*
 * A full-screen pager shows a list of images and videos that arrives as JSON in the intent, draws
 * page dots, and lets the user save or share the shown item. A static start method serializes the
 * list into the intent. initView parses it back, builds ImageAdapter and the dots, creates the
 * share and progress popups, and requests a short URL in the background. The download button and
 * the share panel buttons copy the promotion text, plus any short URL, to the clipboard, set
 * currentShareType and call download. FileDownloader's completion callback then saves the file to
 * the gallery and either shows a toast via viewHandler or hands the file to the share utilities.
 * currentMedia, currentShareType and short_url are shared by these steps, so currentMedia must be
 * set before download runs.
 */
package com.jp.mt.ui.common.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.codingending.popuplayout.PopupLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.reflect.TypeToken;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.ViewPagerFixed;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.SoapManager;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.BaseResult;
import com.jp.mt.util.GalleryUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.ShareUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.template.bean.ShortUrlResult;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mt.mmt.R;
import com.youth.banner.bean.BannerMediaItem;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描述：多媒体显示界面
 */
public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initView. INTENT_IMGURLS carries the media list as JSON,
     * INTENT_DOC the text copied before downloads, and INTENT_URL the long link sent for
     * shortening.
     */
    public static final String INTENT_POSITION = "position";
    public static final String INTENT_IMGURLS = "imgurls";
    public static final String INTENT_DOC = "doc";
    public static final String INTENT_URL = "url";
    /**
     * Request code passed with the storage permission request in checkPersimmions.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    /**
     * Created only when the needPostPageChangeEvent extra is 1; otherwise it stays null and no
     * page events are posted.
     */
    public RxManager mRxManager;

    @Bind(R.id.iv_back)
    ImageView iv_back;

    private ImageAdapter mAdapter;
    private LinearLayout guideGroup;
    private List<View> guideViewList = new ArrayList<>();
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Set to 1 only by the four-argument start method; any other value turns page-change posting
     * off.
     */
    private int needPostPageChangeEvent = 0;
    /**
     * Index of the shown page, updated in onPageSelected. The toolbar buttons use it to pick the
     * item to download or share.
     */
    private int currentPosition = 0;
    private SoapManager mAbSoapUtil = null;
    private String doc = "";
    private String url = "";
    /**
     * Filled asynchronously by getShortURL. Until the server answers, or if it never does,
     * copyProductDoc copies doc alone.
     */
    private String short_url = "";
    /**
     * Chosen before each download: -1 only saves the file, while 0 and 1 select the two share
     * branches in the completion callback.
     */
    private int currentShareType = -1;
    /**
     * Id returned by FileDownloader for the last started task, used by cancelDownloads to pause
     * it.
     */
    private int downloadVideoId;
    private TextView tv_progress_title;
    private TextView tv_progress;
    private DonutProgress mDonutProgress;
    /**
     * The bottom share panel and the centered progress popup are both built in initShareLayout.
     * download and showShareLayout use them, so initShareLayout must run before either.
     */
    private com.codingending.popuplayout.PopupLayout popupShareLayout;
    private com.codingending.popuplayout.PopupLayout popupProgressLayout;
    private TextView tv_share_panel_download;
    private AppApplication application;
    /**
     * The item being downloaded or shared. download, its completion callback and viewHandler all
     * read it, so onClick and showShareLayout set it first.
     */
    private BannerMediaItem currentMedia;

    /**
     * Both storage permissions are requested together, while checkPersimmions checks only the
     * write permission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages run on the UI thread. sendViewCommand(3), called from the download callback, ends
     * up here, and other what values are ignored.
     */
    Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 3) {//下载完成
                // The toast is picked by media type and by whether promotion text exists, matching
                // what copyProductDoc put on the clipboard before the download.
                if (currentMedia.getType().equals("video")) {
                    if (StringUtils.isNotEmpty(doc, true)) {
                        ToastUitl.showShort("推广文案已复制，视频已下载到手机相册");
                    } else {
                        ToastUitl.showShort("视频已下载到手机相册");
                    }
                } else {
                    if (StringUtils.isNotEmpty(doc, true)) {
                        ToastUitl.showShort("推广文案已复制，图片已下载到手机相册");
                    } else {
                        ToastUitl.showShort("图片已下载到手机相册");
                    }
                }
            }
        }
    };

    /**
     * 添加底部页面指示点
     */
    private void addGuideView(LinearLayout guideGroup, int currentPosition, ArrayList<BannerMediaItem> media) {
        // A null or empty list adds no dots. Each dot is kept in guideViewList so the page
        // listener can toggle its selected state, and the selector background draws both looks.
        if (media != null && media.size() > 0) {
            guideViewList.clear();
            for (int i = 0; i < media.size(); i++) {
                View guideView = new View(this);
                guideView.setBackgroundResource(R.drawable.selector_guide_bg);
                // Only the start page's dot is selected; for example, position 2 of 5 selects the
                // third dot.
                guideView.setSelected(i == currentPosition);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.gudieview_width), getResources().getDimensionPixelSize(R.dimen.gudieview_heigh));
                // A 10 px left margin spaces the dots, and the first dot gets it too.
                params.setMargins(10, 0, 0, 0);
                guideGroup.addView(guideView, params);
                guideViewList.add(guideView);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_image_pager;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        application = (AppApplication)getApplication();
        mAbSoapUtil = SoapManager.getInstance(this);

        //设置状态栏透明
        SetTranslanteBar();
        //和屏幕适配
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenHeight =screenHeight-40;

        //适配状态栏高度
        setPaddingSmart(this, iv_back);

        // The layout's pager is a ViewPagerFixed, used here only through the plain ViewPager API.
        ViewPager pager = (ViewPagerFixed) findViewById(R.id.pager);
        guideGroup = findViewById(R.id.guideGroup);

        //需要通知分页变化
        needPostPageChangeEvent = this.getIntent().getIntExtra("needPostPageChangeEvent", 0);
        if (needPostPageChangeEvent == 1) {
            mRxManager = new RxManager();
        }

        // Local start page from the intent, default 0. The field with the same name is set only
        // when onPageSelected fires.
        int currentPosition = getIntent().getIntExtra(INTENT_POSITION, 0);
        String jsonImgs = getIntent().getStringExtra(INTENT_IMGURLS);
        doc = getIntent().getStringExtra(INTENT_DOC);
        url = getIntent().getStringExtra(INTENT_URL);

        // Parses the JSON list written by startImagePagerActivity. If the result is null, setDatas
        // keeps its empty list, the pager shows no pages and addGuideView adds no dots.
        final ArrayList<BannerMediaItem> media = JsonUtils.fromJson(jsonImgs, new TypeToken<ArrayList<BannerMediaItem>>() {
        }.getType());
        mAdapter = new ImageAdapter(this);
        mAdapter.setDatas(media);
        pager.setAdapter(mAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs the video player's back handling on every page change, the same call the
                // back key uses.
                JZVideoPlayer.backPress();
                for (int i = 0; i < guideViewList.size(); i++) {
                    guideViewList.get(i).setSelected(i == position);
                }
                // Posts the new index as a string under the "ImagePagerChange" tag so a subscriber
                // can follow the pager; for example, swiping to page 4 posts "4".
                if (needPostPageChangeEvent == 1 && mRxManager != null) {
                    mRxManager.post("ImagePagerChange", position + "");
                }

                ImagePagerActivity.this.currentPosition = position;
            }
        });
        // Jumps to the requested start page after the listener is attached, so the listener sees
        // the change.
        pager.setCurrentItem(currentPosition);
        // Dots are built from the same start position. The calls that follow create the popups
        // that download and showShareLayout need, then start the short-URL request.
        addGuideView(guideGroup, currentPosition, media);

        //分享弹窗
        initShareLayout();

        //获取短网址
        getShortURL();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_download, R.id.iv_more,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://关闭页面
                this.finish();
                break;
            case R.id.iv_download:{
                // Without the storage permission, this tap only triggers the permission request,
                // and the user has to tap again once it is granted.
                if (!checkPersimmions()) {
                    return;
                }
                // The order matters: the clipboard text and share type are set and currentMedia is
                // taken from the current page, all before download reads them.
                copyProductDoc();
                currentShareType = -1;
                currentMedia = mAdapter.getDatas().get(currentPosition);
                download();
                break;
            }
            case R.id.iv_more:
                // Opens the share panel for the current page's item; its buttons then start the
                // share-type downloads.
                showShareLayout(mAdapter.getDatas().get(currentPosition));
                break;
            default:
                break;
        }

    }

    /**
     * Returns true on API 21 and below without asking. Above that, it checks the write permission
     * and, if it is missing, requests both storage permissions and returns false.
     */
    private boolean checkPersimmions() {
        if (android.os.Build.VERSION.SDK_INT > 21) {
            if (ContextCompat.checkSelfPermission(ImagePagerActivity.this,
                    "android.permission.WRITE_EXTERNAL_STORAGE") !=
                    PackageManager.PERMISSION_GRANTED) {
                //权限还没有授予，申请权限
                ActivityCompat.requestPermissions(ImagePagerActivity.this,
                        PERMISSIONS_STORAGE,
                        REQUEST_PERMISSION_CODE);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void copyProductDoc() {
        // Does nothing unless doc has text. Example: doc "Sale" with short_url "abc" copies
        // "Sale\nabc"; if the short URL has not arrived yet, only "Sale" is copied.
        if (!StringUtils.isNotEmpty(doc, true)) return;
        String r = doc;
        if (StringUtils.isNotEmpty(short_url, true)) {
            r += "\n" + short_url;
        }
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(r);
    }

    /**
     * Reads currentMedia and currentShareType, which the caller must set first, then shows the
     * progress popup and starts one FileDownloader task for the item.
     */
    private void download() {
        if (currentMedia.getType().equals("video")) {
            // Resets the popup's title, text and ring to zero before showing it, so a previous
            // download's values don't linger.
            tv_progress_title.setText("下载视频");
        } else {
            tv_progress_title.setText("下载图片");
        }
        mDonutProgress.setText("0.00%");
        mDonutProgress.setProgress(0f);
        showDownLoadProgress();

        String downloadURL = AppConstant.imagePath;//初始保存地址
        String url_download = currentMedia.getImageUrl();
        if (currentMedia.getType().equals("video")) {
            url_download = currentMedia.getVideoUrl();
        }
        // The file keeps the URL's last path segment as its name, so .../media/a1.mp4 is saved as
        // AppConstant.imagePath + "a1.mp4". Anything after the last slash, such as a query string,
        // stays in the name.
        String[] temp_array = url_download.split("/");
        String fileName = temp_array[temp_array.length - 1];
        downloadURL += fileName;
        final String savePath = downloadURL;
        final FileDownloadListener fileDownloadListener = new FileDownloadListener() {

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Percentage as a float; for example, 512 of 2048 bytes gives 25.0. The ring
                // itself uses raw bytes with totalBytes as its max.
                float value = ((soFarBytes * 1.0f / totalBytes) * 100);
                tv_progress.setText(FormatUtil.formatFloat(value) + "%");
                mDonutProgress.setMax(totalBytes);
                mDonutProgress.setProgress((float) soFarBytes);
                mDonutProgress.setText(FormatUtil.formatFloat(value) + "%");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Closes the progress popup, then adds the saved file to the gallery before the
                // share branches run.
                popupProgressLayout.dismiss();
                GalleryUtil.saveToGallery(mContext, task.getPath(), "IMAGE");//存取到相册位置
                // Share type -1 means save only, so just the toast is shown through viewHandler.
                if (currentShareType == -1) { //表示保存到本地
                    //发送message通知主界面提示下载完成
                    sendViewCommand(3);
                } else { //分享图片或视频
                    if (currentShareType == 0) {
                        // Videos are not handed to the share utility. Instead a dialog tells the
                        // user to pick the saved video from the gallery, and its wording depends
                        // on whether promotion text was copied.
                        if (currentMedia.getType().equals("video")) {
                            if (StringUtils.isNotEmpty(doc, true)) {
                                ShareUtil.showShareDialog(ImagePagerActivity.this.mContext, "文案已复制，视频已下载，\n请前往微信打开朋友圈，\n选择相册中视频分享！");
                            } else {
                                ShareUtil.showShareDialog(ImagePagerActivity.this.mContext, "视频已下载，\n请前往微信打开朋友圈，\n选择相册中视频分享！");
                            }

                        } else {
                            // Images are shared from the saved file path, passed as both path
                            // arguments with an empty title and text, and then the save toast
                            // follows.
                            ShareUtils.shareImage(currentShareType, "", "", savePath, savePath);

                            //发送message通知主界面提示下载完成
                            sendViewCommand(3);
                        }

                    } else {
                        // Share type 1 mirrors the type 0 branch, with different dialog text for
                        // videos; images go through the same share call with type 1.
                        if (currentMedia.getType().equals("video")) {
                            if (StringUtils.isNotEmpty(doc, true)) {
                                ShareUtil.showShareDialog(ImagePagerActivity.this.mContext, "文案已复制，视频已下载，\n请前往微信，选择相册中视频分享！");
                            } else {
                                ShareUtil.showShareDialog(ImagePagerActivity.this.mContext, "视频已下载，\n请前往微信，选择相册中视频分享！");
                            }

                        } else {
                            ShareUtils.shareImage(currentShareType, "", "", savePath, savePath);

                            //发送message通知主界面提示下载完成
                            sendViewCommand(3);

                        }
                    }

                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                //下载失败逻辑处理
                popupProgressLayout.dismiss();
                // Shows the failure's message in the top message area after hiding the progress
                // popup.
                ImagePagerActivity.this.showTopMsg(e.getMessage());
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };


        // Creates a task for the chosen URL. setPath with false treats savePath as a file path
        // rather than a folder.
        BaseDownloadTask fileDownloader = FileDownloader.getImpl().create(url_download);
        fileDownloader.setPath(savePath, false);
        fileDownloader.setListener(fileDownloadListener);
        // start returns the task id, which is kept so cancelDownloads can pause this download.
        downloadVideoId = fileDownloader.start();
    }

    /*
     * UI控制可以使用Handler 发送消息，实现数据的交换。
     */
    public void sendViewCommand(int i) {
        // obtainMessage takes a Message from the pool. Only what is set, and the message is
        // handled on viewHandler's thread.
        Message msg = viewHandler.obtainMessage();
        msg.what = i;
        viewHandler.sendMessage(msg);
    }

    private void getShortURL() {
        // Skipped when no long URL was passed, which leaves short_url empty.
        if (!StringUtils.isNotEmpty(url, true)) return;
        RequestParams params = new RequestParams();
        params.put("longUrl", url);
        // The request sends the long URL, the current user's id as text and a key to the
        // "GetShortUrl" action.
        params.put("userId", application.getCurrentUser().getUserId() + "");
        params.put("key", "YOUR_API_KEY");
        mAbSoapUtil.post(this, "GetShortUrl", params, new ResponseCallback(0) {

            @Override
            public void onSuccess(int statusCode, String content, int targetApi) {
                try {
                    // Any parse failure or missing data is caught and logged, so short_url keeps
                    // its previous value.
                    BaseResult<ShortUrlResult> shortUrlResult = JsonUtils.fromJson(content, new TypeToken<BaseResult<ShortUrlResult>>() {
                    }.getType());
                    ShortUrlResult data_result = shortUrlResult.getData();
                    short_url = data_result.getShort_url();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String error_msg, Throwable errors) {


            }

        });
    }


    private void cancelDownloads() {
        // Pauses the last task started by download, identified by downloadVideoId.
        FileDownloader.getImpl().pause(downloadVideoId);
    }


    /*
     * 初始化分享按钮弹窗
     */
    private void initShareLayout() {
        View shareView = View.inflate(mContext, R.layout.layout_common_media_share_menu, null);
        popupShareLayout = com.codingending.popuplayout.PopupLayout.init(mContext, shareView);
        popupShareLayout.setUseRadius(true);
        // One listener serves every panel button. Each share button copies doc, sets
        // currentShareType (-1, 0 or 1) and downloads currentMedia, which showShareLayout set when
        // it opened the panel.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //复制文字文件同时下载视频、图片
                switch (view.getId()) {
                    case R.id.iv_download: {
                        // A missing permission returns before hide(), so the panel stays open for
                        // a retry after the grant.
                        if (!checkPersimmions()) {
                            return;
                        }
                        copyProductDoc();
                        currentShareType = -1;
                        //下载视频或图片
                        download();
                        break;
                    }
                    case R.id.iv_pyq:
                        if (!checkPersimmions()) {
                            return;
                        }
                        copyProductDoc();
                        currentShareType = 0;
                        //下载视频或图片
                        download();
                        break;
                    case R.id.iv_wechat:{
                        if (!checkPersimmions()) {
                            return;
                        }
                        copyProductDoc();
                        currentShareType = 1;
                        //下载视频或图片
                        download();
                        break;
                    }
                    default:
                        break;
                }
                // Also runs for the cancel button, which falls through to default and only hides
                // the panel.
                popupShareLayout.hide();
            }
        };
        // Kept as a field so showShareLayout can relabel it for videos or images.
        tv_share_panel_download = shareView.findViewById(R.id.iv_download);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(listener);
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(listener);
        tv_share_panel_download.setOnClickListener(listener);


        //下载进度条
        View progressView = View.inflate(ImagePagerActivity.this, R.layout.layout_progress, null);
        popupProgressLayout = com.codingending.popuplayout.PopupLayout.init(ImagePagerActivity.this, progressView);
        popupProgressLayout.setCancelable(false);
        tv_progress_title = progressView.findViewById(R.id.tv_title);
        tv_progress = progressView.findViewById(R.id.tv_proress);
        mDonutProgress = progressView.findViewById(R.id.donut_progress);

        // Closing the progress popup pauses the download through cancelDownloads.
        popupProgressLayout.setDismissListener(new com.codingending.popuplayout.PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
                cancelDownloads();
            }
        });
    }

    /**
     * Builds one page per BannerMediaItem: a video player for type "video", otherwise a zoomable
     * photo with a loading spinner.
     */
    private class ImageAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<BannerMediaItem> datas = new ArrayList<>();

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setDatas(List<BannerMediaItem> datas) {
            // A null list is ignored, keeping the empty list so getCount returns 0. The given list
            // is stored as is, so onClick reads the same items through getDatas.
            if (datas != null)
                this.datas = datas;
        }

        public List<BannerMediaItem> getDatas() {
            return datas;
        }

        @Override
        public int getCount() {
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, final int position) {
            View imageLayout = null;
            // Any type other than "video" is shown as an image.
            if (datas.get(position).getType().equals("video")) {//视频
                imageLayout = inflater.inflate(R.layout.layout_video, view, false);
                if (imageLayout != null) {
                    JZVideoPlayerStandard jzVideoPlayerStandard = imageLayout.findViewById(R.id.videoplayer);
                    // The item's image URL serves as the video's thumbnail. Both callbacks return
                    // false, so Glide still puts the result or failure on the target.
                    RequestBuilder<Drawable> requestBuilder = Glide.with(getOuter().mContext).load(datas.get(position).getImageUrl());
                    requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    });
                    requestBuilder.into(jzVideoPlayerStandard.thumbImageView);

                    jzVideoPlayerStandard.setUp(
                            datas.get(position).getVideoUrl(), 0, "");


                    jzVideoPlayerStandard.setJZVideoListener(new cn.jzvd.JZVideoListener() {
                        @Override
                        public void onSurfaceLongClick() {
                            // A long press on the video surface opens the share panel for this
                            // page's item and sets currentMedia.
                            getOuter().showShareLayout(datas.get(position));
                        }

                        @Override
                        public void onSurfaceClick() {

                        }

                        @Override
                        public void onPrepared() {

                        }
                    });
                }
            } else {
                imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
                if (imageLayout != null) {
                    final PhotoView imageView = imageLayout.findViewById(R.id.image);

                    imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                        @Override
                        public void onPhotoTap(View view, float x, float y) {
                            // A single tap on the photo closes the viewer.
                            getOuter().finish();
                        }

                        @Override
                        public void onOutsidePhotoTap() {

                        }

                    });
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            getOuter().showShareLayout(datas.get(position));
                            // Returns false, so the long press is not marked as consumed.
                            return false;
                        }
                    });


                    // The spinner is added on top of the inflated layout, which must be a
                    // FrameLayout for the cast and the centered gravity to work.
                    final ProgressBar progressBar = new ProgressBar(context);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    progressBar.setLayoutParams(params);
                    ((FrameLayout) imageLayout).addView(progressBar);

                    String loadImgUrl = datas.get(position).getImageUrl();
                    progressBar.setVisibility(View.VISIBLE);
                    // Caches both the original and transformed images on disk, and shows
                    // ic_empty_picture if loading fails.
                    RequestBuilder<Drawable> requestBuilder = ((RequestBuilder) (((RequestBuilder) Glide.with(context).load(loadImgUrl).diskCacheStrategy(DiskCacheStrategy.ALL)).error(R.drawable.ic_empty_picture)));
                    // A copy at a tenth of the size is loaded first and shown until the full image
                    // arrives.
                    requestBuilder.thumbnail(0.1f);
                    requestBuilder.listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Either outcome hides the spinner; returning false leaves setting the
                            // image or error drawable to Glide.
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    });
                    requestBuilder.into(imageView);
                }
            }

            // Adds the page at index 0 and returns the view itself as the page key, which
            // isViewFromObject compares against.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved; pages are rebuilt from datas.
            return null;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            view.removeView((View) object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Gives the inner listeners the enclosing activity for finish, showShareLayout and its
         * context.
         */
        final ImagePagerActivity getOuter() {
            return ImagePagerActivity.this;
        }
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unless the video player handles it, the back key finishes with the fade transition. The
        // event is consumed either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayer.backPress()) {
                return true;
            }
            this.finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the video player first, and the activity's default back handling runs only
        // if the player did not handle it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every video player when the screen leaves the foreground, so playback does not
        // go on behind other screens.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * 打开图片查看器
     *
     * @param imageUri
     */
    public static void startImagePagerActivity(Activity context, List<BannerMediaItem> imageUri, int position) {
        // Serializes the list to JSON for initView to parse back, and replaces the default
        // transition with fades.
        Intent im = new Intent(context, ImagePagerActivity.class);
        im.putExtra(INTENT_IMGURLS, JsonUtils.toJson(imageUri));
        im.putExtra(INTENT_POSITION, position);
        context.startActivity(im);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 打开图片查看器,翻页时发送页面切换事件
     *
     * @param context
     * @param imageUri
     */
    public static void startImagePagerActivity(Activity context, List<BannerMediaItem> imageUri, int position, int needPostPageChangeEvent) {
        Intent im = new Intent(context, ImagePagerActivity.class);
        im.putExtra(INTENT_IMGURLS, JsonUtils.toJson(imageUri));
        im.putExtra(INTENT_POSITION, position);
        // A value of 1 makes the viewer post its page index on each swipe.
        im.putExtra("needPostPageChangeEvent", needPostPageChangeEvent);
        context.startActivity(im);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * This variant also carries doc and url, which turn on the clipboard copy and the short-URL
     * request.
     */
    public static void startImagePagerActivity(Activity context, List<BannerMediaItem> imageUri, int position, String doc, String url) {
        Intent im = new Intent(context, ImagePagerActivity.class);
        im.putExtra(INTENT_IMGURLS, JsonUtils.toJson(imageUri));
        im.putExtra(INTENT_POSITION, position);
        im.putExtra(INTENT_DOC, doc);
        im.putExtra(INTENT_URL, url);
        context.startActivity(im);
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    public static void setPaddingSmart(Context context, View view) {
        // Applies from API 19 on. Only a positive fixed height grows, so MATCH_PARENT and
        // WRAP_CONTENT stay as they are. Example: a 48 px view with 8 px top padding and a 24 px
        // bar becomes 72 px tall with 32 px padding.
        if (Build.VERSION.SDK_INT >= 19) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += getStatusBarHeight(context);//增高
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar dimension by name; a result of 0 means the resource
        // was not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            final float defaultValue = 24;//取不到时以24dp作为默认状态栏高度
            // The fallback converts 24 dp to pixels with the system density, giving 72 px at
            // density 3.0.
            result = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultValue, Resources.getSystem().getDisplayMetrics());
        }
        return result;
    }

    private void showDownLoadProgress() {
        // Shows the progress popup centered; download calls this after resetting the displayed
        // values.
        popupProgressLayout.show(PopupLayout.POSITION_CENTER);
    }

    private void showShareLayout(BannerMediaItem item) {
        // Stores the item so a later share button downloads exactly this item, then relabels the
        // download button for its type.
        currentMedia = item;
        if (currentMedia.getType().equals("video")) {
            tv_share_panel_download.setText("下载视频");
        } else {
            tv_share_panel_download.setText("下载图片");
        }
        popupShareLayout.show(PopupLayout.POSITION_BOTTOM);
    }
}
