/*
 * Runs one share popup and the downloads behind it for web pages, image sets and videos. The show
 * methods store the content and set mediaType and saveTarget, then either open the share popup,
 * whose buttons set shareType and call dispatchShare, or start a download directly. Web content
 * goes straight to ShareUtils or an Android chooser. Images are fetched in parallel by
 * FileDownloader with one counter shared by the completed and error callbacks, and
 * finishImageBatch saves or shares once every task has ended; a video is fetched as a single task
 * with percentage progress. The progress, top message and notice popups are built once in the
 * constructor and reused for every request.
 */
package com.jp.mt.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.codingending.popuplayout.PopupLayout;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jaydenxiao.common.commonutils.FormatUtil;
import com.jp.mt.app.AppConstant;
import com.jp.mt.data.PreferenceUtil;
import com.jp.mt.ui.template.bean.ShareImage;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mt.mmt.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享弹窗类
 */
public class ShareDialog {

    private Activity activity;

    private View shareView;

    /**
     * All four popups are created by initPopups from the constructor, so every public method can
     * show them directly.
     */
    private PopupLayout sharePopup, progressPopup, topMessagePopup, noticePopup;

    private TextView titleText, progressText, messageText;
    private DonutProgress donutProgress;

    //0-朋友圈 / 1-微信 / 2-系统分享
    private int shareType = 0;
    //0-仅保存到相册 / 其他-保存后分享
    private int saveTarget = 0;
    // IMAGE / VIDEO / WEB
    private static String TYPE_WEB = "WEB", TYPE_IMAGE = "IMAGE", TYPE_VIDEO = "VIDEO";
    /**
     * Decides what dispatchShare, resetProgressUi and cancelDownloads do; each show or download
     * call overwrites it, so it reflects only the latest request.
     */
    private String mediaType = TYPE_WEB;

    private String shareText = "";
    private Bitmap shareBitmap = null;
    private String shareLink = "";
    private String shareDesc = "";
    private String shareSubtitle = "";
    /**
     * Created on the constructing thread, so the constructor must run on a thread with a Looper,
     * normally the main thread, for the delayed hide in showTopMessage.
     */
    private Handler handler = new Handler();
    /**
     * Last scheduled hide of the top message, kept so a newer message can cancel it.
     */
    private Runnable hideRunnable;

    private int downloadId = 0;//下载任务ID
    private int imageCount = 0;//图片数量
    private int completedCount = 0;//已完成数量
    private List<String> savedPaths = new ArrayList<>();//下载完成的本地图片路径
    /**
     * Tasks of the latest image batch; cleared at the start of each batch and paused one by one in
     * cancelDownloads.
     */
    final List<BaseDownloadTask> tasks = new ArrayList<>();//图片下载任务队列
    /**
     * showImageShare replaces this with the caller's list; the reference is stored, not copied.
     */
    private List<ShareImage> shareImages = new ArrayList<>();


    public ShareDialog(Activity activity) {
        this.activity = activity;
        initPopups();
    }

    //处理图片分享/保存
    private void downloadImages(){
        titleText.setText("下载图片");
        mediaType = TYPE_IMAGE;
        int fileCount = shareImages.size();
        // An empty list skips everything below, so neither the progress popup nor any message
        // appears.
        if(fileCount > 0) {
            donutProgress.setMax(fileCount);
            donutProgress.setText("1/" + fileCount);
            tasks.clear();
            savedPaths.clear();
            // resetProgressUi shows the popup and writes 0/0; the next line overwrites it with
            // 1/N, e.g. 1/3 for three images, counting the image now in progress.
            resetProgressUi();
            completedCount = 0;
            imageCount = fileCount;
            progressText.setText((completedCount + 1) + "/" + imageCount);
            FileDownloadListener listener = createDownloadListener();

            String savePath = AppConstant.imagePath;
            for (int i = 0; i < imageCount; i++) {
                final String path = shareImages.get(i).getOriginal_path();
                // The local name is the URL's last path segment, so two URLs ending in the same
                // name write the same file in AppConstant.imagePath.
                String[] dd = path.split("/");
                String fileName = dd[dd.length - 1];
                String saveImagePath = savePath + fileName;
                // false tells FileDownloader the path is a file, not a directory; the tag records
                // the image's index in the list.
                tasks.add(FileDownloader.getImpl().create(path).setPath(saveImagePath, false).setTag(Integer.valueOf(i)));
            }
            // downloadTogether runs all tasks in parallel under one listener with one automatic
            // retry each, so tasks may finish out of list order and savedPaths follows finishing
            // order.
            FileDownloadQueueSet queueSet = new FileDownloadQueueSet(listener);
            queueSet.setAutoRetryTimes(1);
            queueSet.downloadTogether(tasks);
            queueSet.start();
        }
    }

    //图片下载监听器
    private FileDownloadListener createDownloadListener(){
        return new FileDownloadListener() {
            @Override
            protected boolean isInvalid() {
                // Returning true once the activity is finishing marks the listener invalid for
                // FileDownloader, which then does not deliver its callbacks.
                return activity.isFinishing();
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // Successes and failures share this counter so the batch ends when every task has
                // reported, e.g. 2 successes and 1 error of 3 images still reach 3.
                completedCount++;
                // Only successful downloads add a path for the save or share step below.
                savedPaths.add(task.getPath());
                //查询图片完全显示到相册
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getPath()))));
                refreshProgress();
                // The save or share step runs in finishImageBatch once the last task ends, whether
                // that task succeeded or failed.
                if (completedCount == imageCount) {// 下载完成
                    finishImageBatch();
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                // A failed task adds no path, so if every task fails savedPaths stays empty and
                // finishImageBatch only closes the popup.
                completedCount++;
                refreshProgress();
                if(completedCount >= imageCount){// 下载完成
                    finishImageBatch();
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }

            @Override
            protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                super.retry(task, ex, retryingTimes, soFarBytes);
            }

        };
    }

    //图片批次结束：保存提示或分享
    private void finishImageBatch(){
        // The popup is closed first, even when nothing was saved; with no saved path nothing else
        // is shown.
        progressPopup.dismiss();
        if(savedPaths.isEmpty()){
            return;
        }
        // saveTarget 0 only reports the save; otherwise shareType 0 goes through the notice or
        // WeChat step, and other share types pass all saved paths to ShareUtils.shareImages.
        if(saveTarget == 0){
            showTopMessage("图片已下载到相册");
        }else{
            if (shareType == 0) {
                showAfterSaveNotice();
            } else {
                ShareUtils.shareImages(activity, savedPaths, "", false, 1);
            }
        }
    }

    //视频下载/分享
    public void downloadVideo(String url){
        // mediaType is set before resetProgressUi, which picks the video title and the 0.00% text
        // from it; saveTarget keeps whatever the last call set, and downloadVideoMode sets it
        // first.
        mediaType = TYPE_VIDEO;
        resetProgressUi();
        String savePath = AppConstant.videoPath;
        String[] fileNames = url.split("/");
        String fileName = fileNames[fileNames.length-1];
        // The file keeps the URL's last segment as its name inside AppConstant.videoPath, so a
        // later video with the same name writes the same file.
        String destPath = savePath + fileName;
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setPath(destPath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag("VIDEO");
        task.setListener(new FileDownloadSampleListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.pending(task, soFarBytes, totalBytes);
            }
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // Text and ring both work in bytes: 2,500,000 of 10,000,000 gives 25% in the text
                // and a ring with max 10,000,000 at 2,500,000.
                float percent = soFarBytes / (float)totalBytes * 100;
                progressText.setText(FormatUtil.formatFloat(percent) + "%");
                donutProgress.setMax(totalBytes);
                donutProgress.setProgress(soFarBytes);
                donutProgress.setText(FormatUtil.formatFloat(percent) + "%");
            }
            @Override
            protected void completed(BaseDownloadTask task) {
                super.completed(task);
                dismissProgress();
                // saveTarget 0 only reports the save; any other target opens WeChat through
                // ShareUtil. In both cases the gallery scan is sent afterwards.
                if(saveTarget == 0){
                    showTopMessage("视频已下载到相册");
                }else{
                    ShareUtil.openWeChat(activity);
                }
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getPath()))));
            }
            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
            }
            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                // On failure the popup closes and a failure message is shown; no gallery scan is
                // sent.
                dismissProgress();
                showTopMessage("视频下载失败");
            }
            @Override
            protected void warn(BaseDownloadTask task) {
                super.warn(task);
            }
            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            }
        });
        // cancelDownloads pauses the video by the id that start() returns here.
        downloadId = task.start();
    }

    //重置进度UI
    private void resetProgressUi(){
        // The texts depend on mediaType, so callers set it first; the popup was made
        // non-cancelable, so it stays until a download callback dismisses it.
        if(mediaType.equals(TYPE_IMAGE)){
            titleText.setText("下载图片");
            progressText.setText("0/0");
        }else{
            titleText.setText("下载视频");
            progressText.setText("0.00%");
        }
        donutProgress.setProgress(0f);
        progressPopup.show(PopupLayout.POSITION_CENTER);
    }

    //根据类型分发执行分享操作：一键分享 / 保存到相册再分享
    private void dispatchShare(){
        // For web content shareType 2 opens the system chooser, while 0 and 1 pass to
        // ShareUtils.shareWebPage. For images the download starts here, after the user has picked
        // a target; mediaType VIDEO does nothing in this method.
        if(mediaType.equals(TYPE_WEB)){
            if(shareType == 2){
                shareTextIntent();
            }else{
                ShareUtils.shareWebPage(shareType, shareLink, shareSubtitle, shareText, shareBitmap, shareDesc);
            }
        }else if(mediaType.equals(TYPE_IMAGE)){
            downloadImages();
        }
    }

    //隐藏进度
    private void dismissProgress(){
        progressPopup.dismiss();
    }

    /**
     * 显示顶部消息
     * @param msg 消息内容
     */
    public void showTopMessage(String msg){
        // Each call restarts the 2000 ms timer by removing the previous hide before posting a new
        // one, so a second message shown after 1500 ms stays a full 2000 ms.
        messageText.setText(msg);
        topMessagePopup.show(PopupLayout.POSITION_TOP);
        if(hideRunnable != null){
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                topMessagePopup.dismiss();
            }
        };
        handler.postDelayed(hideRunnable, 2000);
    }

    private void initPopups(){
        initTopMessagePopup();
        initNoticePopup();
        // The user cannot cancel the progress popup, so it stays until a download callback closes
        // it.
        View progress = View.inflate(activity, R.layout.layout_progress, null);
        progressPopup = PopupLayout.init(activity, progress);
        progressPopup.setCancelable(false);
        titleText = (TextView)progress.findViewById(R.id.tv_title);
        progressText = (TextView)progress.findViewById(R.id.tv_proress);
        donutProgress = (DonutProgress)progress.findViewById(R.id.donut_progress);
        progressPopup.setDismissListener(new PopupLayout.DismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        shareView = View.inflate(activity, R.layout.layout_share_normal, null);
        sharePopup =  PopupLayout.init(activity, shareView);
        sharePopup.setUseRadius(false);
        // Each button sets shareType before dispatchShare reads it; tv_cancel matches no case and
        // only hides the popup, which every click does.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_wechat:
                        shareType = 1;
                        dispatchShare();
                        break;
                    case R.id.iv_pyq:
                        shareType = 0;
                        dispatchShare();
                        break;
                    case R.id.iv_system:
                        shareType = 2;
                        dispatchShare();
                }
                sharePopup.hide();
            }
        };
        shareView.findViewById(R.id.iv_wechat).setOnClickListener(listener);
        shareView.findViewById(R.id.iv_pyq).setOnClickListener(listener);
        shareView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
        shareView.findViewById(R.id.iv_system).setOnClickListener(listener);
    }

    //取消下载
    public void cancelDownloads(){
        // A video is paused only if a task was started (downloadId above 0); for images every task
        // of the latest batch is paused by its id.
        if(mediaType.equals(TYPE_VIDEO)){
            if(downloadId > 0){
                FileDownloader.getImpl().pause(downloadId);
            }
        }else if(mediaType.equals(TYPE_IMAGE)){
            if (tasks != null && tasks.size() > 0) {
                for (int i = 0; i < tasks.size(); i++) {
                    FileDownloader.getImpl().pause(tasks.get(i).getId());
                }
            }
        }
    }

    //隐藏系统分享按钮
    public void hideSystemShare(int owner){
        // Only owner 3 hides the system button, and no method of this dialog shows it again.
        if(owner == 3){
            shareView.findViewById(R.id.iv_system).setVisibility(View.GONE);
        }
    }

    //保存视频指定到相册或微信
    public void downloadVideoMode(String url, int target){
        // saveTarget must be set before downloadVideo, because its completed callback reads it.
        saveTarget = target;
        downloadVideo(url);
    }

    //分享图片 / 保存到相册 - 带一键分享
    public void showImageShare(String shareLink, List<ShareImage> list, int target){
        this.shareLink = shareLink;
        saveTarget = target;
        shareImages = list;
        mediaType = TYPE_IMAGE;
        // target 0 skips the share popup and saves straight away; any other target lets the user
        // pick where to share, and dispatchShare then starts the image download.
        if(target == 0){
            downloadImages();
        }else{
            sharePopup.show();
        }
    }

    //带图标题分享
    public void showShareWithBitmap(String shareLink, String shareSubtitle, String shareDesc, Bitmap bitmap){
        this.shareLink = shareLink;
        this.shareSubtitle = shareSubtitle;
        shareBitmap = bitmap;
        // The field shareText takes the description and the field shareDesc takes the link, so the
        // system chooser sends shareLink followed by shareDesc.
        shareText = shareDesc;
        this.shareDesc = shareLink;
        mediaType = TYPE_WEB;
        sharePopup.show();
    }

    //带图标题分享(资源图片)
    public void showShareWithResource(String shareLink, String shareSubtitle, String shareDesc, int resourceId, String shareText){
        this.shareLink = shareLink;
        this.shareSubtitle = shareSubtitle;
        shareBitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
        // The arguments cross over: the field shareText takes shareDesc and the field shareDesc
        // takes shareText, so the system chooser sends shareText followed by shareDesc.
        this.shareText = shareDesc;
        this.shareDesc = shareText;
        mediaType = TYPE_WEB;
        sharePopup.show();
    }

    //带图标题分享（文件路径图片）
    public void showShareWithPath(String shareLink, String shareSubtitle, String shareDesc, String path, String shareText){
        this.shareLink = shareLink;
        this.shareSubtitle = shareSubtitle;
        // The bitmap comes from the file with 150 and 150 passed to ImageUtil.decodeSampledBitmap;
        // shareDesc and shareText cross over as in showShareWithResource.
        shareBitmap = ImageUtil.decodeSampledBitmap(path, 150, 150);
        this.shareText = shareDesc;
        this.shareDesc = shareText;
        mediaType = TYPE_WEB;
        sharePopup.show();
    }

    //刷新进度
    private void refreshProgress(){
        // Shows the number of the image now in progress, one past completedCount: after 1 of 3
        // tasks has ended, text and ring read 2/3.
        progressText.setText((completedCount+1)+"/"+imageCount);
        donutProgress.setText((completedCount + 1)+"/"+imageCount);
        donutProgress.setProgress(completedCount + 1);
    }

    //显示保存完成后提示
    private void showAfterSaveNotice(){
        // Preference value 1, written by the notice's checkbox, skips the notice and opens WeChat
        // at once; any other value shows the notice.
        if(PreferenceUtil.getSharePyqNotice(activity) == 1){
            ShareUtil.openWeChat(activity);
        }else{
            noticePopup.show();
        }
    }

    //系统分享
    private void shareTextIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // shareDesc comes first, so the chooser text depends on how the calling show method filled
        // the two fields.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareDesc + shareText);
        shareIntent = Intent.createChooser(shareIntent, "分享到");
        activity.startActivity(shareIntent);
    }

    private void initNoticePopup(){
        View notice = View.inflate(activity, R.layout.layout_share_menu_notice, null);
        final CheckBox checkBox = (CheckBox) notice.findViewById(R.id.cb_select);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // The checkbox is read on every click, so the stored value follows the last
                    // tap: 1 when checked, 0 when cleared.
                    case R.id.cb_select:
                        if(checkBox.isChecked()){
                            PreferenceUtil.setSharePyqNotice(activity, 1);
                        }else{
                            PreferenceUtil.setSharePyqNotice(activity, 0);
                        }
                        break;
                    case R.id.iv_to_pyq:
                        ShareUtil.openWeChat(activity);
                        noticePopup.hide();
                        break;
                    case R.id.tv_cancel:
                        noticePopup.hide();
                        break;
                }
            }
        };
        noticePopup =  PopupLayout.init(activity, notice);
        noticePopup.setUseRadius(false);
        notice.findViewById(R.id.iv_to_pyq).setOnClickListener(listener);
        checkBox.setOnClickListener(listener);
        notice.findViewById(R.id.tv_cancel).setOnClickListener(listener);
    }

    private void initTopMessagePopup(){
        View topMessage = View.inflate(activity, R.layout.layout_top_msg, null);
        messageText = (TextView)topMessage.findViewById(R.id.tv_msg);
        topMessagePopup = PopupLayout.init(activity, topMessage);
    }

}
