/*
 * Shows a web page given by the fragment arguments and gives it a JavaScript bridge named Android,
 * through which the page opens native screens, copies text, launches a mini program or asks for
 * photos. initView loads the page, wires progress and link handling, builds the photo and progress
 * popups and sets up the share button. Picked photos reach onActivityResult, and checkUpload then
 * starts a chain of one-file uploads that their callbacks drive. Progress and the end of the chain
 * go through myHandler, and handleUploadEnd returns the collected URLs to the page as JSON.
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
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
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
import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.util.FileUtil;
import com.jp.mt.util.ImageUtil;
import com.jp.mt.util.ShareUtil;
import com.jp.mt.util.StatusBarUtils;
import com.jp.mt.util.StringUtils;
import com.jp.mt.cosupload.CosUploader;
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

/**
 * 网页视图Fragment
 */

public class WebFragment extends BaseFragment {

    // 选择照片Menu回调 requestCode
    public static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Subfolder under FILE_DIR_NAME where getJPG writes video cover frames.
     */
    public static final String FILE_IMG_NAME = "mediaTemp/";
    public static final String FILE_DIR_NAME = AppConstant.fileRootPath;
    /**
     * Static, so a limit sent by one page through APP_OpenPhoto applies to every instance
     * afterwards; openAlbum subtracts the images already kept from it.
     */
    public static int IMAGE_SIZE = 9; // 编辑器上传图片最大数量，默认9张

    private AppApplication application;
    private AppDatabaseHelper mSQLHelper;
    private UserInfo user;
    private int user_id;
    private int versionCode;
    private String versionName;
    private String url = "";
    private ViewGroup.LayoutParams layoutParams;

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
     * Static and never assigned in this class; when it is non-null, it is notified whenever the
     * page reports progress of 100.
     */
    private  static WebviewLoadingListener webviewLoadingListener = null;

    public interface WebviewLoadingListener {
        public void onLoadingComplete();
    }
    /**
     * Selects the branch in checkUpload: true uploads a cover image and then a video, false
     * uploads the image list; only checkVideo changes it.
     */
    private boolean isVideo = false ;

    /**
     * Converts dp to pixels with the system display density, adding 0.5 before the int cast so the
     * result rounds; with density 3, 2.5dp gives 0.5 + 7.5 = 8.
     */
    public static int dp2px(float dpValue) {
        return (int) (0.5f + dpValue * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getStatusBarHeight() {
        return getInternalDimensionSize( "status_bar_height");
    }
    /**
     * Looks up a platform dimension by name and returns it in pixels, or 0 when the resource id is
     * not found.
     */
    private int getInternalDimensionSize(final String key) {
        int result = 0;

        try {
            final int resourceId = getResources().getIdentifier(key, "dimen", "android");

            if (resourceId > 0) {
                // Multiplies by the system density and divides by this context's density; when the
                // two are equal the pixel size passes through unchanged, e.g. 72 * 3 / 3 = 72.
                final float sizeOne = getResources().getDimensionPixelSize(resourceId) * Resources.getSystem().getDisplayMetrics().density;
                final float sizeTwo = getResources().getDisplayMetrics().density;
                final float sizeFinal = sizeOne / sizeTwo;

                result = Math.round(sizeFinal);
            }
        } catch(final Resources.NotFoundException e) {
        }

        return result;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.web_view_fragment;
    }

    @Override
    protected void initView() {
        // Arguments: url to load, paddingTop (default true) pads rl_main by the status bar,
        // conetentPaddingTop (default false) turns tv_tips into a spacer, and timestamp (default
        // false) adds a time parameter. getArguments must not be null here.
        url = getArguments().getString("url");
        boolean paddingTopWithStatusBar = getArguments().getBoolean("paddingTop", true);
        boolean conetentPaddingTop = getArguments().getBoolean("conetentPaddingTop", false);
        boolean haveTimestamp = getArguments().getBoolean("timestamp", false);

        if(paddingTopWithStatusBar) {
            StatusBarUtils.setPaddingTop(getContext(), rl_main);
        }
        if(conetentPaddingTop) {
            setTopPaddingHeight();
        }

        // 获取版本号及版本名称
        getVersion();
        // getVersion has already run above, so versionName is set before the page can call
        // GetAppVersionName. A current user must exist; user_id later forms part of each remote
        // upload path.
        application = (AppApplication) getActivity().getApplication();
        user_id = application.getCurrentUser().getUserId();
        mSQLHelper = new AppDatabaseHelper(getContext());
        user = application.getCurrentUser();

        // 设置焦点进入WebView
        wvWebView.requestFocus();

        // 滚动条覆盖在内容内侧
        wvWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Progress updates pbWebView and, at 100, the static loading listener. pbWebView is
        // null-checked because unbind clears that field.
        wvWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                if(pbWebView != null) {
                    pbWebView.setProgress(newProgress);
                }
                if(newProgress >= 100) {

                    if(webviewLoadingListener != null) {
                        webviewLoadingListener.onLoadingComplete();
                    }
                }
            }


            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }
        });

        // The bar is shown when a page starts and hidden when it finishes, so it stays visible for
        // the whole load.
        wvWebView.setWebViewClient(new WebViewClient() {
            // 页面加载完成
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if(pbWebView != null) {
                    pbWebView.setVisibility(View.GONE);
                }
            }

            // 页面开始加载
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                if(pbWebView != null) {
                    pbWebView.setVisibility(View.VISIBLE);
                }
            }

            // 点击链接：同一网站的链接强制在当前web中打开，其他网站的链接交给系统浏览器打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Hosts are compared with url after the p=android flag was added, which does not
                // change the host. A link to another host goes to an external ACTION_VIEW
                // activity, and any failure to start it is ignored; a same-host link loads in this
                // view.
                if(!TextUtils.equals(Uri.parse(s).getHost(), Uri.parse(url).getHost())) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch(Exception e) {}
                } else if(wvWebView != null) {
                    wvWebView.loadUrl(s);
                }

                // Returning true in every case means the WebView never follows a link on its own;
                // all navigation goes through the two branches above.
                return true;
            }
        });

        // 设置webView可执行js脚本
        wvWebView.getSettings().setJavaScriptEnabled(true);
        wvWebView.getSettings().setDomStorageEnabled(true); // 某些js可能用到
        // 向网页提供名为 Android 的js接口
        wvWebView.addJavascriptInterface(new JavaScriptInterface(), "Android");

        // Appends p=android with the right separator: a/b becomes a/b?p=android, and a/b?id=5
        // becomes a/b?id=5&p=android. A null or empty url is left unchanged.
        if(url != null && !url.equals("")) {
            // URL + flag
            if(url.indexOf("?") != -1) {
                url = url + "&p=android";
            } else {
                url = url + "?p=android";
            }
        }


        // The time is formatted by TimeUtil with the shown pattern and added as a timestamp query
        // parameter after the p=android flag.
        if(haveTimestamp) {
            String strTime = TimeUtil.getCurrentDate("HHmmsssss");
            url = url + "&timestamp=" + strTime;
        }

        wvWebView.loadUrl(url);

        // 初始化上传进度及选择照片菜单
        initBottomMenu();

        //长按监听
        setOnLongClick();

        // 显示分享
        setShareView();
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and destroys the WebView and nulls the field, so the null checks in the clients,
        // onPause, onResume and handleUploadEnd skip it from then on.
        if (wvWebView != null) {
            wvWebView.stopLoading();
            wvWebView.removeAllViews();
            wvWebView.destroy();
            wvWebView = null;
        }
        // Then removes this fragment from its manager. Nothing is committed once state is saved,
        // because commit at that point throws IllegalStateException.
        FragmentManager fm = getFragmentManager();

        if (fm == null) {
            return;
        }

        if (fm.isStateSaved()) {
            return;
        }

        // fragment transaction
        FragmentTransaction ft = fm.beginTransaction();

        if (ft != null) {
            ft.remove(this);
            ft.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on every WebView in the process, not only this one; onResume resumes
        // them.
        if (wvWebView != null) {
            wvWebView.onPause();
            wvWebView.pauseTimers(); // 暂停全部webView执行
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wvWebView != null) {
            wvWebView.resumeTimers(); // 恢复全部webView执行
            wvWebView.onResume();
        }
    }

    // 处理图片选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // 返回成功才进行UI更新
        if (resultCode != Activity.RESULT_OK)
            return;

        // 1001 is the request code that openAlbum and openPhoto pass to the picker; only this code
        // is acted on here.
        if (requestCode == 1001) {
            List<MediaDataBean> mDatas = data.getParcelableArrayListExtra("ImageBeans");

            ArrayList<String> images = new ArrayList<>();
            // Each path goes to uploadoriginImages, which keeps growing across picks until
            // handleUploadEnd clears it, and to images, which holds only this pick and is what
            // gets uploaded.
            for (int i = 0; i < mDatas.size(); i++) {
                uploadoriginImages.add(mDatas.get(i).getMediaPath());
                images.add(mDatas.get(i).getMediaPath());
            }

            checkUpload(images);
        }
    }

    private List<String> listToUploadImage;
    private String srcPath;
    private String cosPath;
    private String ext;
    private String video_JPG_Path = "";
    private String videoPath = "";
    /**
     * State of the upload chain, read by UploadFiles and its result listener: 0 walks
     * listToUploadImage, 1 sends the video cover and 2 sends the video.
     */
    private int current_upload_type = 0; // 0 image 1 jpg 2 video

    /**
     * Paths picked since the last finished upload; openAlbum subtracts its size from IMAGE_SIZE,
     * and checkVideo can read it.
     */
    private ArrayList<String> uploadoriginImages;
    private ArrayList<String> dragImages;

    private TextView tv_progress_title;
    private TextView tv_progress;

    private PopupLayout popupProgressLayout;
    private PopupLayout popupPhotoLayout;
    private DonutProgress mDonutProgress;

    /**
     * Builds both popups and the path lists once. It must run before showPhotoMenu, checkUpload or
     * onActivityResult, which use them.
     */
    private void initBottomMenu() {
        //----------------------------------------------    bottomLayout
        View contentViewProgress = View.inflate(getContext(), R.layout.layout_progress, null);
        popupProgressLayout = PopupLayout.init(getContext(), contentViewProgress);
        // The user cannot dismiss the progress popup; only showProgress(false) closes it.
        popupProgressLayout.setCancelable(false);

        tv_progress_title = contentViewProgress.findViewById(R.id.tv_title);
        tv_progress_title.setText("正在上传");

        tv_progress = contentViewProgress.findViewById(R.id.tv_proress);

        mDonutProgress = contentViewProgress.findViewById(R.id.donut_progress);

        popupProgressLayout.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
            }
        });

        // One listener serves both popups and dispatches on the clicked view id; each photo choice
        // closes the menu before it starts the picker.
        View.OnClickListener myOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_main:// 取消
                        popupPhotoLayout.dismiss();
                        break;
                    case R.id.tv_photo:
                        popupPhotoLayout.dismiss();
                        openPhoto();
                        break;
                    case R.id.tv_image:
                        popupPhotoLayout.dismiss();
                        openAlbum();
                        break;
                    case R.id.tv_cancel_download: // 取消
                        break;
                    default:
                        break;
                }
            }
        };

        // 最底层取消按钮事件
        contentViewProgress.findViewById(R.id.tv_cancel_download).setOnClickListener(myOnClickListener);


        /**
         * 选择照片底部菜单
         */
        View contentViewPhoto = View.inflate(getContext(), R.layout.layout_select_photo_image, null);
        popupPhotoLayout = PopupLayout.init(getContext(), contentViewPhoto);
        popupPhotoLayout.setCancelable(false);
        popupPhotoLayout.setOutsideTouchable(false);
        // The width is the stored screen width less 48dp in total.
        popupPhotoLayout.setWidth(AppConstant.screenWidth - DisplayUtil.dip2px(48), false);

        contentViewPhoto.findViewById(R.id.tv_photo).setOnClickListener(myOnClickListener); // 拍照
        contentViewPhoto.findViewById(R.id.tv_image).setOnClickListener(myOnClickListener); // 相册
        contentViewPhoto.findViewById(R.id.ll_main).setOnClickListener(myOnClickListener); // 取消

        uploadoriginImages = new ArrayList<String>();
        dragImages = new ArrayList<String>();

        popupPhotoLayout.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                popupPhotoLayout.dismiss();
            }
        });
    }

    private void showPhotoMenu() {
        popupPhotoLayout.show(PopupLayout.POSITION_CENTER);
    }

    private void choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "选择照片"), FILECHOOSER_RESULTCODE);
    }

    // 长按图片时拦截
    private void setOnLongClick() {
        // Consumes long presses on images and linked images so the WebView takes no default action
        // for them; other hit types return false and keep the default behaviour.
        wvWebView.setOnLongClickListener(view -> {
            WebView.HitTestResult hr = wvWebView.getHitTestResult();
            if (hr.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                    hr.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return true;
            }
            return false;
        });
    }

    /*
     * 获取版本号和版本名
     */
    private void getVersion() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();

        // If the lookup fails, versionCode and versionName keep their defaults, so
        // GetAppVersionName may return null.
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
            versionCode = packInfo.versionCode;
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据navItem参数显示分享按钮
     */
    private void setShareView() {
        // navItem is a JSON string. The share button is shown only when it parses and need_share
        // is 1; otherwise ll_share keeps its layout state.
        String NavItemStr = getArguments().getString("navItem");
        if (NavItemStr != null && !NavItemStr.equals("")) {
            NavItem navItem = (NavItem) JsonUtils.fromJson(NavItemStr, NavItem.class);
            if (navItem == null) {
                return;
            }
            if (navItem.getNeed_share() == 1) {
                ll_share.setVisibility(View.VISIBLE);
                ll_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks act only when the host is MainActivity; in that case the parent
                        // fragment is cast to IndexFragment, which shows the share popup with the
                        // navItem texts.
                        if(getActivity() instanceof MainActivity) {
                            ((IndexFragment) getParentFragment()).showShareLayout(navItem.getShare_url(), navItem.getShare_title(), navItem.getShare_desc(), navItem.getShare_title_circle());
                        }
                    }
                });
            }
        }
    }

    /*
     * 设置status bar高度
     */
    private void setTopPaddingHeight() {
        // Sizes tv_tips to the status bar height and makes it INVISIBLE rather than GONE, so it
        // keeps its space and pushes the content below it down.
        layoutParams = tv_tips.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        tv_tips.setLayoutParams(layoutParams);
        tv_tips.setVisibility(View.INVISIBLE);
    }

    @OnClick({})
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    private CosXmlProgressListener mCosXmlProgressListener;
    private CosXmlResultListener mCosXmlResultListener;

    // 获取视频截图并保存为jpg
    private String getJPG(String videoPath){
        // Takes a thumbnail frame from the video file and writes it as JPEG under FILE_DIR_NAME
        // and FILE_IMG_NAME, with the current milliseconds in the name. Returns that local path so
        // it can be uploaded as the cover.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
        String imgPath = FILE_DIR_NAME + "/" + FILE_IMG_NAME + "/" + String.format("video_img_%d." + "jpg", System.currentTimeMillis());

        ImageUtil.saveBitmap(bitmap,imgPath, Bitmap.CompressFormat.JPEG,true);
        return imgPath;
    }

    /**
     * Uploads one file per call, chosen by current_upload_type. The result listener calls it again
     * for the next step, so each upload starts only after the previous one has succeeded.
     */
    private void UploadFiles() {
        if (current_upload_type == 1) { // upload jpg
            srcPath = video_JPG_Path;
            ext = FileUtil.getExtension(srcPath);
            // The remote key is the device id plus the user id as a folder, then a kind prefix
            // with the current milliseconds, e.g. img_12345.png for a png uploaded at 12345 ms.
            cosPath = ApiConfig.deviceId + user_id + "/" + String.format("video_img_%d." + ext, System.currentTimeMillis());
        } else if(current_upload_type == 2) { // upload mp4
            srcPath = videoPath;
            ext = FileUtil.getExtension(srcPath);
            cosPath = ApiConfig.deviceId + user_id + "/" + String.format("video_%d." + ext, System.currentTimeMillis());
        }else if (current_upload_type == 0) {
            // The number of finished uploads is the index of the next image: after 2 of 3 succeed,
            // index 2 picks the third path.
            int index = uploadFileInfo.getFiles().size();
            srcPath = listToUploadImage.get(index);
            ext = FileUtil.getExtension(srcPath);
            cosPath = ApiConfig.deviceId + user_id + "/" + String.format("img_%d." + ext, System.currentTimeMillis());
        }

        // Byte progress is reported only for the video; image progress is reported per finished
        // file instead.
        mCosXmlProgressListener = new CosXmlProgressListener() {
            @Override
            public void onProgress(final long progress, final long max) {
                if(current_upload_type == 2)
                    sendHandlerMsg(4, (int) progress, (int) max);
            }
        };

        mCosXmlResultListener = new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                System.out.println("==cos=complete:" + result.accessUrl);
                // When the cover is done, its URL is stored, the type switches to 2 and the video
                // upload starts in the same chain.
                if (current_upload_type == 1) {  // 视频截图上传完成，继续上传视频

                    uploadFileInfo.setCover_img(result.accessUrl);
                    current_upload_type = 2;
                    UploadFiles();
                }else if (current_upload_type == 2) {  // 视频上传完成

                    uploadFileInfo.setVideo_path(result.accessUrl);
                    sendHandlerMsg(3, 0, 0);
                }else if (current_upload_type == 0) {
                    ShareImage con = new ShareImage(result.accessUrl, result.accessUrl);
                    uploadFileInfo.getFiles().add(con);
                    // Example with 3 images: after the first success progress is 1, message 4
                    // shows 1 of 3 and the next image starts. After the third success, 3 is not
                    // below 3, so message 3 ends the chain.
                    int progress = uploadFileInfo.getFiles().size();
                    sendHandlerMsg(4, progress, listToUploadImage.size());
                    if (progress < listToUploadImage.size()) {
                        UploadFiles();
                    } else {
                        sendHandlerMsg(3, 0, 0);
                    }
                }
            }
            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                sendHandlerMsg(3, 0, 0);
            }
        };

        // The listeners post messages through myHandler, so the popup is updated on the handler's
        // thread rather than in the upload callbacks.
        cosxmlUploadTask = CosUploader.upload(getContext(), ApiConfig.clientVersion, cosPath, srcPath);
        cosxmlUploadTask.setCosXmlProgressListener(mCosXmlProgressListener);
        cosxmlUploadTask.setCosXmlResultListener(mCosXmlResultListener);
    }

    private UploadFileInfo uploadFileInfo; // js need field
    private COSXMLUploadTask cosxmlUploadTask;

    // 查看上传web中要上传文件
    private void checkUpload(ArrayList<String> images) {

        // 清空uploadFileInfo
        uploadFileInfo = new UploadFileInfo();
        // A fresh UploadFileInfo with an empty file list, video path and cover is built for each
        // upload, so the JSON returned to the page never carries results from an earlier run.
        uploadFileInfo.setFiles(new ArrayList<ShareImage>());
        uploadFileInfo.setVideo_path("");
        uploadFileInfo.setCover_img("");

        // For video, type 1 starts with the cover frame that checkVideo prepared. For images, the
        // list is copied and the donut maximum is set to its size.
        if (isVideo) {
            current_upload_type = 1;
        } else {
            current_upload_type = 0;
            listToUploadImage = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                listToUploadImage.add(images.get(i));
            }
            mDonutProgress.setText("0/" + listToUploadImage.size());
            mDonutProgress.setMax(listToUploadImage.size());
        }

        showProgress(true);

        UploadFiles();
    }

    /**
     * Marks the next upload as video when the checked list has exactly the expected count (1, or 2
     * when uploadoriginImages is used) and its first path maps to a video MIME type by extension,
     * e.g. clip.mp4 gives video/mp4. In that case the path is kept and a cover frame is written at
     * once.
     */
    private void checkVideo(ArrayList<String> images, boolean isOrigin) {
        int IMAGE_COUNT = 1;
        if(isOrigin){
            images = uploadoriginImages;
            IMAGE_COUNT = 2;
        }else {
            IMAGE_COUNT = 1;
        }

        if (images.size() == IMAGE_COUNT) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(images.get(0));
            String os = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            if (os != null && os.contains("video")) {
                videoPath =  images.get(0); // 赋值videoPath为mp4
                video_JPG_Path = getJPG(videoPath);
                isVideo = true;
            } else {
                isVideo = false;
            }
        } else {
            isVideo = false;
        }

    }

    // 显示压缩和上传进度
    private void showProgress(boolean open) {

        // Opening resets the text and progress to zero before it shows the popup; closing resets
        // only the text and then dismisses it.
        if(open){

            // open progress bottomMenu
            mDonutProgress.setText("0%");
            mDonutProgress.setProgress(0);
            popupProgressLayout.show(PopupLayout.POSITION_CENTER);

        }else{

            // close progress bottomMenu;
            mDonutProgress.setText("0%");

            popupProgressLayout.dismiss();
        }
    }

    /**
     * Turns upload messages into UI work: 3 ends the upload, 4 shows arg1 out of arg2 on the
     * donut, and -2 and 1 do nothing.
     */
    private class MyHandler extends Handler {
        private WeakReference<Activity> reference;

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

                case 3: // 上传完成，结果回传给js

                    handleUploadEnd();
                    break;
                case 4: // uploading progress
                    mDonutProgress.setMax(msg.arg2);
                    mDonutProgress.setProgress(msg.arg1);
                    // The percentage comes from the two counts: 2 of 4 images, or 512000 of
                    // 1024000 bytes, gives 50 and the text 50%.
                    float  progress = msg.arg1 * 1.f / msg.arg2;
                    float result = progress*100;
                    mDonutProgress.setText(FormatUtil.formatInt(result) + "%");
                    break;
            }
        }
    }

    /**
     * Packs the status into what and the two counts into arg1 and arg2; the caller has already
     * cast video byte counts to int.
     */
    private void sendHandlerMsg(int status, int progress, int max) {
        Message msg = new Message();
        msg.what = status;
        msg.arg1 = progress;
        msg.arg2 = max;
        myHandler.sendMessage(msg);
    }

    /**
     * Closes the progress popup and clears uploadoriginImages, so the next pick may again choose
     * up to IMAGE_SIZE. It then calls the page function CallBack_OpenPhoto_Android with the
     * uploadFileInfo JSON as a single-quoted string argument.
     */
    private void handleUploadEnd() {
        showProgress(false);
        uploadoriginImages.clear();

        if (uploadFileInfo != null && wvWebView != null) {
            String json = JsonUtils.toJson(uploadFileInfo);
            wvWebView.loadUrl("javascript:CallBack_OpenPhoto_Android('" + json + "')");
        }
    }

    private class ClassItem {
        private String type;
        private String value;

        public String getType() {
            return this.type;
        }

        public String getValue() {
            return this.value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    // js调用android方法
    final class JavaScriptInterface {

        // 返回上一页（空实现）
        @JavascriptInterface
        public void APP_WebViewBack(final int step) {
        }

        // 获取版本号
        @JavascriptInterface
        public String GetAppVersionName() {
            // Set by getVersion in initView before the page is loaded.
            return versionName;
        }

        // 打开指定网页
        @JavascriptInterface
        public void APP_OpenUrl(final String url, final String title) {
            WebActivity.startAction(getContext(), url, title, false, "");
        }

        // 分类点击事件
        @JavascriptInterface
        public void APP_OpenClass(final String classId) {

            // A classId that is not an integer leaves id at 0, and that 0 is still posted.
            int id = 0;
            try {
                id = Integer.parseInt(classId);
            } catch (Exception e) {
            }

            // Posts the id as a classify_product event through mRxManager, then closes the host
            // activity.
            mRxManager.post("classify_product", id);
            getActivity().finish();
        }

        // 商品点击事件
        @JavascriptInterface
        public void APP_OpenGoodsInfo(final int productId) {
            // An id of 0 or below shows a toast with the id and opens nothing; the same check
            // guards APP_OpenMarket and APP_GoodsPromote.
            if(productId <= 0) {
                ToastUitl.showShort(productId + "商品ID错误01");
                return;
            }
            GoodsActivity.startAction(getContext(), productId);
        }

        // 卖场点击事件
        @JavascriptInterface
        public void APP_OpenMarket(final int marketId) {
            if(marketId <= 0) {
                ToastUitl.showShort(marketId + "卖场ID错误");
                return;
            }

            MarketActivity.startAction(getContext(), marketId);
        }

        // native 参数从h5传进来
        @JavascriptInterface
        public void APP_GoodsPromote(final int goodsID) {
            if(goodsID <= 0) {
                ToastUitl.showShort(goodsID + "商品ID错误01");
                return;
            }
            TempletActivity.startAction(getContext(), goodsID, 0);
        }

        // 打开小程序
        @JavascriptInterface
        public void APP_OpenMiniPage(String miniPageUrl, int orderNo, boolean isRelease) {
            // Any exception from creating the API or sending the request is swallowed, so the page
            // gets no sign of failure.
            try {
                String appId = ApiConfig.wxAppId; // 填应用AppId
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), appId);

                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = ApiConfig.wxOriginalId; // 填小程序原始id
                req.path = miniPageUrl;
                // isRelease opens the release build of the mini program; otherwise the preview
                // build opens.
                if(isRelease) {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                } else {
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW; // 体验版
                }
                api.sendReq(req);
            } catch(Exception e) {}
        }

        // 打开首页
        @JavascriptInterface
        public void APP_OpenHome() {
            // Follows the same pattern as APP_OpenClass: posts a to_index event, then closes the
            // host activity.
            mRxManager.post("to_index", "");
            getActivity().finish();
        }

        // 打开图片上传（h5传max_size参数）
        @JavascriptInterface
        public void APP_OpenPhoto(final Object imgObj) {
            // If the argument is not an OpenPhotoParam, the cast fails without notice and
            // IMAGE_SIZE keeps its last value.
            try {
                OpenPhotoParam img = (OpenPhotoParam) imgObj;
                IMAGE_SIZE = img.getMaxPicNum();
            } catch(Exception e) {}

            // Bridge methods are called on a WebView thread, not the UI thread, so the popup is
            // shown through runOnUiThread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showPhotoMenu();
                }
            });
        }

        // 打开订单详情
        @JavascriptInterface
        public void APP_OpenOrderInfo(String orderNo) {
            // An order number that StringUtils.isValid rejects with true shows a toast and opens
            // nothing; APP_OpenPayment makes the same check with false.
            if(!StringUtils.isValid(orderNo, true)) {
                ToastUitl.showShort("订单号错误");
                return;
            }

            OrderInfoActivity.startAction(getContext(), orderNo);
        }

        // 跳转至支付选项界面
        @JavascriptInterface
        public void APP_OpenPayment(String orderNo, String channel) {
            if(!StringUtils.isValid(orderNo, false)) {
                ToastUitl.showShort("订单号错误");
                return;
            }

            PayActivity.startAction(getContext(), "", orderNo, channel, "");
        }

        // 提现申请页面
        @JavascriptInterface
        public void OpenCashApply() {
            WalletGetMoneyActivity.startAction(getContext());
        }

        // 复制
        @JavascriptInterface
        public void APP_CopyString(final String string) {
            // Copy failures are ignored; the toast with the copied text appears only when the copy
            // succeeds.
            try {
                ShareUtil.copyToClipboard(getContext(), string);

                ToastUtil.shortToast(getActivity(), string + " 已复制");
            } catch(Exception e) {}
        }

        @JavascriptInterface
        public void APP_OpenWeb(String webUrl) {
            if(!StringUtils.isValid(webUrl, true)) {
                ToastUitl.showShort("网页地址不能为空！");
                return;
            }

            WebActivity.startAction(getContext(), webUrl, "", false, "");
        }
    }

    /**
     * Created together with the fragment, so it handles messages on the looper of the thread that
     * constructs the fragment.
     */
    private MyHandler myHandler = new MyHandler(getActivity());

    private void openAlbum() {
        // The remaining allowance: with IMAGE_SIZE 9 and 2 paths already kept, up to 7 may be
        // chosen. The results come back to onActivityResult under code 1001.
        int maxNum = IMAGE_SIZE;
        if (uploadoriginImages != null) {
            maxNum = IMAGE_SIZE - uploadoriginImages.size();
        }

        new ImagePicker
                .Builder()
                .pickType(ImagePickType.MUTIL) //设置选取类型(拍照ONLY_CAMERA , 单选SINGLE, 多选MUTIL)
                .maxNum(maxNum)           //设置最大选择数量(仅多选时生效)
                .needCamera(false)           //是否需要在界面中显示相机入口
                .cachePath(AppConstant.mediaTempPath) //自定义缓存地址
                .displayer(new GlideImagePickerDisplayer()) //自定义图片加载
                .needVideo(false)
                .build()
                .start(this, 1001, Activity.RESULT_OK);
    }

    private void openPhoto() {
        int maxNum = IMAGE_SIZE;
        if (uploadoriginImages != null) {
            maxNum = IMAGE_SIZE - uploadoriginImages.size();
        }
        // A camera capture returns under the same code, 1001, so its result follows the same
        // upload path as album picks.
        new ImagePicker
                .Builder()
                .pickType(ImagePickType.ONLY_CAMERA) //设置选取类型(拍照ONLY_CAMERA , 单选SINGLE, 多选MUTIL)
                .cachePath(AppConstant.mediaTempPath) //自定义缓存地址
                .displayer(new GlideImagePickerDisplayer()) //自定义图片加载
                .needVideo(false)
                .build()
                .start(this, 1001, Activity.RESULT_OK);
    }

}
