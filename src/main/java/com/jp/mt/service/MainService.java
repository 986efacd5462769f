/*
 * Bound service that, when created, starts a ShareImageDownloader thread, sets up a command
 * handler and tries to upload one log file. Clients bind through LocalBinder to get this instance
 * and call downloadShareImages or download, which hand the image list to the shared downloader. A
 * separate queue runs single-file ImageDownloader jobs one at a time. Each finished job is added
 * to the media library and then the next job is started.
 */
package com.jp.mt.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.widget.Toast;

import com.jp.mt.app.AppApplication;
import com.jp.mt.app.AppConstant;
import com.jp.mt.http.RequestParams;
import com.jp.mt.http.ResponseCallback;
import com.jp.mt.http.SoapManager;
import com.jp.mt.ui.template.bean.ShareImage;
import com.jp.mt.util.FileUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理图片下载与日志上传的服务
 */
public class MainService extends Service {
    /**
     * Kept so uploadLog can read the current user's id.
     */
    private AppApplication application;
    /**
     * The head of the list is the URL being downloaded, and it is removed only when its callback
     * fires.
     */
    private ArrayList<String> downloadQueue = new ArrayList<String>();
    /**
     * startNextDownload starts a job only while this is zero or less, so at most one queued
     * download runs at a time.
     */
    private int activeDownloads = 0;
    private ShareImageDownloader downloader;

    public MainService() {

        // 线程未启动；定时任务每 180000ms(3分钟) 执行一次，任务体为空
        new Thread(new Runnable() {
            @Override
            public void run() {

                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                    }
                }, 0, 3 * 60 * 1000);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public class LocalBinder extends Binder {

        public MainService getService() {
            return MainService.this;
        }

    }

    private CommandExecutor commandHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The cast requires the app's Application class to be AppApplication; any other class
        // throws ClassCastException here.
        application = (AppApplication) getApplication();
        downloader = new ShareImageDownloader(getApplicationContext());
        // Starts the downloader's sleeping loop. Its downloads are driven by callbacks, not by
        // this thread.
        downloader.start();
        Intent intent = new Intent("com.jp.mt.COMMAND");
        commandHandler = new CommandExecutor(this);
        commandHandler.setCommandListener(new CommandListener() {
        });
        // Runs once each time the service is created, so at most one log file is sent per
        // creation.
        uploadLogs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private ImageDownloader.DownloadCallback downloadCallback = new ImageDownloader.DownloadCallback() {
        @Override
        public void onDownloaded(String path, String url) {
            showToast("图片下载成功" + path);
            // 写入媒体库
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, new String[]{"image/jpeg"}, null);
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            // The counter is decremented and the head removed before startNextDownload is called,
            // so its check passes and it picks the new head.
            activeDownloads--;
            downloadQueue.remove(0);
            startNextDownload();
        }
    };

    private void startNextDownload() {
        // Example: with queue [a, b] and no active job, a starts and the count becomes 1, and
        // later calls do nothing until a's callback runs.
        if (downloadQueue.size() > 0 && activeDownloads <= 0) {
            String nextUrl = downloadQueue.get(0);
            ImageDownloader.download(nextUrl, downloadCallback);
            activeDownloads++;
        }
    }

    /**
     * Only the first entry returned by listFiles is looked at, and it is uploaded only if its
     * extension is "txt". Any other case returns quietly.
     */
    public void uploadLogs() {
        File root = new File(AppConstant.logsPath);
        if (!root.exists()) {
            return;
        }
        File[] files = root.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        File logFile = files[0];
        String extension = FileUtil.getFileExtension(logFile.getName());
        if (extension == null) {
            return;
        }
        if (!extension.equals("txt")) {
            return;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(logFile);
            InputStreamReader read = new InputStreamReader(in, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(read);
            String lineTxt = null;
            String logs = "";
            // readLine removes line terminators, so lines are joined with no separator: "a" and
            // "b" become "ab".
            while ((lineTxt = bufferedReader.readLine()) != null) {
                logs += lineTxt;
            }
            // The post is asynchronous. The stream closes right away, and the file is deleted
            // later in the success callback.
            uploadLog(logFile.getName(), logs, logFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void uploadLog(String fileName, String logs, final String filePath) {
        RequestParams params = new RequestParams();
        params.put("file_name", fileName);
        params.put("logs", logs);
        params.put("type", "android");
        params.put("key", "YOUR_UPLOAD_KEY");
        // getCurrentUser must not return null here, otherwise this line throws before the post is
        // made.
        params.put("userId", application.getCurrentUser().getUserId()+"");
        SoapManager.getInstance(MainService.this).post(this, "UploadLogsCommon", params, new ResponseCallback(0) {
            @Override
            public void onSuccess(int i, String response, int flag) {
                try {
                    // Deleting only on success leaves the file in place after a failed upload, so
                    // the next onCreate tries it again.
                    FileUtil.deleteFile(filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }

    private void showToast(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the list to the shared downloader, which restarts its progress count from zero for
     * each call.
     */
    public void downloadShareImages(String baseUrl, List<ShareImage> images, ShareImageDownloader.ProgressListener listener) {
        downloader.startDownload(baseUrl, images, listener);
    }

    /**
     * Same as downloadShareImages.
     */
    public void download(String baseUrl, List<ShareImage> images, ShareImageDownloader.ProgressListener listener) {
        downloadShareImages(baseUrl, images, listener);
    }
}
