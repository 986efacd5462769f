/*
 * Shows the page named by the fragment's "url" argument in a WebView and exposes a "mqApi" script
 * bridge through which the page opens native screens, copies text, launches WeChat mini programs
 * and asks for photos. initView reads the arguments, sets up the WebView, adds the platform query
 * to the address, loads it, then builds the progress and photo popups. A photo request runs from
 * APP_OpenPhoto to the bottom menu, ImagePicker, onActivityResult and checkUpload, and then to
 * UploadFiles, which the COS result listener calls again for each next file. Listener callbacks
 * post codes to MyHandler, which updates the progress ring and, on code 3, sends the collected
 * UploadFileInfo as JSON to the page's CallBack_OpenPhoto_Android. The chained calls share their
 * state through fields: current_upload_type, uploadFileInfo and listToUploadImage.
 */
package com.jp.mt.ui.common.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.OnClick;

import com.codingending.popuplayout.PopupLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.DisplayUtil;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jaydenxiao.common.commonutils.JsonUtils;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.bean.UserInfo;
import com.jp.mt.config.ApiConfig;
import com.jp.mt.cosupload.CosUploader;
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.util.FileUtil;
import com.jp.mt.util.ImageUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.ui.common.activity.WebActivity;
import com.jp.mt.ui.common.bean.OpenPhotoParam;
import com.jp.mt.ui.goods.activity.GoodsActivity;
import com.jp.mt.ui.goods.bean.UploadFileInfo;
import com.jp.mt.ui.main.activity.MainActivity;
import com.jp.mt.ui.main.activity.MarketActivity;
import com.jp.mt.ui.main.bean.NavItem;
import com.jp.mt.ui.main.fragment.IndexFragment;
import com.jp.mt.ui.me.activity.PayActivity;
import com.jp.mt.ui.me.activity.WalletGetMoneyActivity;
import com.jp.mt.ui.order.activity.OrderInfoActivity;
import com.jp.mt.ui.template.activity.TempletActivity;
import com.jp.mt.ui.template.bean.ShareImage;
import com.laojiang.imagepickers.ImagePicker;
import com.laojiang.imagepickers.data.ImagePickType;
import com.laojiang.imagepickers.data.MediaDataBean;
import com.laojiang.imagepickers.utils.GlideImagePickerDisplayer;
import com.mt.mmt.R;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

public class WebFragmentHY extends BaseFragment {

    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.wvWebView)
    WebView wvWebView;
    @Bind(R.id.pbWebView)
    ProgressBar pbWebView;
    @Bind(R.id.rl_main)
    RelativeLayout rl_main;
    @Bind(R.id.ll_share)
    LinearLayout ll_share;

    /**
     * Static, so one listener is shared by every instance of this fragment; onProgressChanged
     * calls it whenever progress reaches 100.
     */
    private static WebviewLoadingListener webviewLoadingListener;

    /**
     * Holds the "url" argument with the platform query added in initView; its host decides which
     * links stay inside this WebView.
     */
    private String url = "";

    //版本变量
    private int versionCode;
    /**
     * Set once in getVersion and returned to the page by GetAppVersionName; it stays null if the
     * package lookup fails.
     */
    private String versionName;

    private AppDatabaseHelper mSQLHelper;
    private AppApplication application;
    private UserInfo user;
    private int user_id;

    private CosXmlResultListener mCosXmlResultListener;
    private COSXMLUploadTask cosxmlUploadTask;
    private CosXmlProgressListener mCosXmlProgressListener;

    private String ext;//           .png .jpg 或者 .mp4
    private String srcPath;//       本地文件路径
    private boolean isVideo = false;//是否为视频
    private String videoPath = "";//视频路径
    private String video_JPG_Path = "";//视频封面
    private int current_upload_type = 0;//当前上传类型  0:上传图片  1:上传视频封面  2:上传视频
    private String cosPath;//服务器文件路径
    private UploadFileInfo uploadFileInfo;
    /**
     * Paths to upload, in order. UploadFiles picks the next one by counting the files already
     * uploaded, so this list must stay unchanged while an upload runs.
     */
    private List<String> listToUploadImage;


    //进度框
    private TextView tv_progress;
    private TextView tv_progress_title;
    private PopupLayout popupProgressLayout;
    private DonutProgress mDonutProgress;
    //上传进度Handler
    private MyHandler myHandler = new MyHandler(getActivity());

    private PopupLayout popupPhotoLayout;

    //文件上传需要的类对象
    private ArrayList<String> dragImages;
    /**
     * Paths picked for the current request. onActivityResult adds to it, openAlbum subtracts its
     * size from the limit and handleUploadEnd clears it.
     */
    private ArrayList<String> uploadoriginImages;

    //文件上传最大个数
    public static int IMAGE_SIZE = 9;
    public static final int FILECHOOSER_RESULTCODE = 1;
    //文件夹名称
    public static final String FILE_DIR_NAME = AppConstant.fileRootPath;
    //图片临时文件夹名称
    public static final String FILE_IMG_NAME = "mediaTemp/";

    private ViewGroup.LayoutParams layoutParams;

    @Override
    protected int getLayoutResource() {
        return R.layout.web_view_fragment;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Arguments read here are "url", "paddingTop" (default true), "timestamp" (default false)
        // and "conetentPaddingTop" (default false); "navItem" is read later in setShareView.
        url = getArguments().getString("url");
        boolean needHideTitle = getArguments().getBoolean("paddingTop", true);
        boolean needTimestamp = getArguments().getBoolean("timestamp", false);
        if (needHideTitle) {
            StatusBarUtils.setPaddingTop(getContext(), rl_main);
        }
        if (getArguments().getBoolean("conetentPaddingTop", false)) {
            setTopPaddingHeight();
        }

        // Runs before loadUrl, so versionName is already set when the page can first call
        // GetAppVersionName.
        getVersion();

        application = (AppApplication) getActivity().getApplication();
        // The user id becomes part of every upload path built in UploadFiles.
        user_id = application.getCurrentUser().getUserId();
        mSQLHelper = new AppDatabaseHelper(getContext());
        user = application.getCurrentUser();

        // 配置好wvWebView
        wvWebView.requestFocus();
        wvWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        wvWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (pbWebView != null) {
                    pbWebView.setProgress(newProgress);
                }

                // The check runs on every progress callback at or above 100, so the listener can
                // fire more than once for a page.
                if (newProgress >= 100 && webviewLoadingListener != null) {
                    webviewLoadingListener.onLoadingComplete();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        wvWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pbWebView != null) {
                    pbWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (pbWebView != null) {
                    pbWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link is compared by host with the starting address. If the hosts differ, the
                // link goes to an ACTION_VIEW intent and any failure to start an activity is
                // ignored. If the hosts match, the link is loaded here.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebFragmentHY.this.url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                    }
                } else if (wvWebView != null) {
                    wvWebView.loadUrl(url);
                }
                // Returning true in both branches stops the WebView from following links itself;
                // matching-host links are loaded again explicitly with loadUrl.
                return true;
            }
        });
        WebSettings settings = wvWebView.getSettings();
        //支持JavaScript和DOM存储
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // The page sees JavaScriptInterface as the object mqApi; only its methods marked
        // @JavascriptInterface can be called from script.
        wvWebView.addJavascriptInterface(new JavaScriptInterface(), "mqApi");

        // Adds the platform marker with the right separator: "page?id=5" becomes
        // "page?id=5&p=android" and "page" becomes "page?p=android". An empty url gets no marker.
        if (url != null && !url.equals("")) {
            if (url.indexOf("?") != -1) {
                url += "&p=android";
            } else {
                url += "?p=android";
            }
        }
        // Uses '&' because the step above has already added a query whenever url was non-empty;
        // the value is the current time in TimeUtil's HHmmsssss pattern.
        if (needTimestamp) {
            String timestamp = TimeUtil.getCurrentDate("HHmmsssss");
            url += "&timestamp=" + timestamp;
        }
        // The popups and the picked-image lists are created after this call, in initBottomMenu. A
        // photo request from the page needs them to exist.
        wvWebView.loadUrl(url);

        //进度框类
        initBottomMenu();
        //屏蔽图片长按
        setOnLongClick();
        //设置分享界面
        setShareView();

    }

    /**
     * No view ids are bound, so every click falls through to default.
     */
    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wvWebView != null) {
            wvWebView.resumeTimers();
            wvWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wvWebView != null) {
            wvWebView.onPause();
            // pauseTimers and resumeTimers act on every WebView in the process, not only this one;
            // onResume undoes what this pause does.
            wvWebView.pauseTimers();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wvWebView != null) {
            // The view is stopped, emptied and destroyed before the field is nulled; later
            // callbacks see the null and skip their work.
            wvWebView.stopLoading();
            wvWebView.removeAllViews();
            wvWebView.destroy();
            wvWebView = null;
        }

        final FragmentManager manager = getFragmentManager();
        // Committing a transaction after state is saved throws IllegalStateException, so the
        // removal is skipped in that case.
        if (manager != null && !manager.isStateSaved()) {
            final FragmentTransaction ft = manager.beginTransaction();
            if (ft != null) {
                ft.remove(this);
                ft.commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A cancelled pick returns here and leaves uploadoriginImages unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 1001 is the request code that openAlbum and openPhoto both give ImagePicker.
        // "ImageBeans" carries the picked media, and every path is added both to the running list
        // and to this batch.
        if (requestCode == 1001) {
            List<MediaDataBean> results = data.getParcelableArrayListExtra("ImageBeans");
            ArrayList<String> uploadFiles = new ArrayList<String>();
            for (int i = 0; i < results.size(); i++) {
                uploadoriginImages.add(results.get(i).getMediaPath());
                uploadFiles.add(results.get(i).getMediaPath());
            }

            checkUpload(uploadFiles);
        }
    }

    /**
     * Handles the upload codes: 4 sets the ring to arg1 out of arg2, 3 ends the upload, and -2 and
     * 1 are accepted and do nothing. The weak activity reference is stored but not read.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> reference;

        /**
         * 初始化弱引用
         */
        public MyHandler(Activity activity) {
            reference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -2:
                    break;
                case 1:
                    break;
                case 3://传输完成  展示结果
                    handleUploadEnd();
                    break;
                case 4://传输进度
                    mDonutProgress.setMax(msg.arg2);
                    mDonutProgress.setProgress(msg.arg1);
                    // The float cast keeps the division from truncating. For example arg1 2 and
                    // arg2 4 give 0.5 × 100 = 50, shown as "50%".
                    float progress = ((float) msg.arg1 / msg.arg2) * 100;
                    mDonutProgress.setText(FormatUtil.formatInt(progress) + "%");
                    break;
            }
        }
    }

    /**
     * Builds both bottom popups. The progress popup cannot be cancelled. The photo popup offers
     * camera or album, and one click listener serves both views.
     */
    private void initBottomMenu() {
        //滑动布局
        View viewProgress = View.inflate(getContext(), R.layout.layout_progress, null);
        popupProgressLayout = PopupLayout.init(getContext(), viewProgress);
        popupProgressLayout.setCancelable(false);

        tv_progress_title = (TextView) viewProgress.findViewById(R.id.tv_title);
        tv_progress_title.setText("正在上传");
        tv_progress = (TextView) viewProgress.findViewById(R.id.tv_proress);
        mDonutProgress = (DonutProgress) viewProgress.findViewById(R.id.donut_progress);

        popupProgressLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        //菜单点击事件监听
        View.OnClickListener onClickListener = view -> {
            switch (view.getId()) {
                case R.id.tv_photo://拍摄
                    // Each choice closes the menu before starting the picker; a tap on ll_main
                    // only closes it.
                    popupPhotoLayout.dismiss();
                    openPhoto();
                    break;
                case R.id.tv_image://相册
                    popupPhotoLayout.dismiss();
                    openAlbum();
                    break;
                case R.id.ll_main:
                    popupPhotoLayout.dismiss();
                    break;
            }
        };
        viewProgress.findViewById(R.id.tv_cancel_download).setOnClickListener(onClickListener);//取消按钮

        View viewAbout = View.inflate(getContext(), R.layout.layout_select_photo_image, null);
        popupPhotoLayout = PopupLayout.init(getContext(), viewAbout);
        popupPhotoLayout.setCancelable(false);
        popupPhotoLayout.setOutsideTouchable(false);
        // The popup is the screen width less 48 dp, as converted by DisplayUtil.
        popupPhotoLayout.setWidth(AppConstant.screenWidth - DisplayUtil.dip2px(48), false);
        viewAbout.findViewById(R.id.tv_photo).setOnClickListener(onClickListener);
        viewAbout.findViewById(R.id.tv_image).setOnClickListener(onClickListener);
        viewAbout.findViewById(R.id.ll_main).setOnClickListener(onClickListener);
        // Both lists are created here, so openAlbum and onActivityResult depend on initBottomMenu
        // having run.
        uploadoriginImages = new ArrayList<>();
        dragImages = new ArrayList<>();

        popupPhotoLayout.setOnCancelListener(new  DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                popupPhotoLayout.dismiss();
            }
        });
    }

    private void openAlbum() {
        // The picker may return only the room left under the limit. For example, IMAGE_SIZE 9 with
        // 2 paths already picked allows 7 more.
        int select_size = IMAGE_SIZE;
        if (uploadoriginImages != null) {
            select_size -= uploadoriginImages.size();
        }
        ImagePicker.Builder builder = new ImagePicker.Builder();
        builder = builder.pickType(ImagePickType.MUTIL);
        builder = builder.maxNum(select_size);
        builder = builder.needCamera(false);
        builder = builder.cachePath(AppConstant.mediaTempPath);
        builder = builder.displayer(new GlideImagePickerDisplayer());
        builder = builder.needVideo(false);
        builder.build().start(this, 1001, Activity.RESULT_OK);
    }

    private void openPhoto() {
        int select_size = 1;
        if (uploadoriginImages != null) {
            select_size -= uploadoriginImages.size();
        }
        ImagePicker.Builder builder = new ImagePicker.Builder();
        // Camera only; the photo returns through onActivityResult under the same code 1001 as
        // album picks.
        builder = builder.pickType(ImagePickType.ONLY_CAMERA);
        builder = builder.cachePath(AppConstant.mediaTempPath);
        builder = builder.displayer(new GlideImagePickerDisplayer());
        builder = builder.needVideo(false);
        builder.build().start(this, 1001, Activity.RESULT_OK);
    }

    // 设置一个监听获取控件的长按事件
    private void setOnLongClick() {
        wvWebView.setOnLongClickListener(v -> {
            //获取webView的触碰点,HitTestResult
            WebView.HitTestResult result = wvWebView.getHitTestResult();
            // Long presses on images or image links are consumed so the default handling never
            // sees them; any other target returns false and keeps the default.
            if (result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return true;
            }
            return false;
        });
    }

    private void setShareView() {
        // The share button stays hidden unless "navItem" holds JSON that parses to a NavItem with
        // need_share equal to 1.
        if (getArguments().getString("navItem") != null) {
            String navItemJson = getArguments().getString("navItem");
            if (navItemJson.equals("")) {
                return;
            }
            NavItem navItem = (NavItem) JsonUtils.fromJson(navItemJson, NavItem.class);
            if (navItem == null) {
                return;
            }

            if (navItem.getNeed_share() == 1) {
                ll_share.setVisibility(View.VISIBLE);
                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when the host is MainActivity. In that case the parent
                        // fragment is cast to IndexFragment, which shows the share layout with the
                        // item's share fields.
                        if (getActivity() instanceof MainActivity) {
                            IndexFragment indexFragment = (IndexFragment) getParentFragment();
                            indexFragment.showShareLayout(navItem.getShare_url(), navItem.getShare_title(), navItem.getShare_desc(), navItem.getShare_title_circle());
                        }
                    }
                });
            }
        }
    }

    /**
     * 返回内容文字距离顶部的填充
     */
    private void setTopPaddingHeight() {
        // Makes tv_tips exactly as tall as the status bar. INVISIBLE rather than GONE keeps that
        // space in the layout.
        layoutParams = tv_tips.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        tv_tips.setLayoutParams(layoutParams);
        tv_tips.setVisibility(View.INVISIBLE);
    }

    public int getStatusBarHeight() {
        return getInternalDimensionSize("status_bar_height");
    }

    /**
     * 获取内部资源大小
     */
    private int getInternalDimensionSize(String key) {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(key, "dimen", "android");
            if (resourceId > 0) {
                // The pixel size is multiplied by the system density and divided by the app
                // density. For example, 72 px with both densities at 3.0 gives 216 / 3 = 72. When
                // the resource is not found the result is 0.
                float sizeOne = getResources().getDimensionPixelSize(resourceId) * Resources.getSystem().getDisplayMetrics().density;
                float sizeTwo = getResources().getDisplayMetrics().density;
                result = Math.round(sizeOne / sizeTwo);
            }
        } catch (Resources.NotFoundException e) {
            return 0;
        }

        return result;
    }

    /**
     * 选择相册  拍照
     */
    private void showPhotoMenu() {
        // Shows the camera/album menu at the bottom; APP_OpenPhoto calls this on the UI thread.
        popupPhotoLayout.show(PopupLayout.POSITION_BOTTOM);
    }

    /**
     * 获取版本号
     */
    private void getVersion() {
        PackageManager manager = getActivity().getPackageManager();
        try {
            // Reads this app's own package entry; flags 0 requests no extra data.
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plain holder for a type string and a value string with getters and setters.
     */
    private class ClassItem {
        private String type;
        private String value;

        public ClassItem() {
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 调用本地图库，选择照片
     */
    private void choosePicture() {
        // Asks the system chooser for openable image content, with FILECHOOSER_RESULTCODE as the
        // request code.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "选择照片"), FILECHOOSER_RESULTCODE);
    }

    private void checkUpload(ArrayList<String> uploadImages) {
        // Each upload starts from an empty result: no files, and empty video and cover paths. The
        // page therefore only ever receives what this upload collected.
        uploadFileInfo = new UploadFileInfo();
        uploadFileInfo.setFiles(new ArrayList<>());
        uploadFileInfo.setVideo_path("");
        uploadFileInfo.setCover_img("");
        // isVideo is set only by checkVideo. A video upload sends the cover first (type 1), then
        // the video (type 2).
        if (isVideo) {//当前为视频
            current_upload_type = 1;//先传封面图
        } else {
            current_upload_type = 0;//非视频情况下  默认为图片
            //图片列表
            listToUploadImage = new ArrayList<>();
            for (int i = 0; i < uploadImages.size(); i++) {
                listToUploadImage.add(uploadImages.get(i));
            }
            // The ring max is set to the image count here. showProgress then resets the text to
            // "0%" and the progress to 0 but keeps this max.
            mDonutProgress.setText("0" + "/" + listToUploadImage.size());
            mDonutProgress.setMax(listToUploadImage.size());
        }

        showProgress(true);
        UploadFiles();//上传图片
    }

    /**
     * 检测是否为视频
     *
     * @param uploadImages
     */
    private void checkVideo(ArrayList<String> uploadImages, boolean isgetCamera) {
        // From the camera, the check reads uploadoriginImages and needs exactly two entries.
        // Otherwise the batch must hold exactly one entry. Only the first path is tested, by its
        // extension's MIME type; "clip.mp4" maps to "video/mp4" and counts as video.
        isVideo = false;
        if (isgetCamera) {
            uploadImages = uploadoriginImages;
            if (uploadoriginImages.size() != 2) {
                return;
            }
        } else {
            if (uploadImages.size() != 1) {
                return;
            }
        }

        String extension = MimeTypeMap.getFileExtensionFromUrl(uploadImages.get(0));
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (mimeType != null && mimeType.contains("video")) {
            videoPath = uploadImages.get(0);
            video_JPG_Path = getJPG(videoPath);
            isVideo = true;
        }
    }

    private String getJPG(String filePath) {
        // Saves a MINI_KIND frame as video_img_<millis>.jpg in the media temp folder and returns
        // that path for the cover upload.
        Bitmap bfJPG = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
        String path = FILE_DIR_NAME + "/" + FILE_IMG_NAME + "/" + String.format("video_img_%d.jpg", System.currentTimeMillis());
        ImageUtil.saveBitmap(bfJPG, path, Bitmap.CompressFormat.JPEG, true);
        return path;
    }

    /**
     * 上传文件至服务器
     */
    private void UploadFiles() {
        // Picks the source file and server path for the current type. Every server path is
        // deviceId, then user id, then "/", then a name with the current millis, such as
        // img_<millis>.png.
        if (current_upload_type == 1) {//上传视频图片封面
            srcPath = video_JPG_Path;
            ext = FileUtil.getFileExtension(srcPath);
            cosPath = ApiConfig.deviceId + user_id + "/" + String.format("video_img_%d." + ext, System.currentTimeMillis());
        } else if (current_upload_type == 2) {//上传视频
            srcPath = videoPath;
            ext = FileUtil.getFileExtension(srcPath);
            cosPath = ApiConfig.deviceId + user_id + "/" + String.format("video_%d." + ext, System.currentTimeMillis());
        } else if (current_upload_type == 0) {//当前上传类型  0:上传图片  1:上传视频封面  2:上传视频
            // The next image is the one at the position equal to the number of files already
            // uploaded. With two done, index 2 selects the third path.
            int index = uploadFileInfo.getFiles().size();
            srcPath = listToUploadImage.get(index);
            ext = FileUtil.getFileExtension(srcPath);
            cosPath = ApiConfig.deviceId + user_id + "/" + String.format("img_%d." + ext, System.currentTimeMillis());
        }

        mCosXmlProgressListener = new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long max) {
                // Byte progress is reported only for the video. For images, onSuccess posts a
                // count of finished files instead.
                if (current_upload_type == 2) {
                    sendHandlerMsg(4, (int) progress, (int) max);
                }
            }
        };

        mCosXmlResultListener = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                System.out.println("==cos=complete:" + result.accessUrl);
                // Success moves the chain forward: cover to video, video to the end, or image to
                // the next image.
                if (current_upload_type == 1) {//上传视频封面
                    uploadFileInfo.setCover_img(result.accessUrl);
                    current_upload_type = 2;//设置为上传视频类型
                    UploadFiles();//上传视频
                } else if (current_upload_type == 2) {//上传视频
                    uploadFileInfo.setVideo_path(result.accessUrl);
                    sendHandlerMsg(3, 0, 0);
                } else if (current_upload_type == 0) {//上传图片
                    ShareImage shareImage = new ShareImage(result.accessUrl, result.accessUrl);
                    uploadFileInfo.getFiles().add(shareImage);
                    int index = uploadFileInfo.getFiles().size();
                    sendHandlerMsg(4, index, listToUploadImage.size());
                    // For example, with 3 images, successes give index 1 and index 2, and each
                    // uploads the next file. Index 3 equals the size, so code 3 ends the upload.
                    if (index < listToUploadImage.size()) {
                        UploadFiles();//上传下一张
                    } else {
                        sendHandlerMsg(3, 0, 0);
                    }
                }

            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                // A failure also ends the upload with code 3, so the page still receives the files
                // collected before it.
                sendHandlerMsg(3, 0, 0);
            }
        };
        // The listeners are attached to the returned task right after it is created.
        cosxmlUploadTask = CosUploader.upload2(getContext(), ApiConfig.clientVersion, cosPath, srcPath);
        cosxmlUploadTask.setCosXmlProgressListener(mCosXmlProgressListener);
        cosxmlUploadTask.setCosXmlResultListener(mCosXmlResultListener);
    }

    public static int dp2px(final float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Rounds half up. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    private void sendHandlerMsg(int what, int arg1, int arg2) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        myHandler.sendMessage(msg);
    }

    /**
     * 关闭进度条  回调数据
     */
    private void handleUploadEnd() {
        showProgress(false);
        // Clearing the running list restores the full limit for the next album pick.
        uploadoriginImages.clear();
        if (uploadFileInfo != null && wvWebView != null) {
            String result = JsonUtils.toJson(uploadFileInfo);
            // The JSON is wrapped in single quotes and passed as one string argument to the page
            // function.
            wvWebView.loadUrl("javascript:CallBack_OpenPhoto_Android(" + "'" + result + "'" + ")");
        }
    }

    /**
     * 显示进度框
     */
    private void showProgress(boolean show) {
        // Both branches reset the ring text. Only showing also zeroes the progress, and the popup
        // is shown or dismissed at the bottom.
        if (show) {
            mDonutProgress.setText("0%");
            mDonutProgress.setProgress(0);
            popupProgressLayout.show(PopupLayout.POSITION_BOTTOM);
        } else {
            mDonutProgress.setText("0%");
            popupProgressLayout.dismiss();
        }
    }

    /**
     * Lets a caller learn when the page reports full load progress.
     */
    public interface WebviewLoadingListener {
        void onLoadingComplete();
    }

    /**
     * The page calls these methods on a thread owned by WebView, not on the main thread; that is
     * why APP_OpenPhoto posts its popup to the UI thread.
     */
    final class JavaScriptInterface {
        //定义JavaScript方法
        @JavascriptInterface
        public void APP_GoodsPromote(int goodsId) {
            // A non-positive id shows a toast with the id and message and starts nothing.
            if (goodsId <= 0) {
                ToastUitl.showShort(goodsId + "商品ID错误01");
                return;
            }
            TempletActivity.startAction(getContext(), goodsId, 0);
        }

        @JavascriptInterface
        public void APP_OpenClass(String classId) {
            int classIdInt = 0;
            try {
                // Text that does not parse leaves the id at 0, which is still posted.
                classIdInt = Integer.parseInt(classId);
            } catch (Exception e) {
            }

            // Posts the id under "classify_product" and then finishes the host activity, so the
            // page closes after the event is sent.
            mRxManager.post("classify_product", classIdInt);
            getActivity().finish();
        }

        @JavascriptInterface
        public void APP_OpenGoodsInfo(int goodsId) {
            if (goodsId <= 0) {
                ToastUitl.showShort(goodsId + "商品ID错误01");
                return;
            }
            GoodsActivity.startAction(getContext(), goodsId);
        }

        @JavascriptInterface
        public void APP_OpenHome() {
            mRxManager.post("to_index", "");
            getActivity().finish();
        }

        @JavascriptInterface
        public void APP_CopyString(String sCopy) {
            try {
                // Failures while copying or showing the toast are ignored.
                ShareUtil.copyToClipboard(getContext(), sCopy);
                ToastUtil.shortToast(getActivity(), sCopy + " 已复制");
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void toMap(String sInfos, String sURL) {
            // The page supplies the mini program's original id in sInfos and its path in sURL; the
            // request always uses the release type.
            String wxid = ApiConfig.wxAppId;
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), wxid);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = sInfos; // 填小程序原始id
            req.path = sURL;//拉起小程序页面的可带参路径
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开
            api.sendReq(req);
        }

        @JavascriptInterface
        public void APP_OpenUrl(String url, String title) {
            // Opens the address with no check; APP_OpenWeb below refuses invalid ones.
            WebActivity.startAction(getContext(), url, title, false, "");
        }

        @JavascriptInterface
        public void APP_OpenWeb(String url) {
            // An invalid address shows a toast and opens nothing.
            if (!StringUtils.isValid(url, true)) {
                ToastUitl.showShort("网页地址不能为空！");
                return;
            }
            WebActivity.startAction(getContext(), url, "", false, "");
        }

        @JavascriptInterface
        public void APP_OpenMarket(int goodsId) {
            if (goodsId <= 0) {
                ToastUitl.showShort(goodsId + "卖场ID错误");
                return;
            }
            MarketActivity.startAction(getContext(), goodsId);
        }

        @JavascriptInterface
        public void APP_OpenOrderInfo(String orderNo) {
            if (!StringUtils.isValid(orderNo, true)) {
                ToastUitl.showShort("订单号错误");
                return;
            }
            OrderInfoActivity.startAction(getContext(), orderNo);
        }

        @JavascriptInterface
        public void APP_WebViewBack(int goodsId) {

        }

        @JavascriptInterface
        public void APP_OpenPayment(String orderNo, String orderAmount) {
            // The order number is checked with StringUtils.isValid before the payment screen opens
            // with the page's amount.
            if (!StringUtils.isValid(orderNo, false)) {
                ToastUitl.showShort("订单号错误");
                return;
            }
            PayActivity.startAction(getContext(), "", orderNo, orderAmount, "");
        }

        @JavascriptInterface
        public void OpenCashApply() {
            WalletGetMoneyActivity.startAction(getContext());
        }

        @JavascriptInterface
        public String GetAppVersionName() {
            // Returns what getVersion read, or null if the lookup failed.
            return versionName;
        }

        @JavascriptInterface
        public void APP_OpenPhoto(Object paramObject) {
            try {
                // If paramObject is not an OpenPhotoParam, the exception is swallowed and
                // IMAGE_SIZE keeps its previous value.
                OpenPhotoParam openPhotoParam = (OpenPhotoParam) paramObject;
                IMAGE_SIZE = openPhotoParam.getMaxPicNum();
            } catch (Exception e) {
            }
            // Popups must be shown from the UI thread, not from the bridge thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPhotoMenu();
                }
            });
        }

        @JavascriptInterface
        public void APP_OpenMiniPage(String sPagePath, int releaseType, boolean miniProgramState) {
            try {
                String wxAppId = ApiConfig.wxAppId;
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), wxAppId);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = ApiConfig.wxOriginalId; // 填小程序原始id
                req.path = sPagePath;//拉起小程序页面的可带参路径
                // A true miniProgramState opens the release build; false opens the preview build.
                // The original id comes from ApiConfig, not from the page.
                if (miniProgramState) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                } else {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
                }
                api.sendReq(req);
            } catch (Exception e) {
            }
        }
    }
}
