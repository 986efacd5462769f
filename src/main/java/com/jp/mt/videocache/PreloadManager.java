/*
 * Downloads videos ahead of playback into a video-cache folder under the app cache and hands back
 * the local file once a download is complete. Tasks are kept in a map keyed by URL and run one at
 * a time on a single background thread in submit order. The synchronized methods add, remove,
 * pause and resume tasks, and mIsStartPreload decides whether a new task is submitted at once or
 * waits for resumePreload. A cache file is named by the MD5 of its URL and appears only after a
 * full download, so its existence marks a video as preloaded.
 */
package com.jp.mt.videocache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 抖音式列表的视频预加载：把相邻页面的视频下载到缓存目录，播放时优先用已缓存的文件。
 * 滑动时暂停预加载，停下后按滑动方向继续。
 */
public class PreloadManager {

    private static PreloadManager sPreloadManager;

    /**
     * 单线程池，按加入顺序一个个预加载
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * 保存正在预加载的任务，以视频地址为key
     */
    private final LinkedHashMap<String, PreloadTask> mPreloadTasks = new LinkedHashMap<>();

    /**
     * 标识是否需要预加载
     */
    private boolean mIsStartPreload = true;

    private final File mCacheDir;

    private PreloadManager(Context context) {
        mCacheDir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
        mCacheDir.mkdirs();
    }

    /**
     * The context is used only on the first call, and only its application context's cache folder
     * is kept.
     */
    public static synchronized PreloadManager getInstance(Context context) {
        if (sPreloadManager == null) {
            sPreloadManager = new PreloadManager(context);
        }
        return sPreloadManager;
    }

    /**
     * 开始预加载
     *
     * @param rawUrl   原始视频地址
     * @param position 页面位置
     */
    public synchronized void addPreloadTask(String rawUrl, int position) {
        // A URL already queued or already cached is skipped, so repeated calls for the same page
        // do not download twice.
        if (rawUrl == null || mPreloadTasks.containsKey(rawUrl) || isPreloaded(rawUrl)) {
            return;
        }
        PreloadTask task = new PreloadTask(rawUrl, position);
        mPreloadTasks.put(rawUrl, task);
        // While paused the task is only recorded; resumePreload submits it later if its position
        // lies in the scroll direction.
        if (mIsStartPreload) {
            task.executeOn(mExecutorService);
        }
    }

    /**
     * 移除预加载
     */
    public synchronized void removePreloadTask(String rawUrl) {
        PreloadTask task = mPreloadTasks.remove(rawUrl);
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * 滑动中暂停预加载：正向滑动暂停当前页及之前的任务，反向滑动暂停当前页及之后的任务
     */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        // Cancelled tasks stay in the map so resumePreload can submit them again.
        mIsStartPreload = false;
        for (Map.Entry<String, PreloadTask> next : mPreloadTasks.entrySet()) {
            PreloadTask task = next.getValue();
            if (isReverseScroll) {
                if (task.mPosition >= position) {
                    task.cancel();
                }
            } else {
                // Scrolling forward at position 5 cancels tasks at 5 or below and leaves those
                // above running; reverse scrolling cancels 5 and above.
                if (task.mPosition <= position) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * 滑动停止后继续预加载：正向滑动加载之后的页面，反向滑动加载之前的页面
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        mIsStartPreload = true;
        for (Map.Entry<String, PreloadTask> next : mPreloadTasks.entrySet()) {
            PreloadTask task = next.getValue();
            if (isReverseScroll) {
                if (task.mPosition < position && !isPreloaded(task.mRawUrl)) {
                    task.executeOn(mExecutorService);
                }
            } else {
                // Resuming forward at position 5 resubmits tasks at 6 and above that are not
                // cached yet; those at 5 or below stay idle.
                if (task.mPosition > position && !isPreloaded(task.mRawUrl)) {
                    task.executeOn(mExecutorService);
                }
            }
        }
    }

    /**
     * 已缓存完的视频返回本地文件，否则返回原地址
     */
    public String getPlayUrl(String rawUrl) {
        // Not synchronized; it only checks whether the finished cache file exists, and a partial
        // .download file never counts.
        if (isPreloaded(rawUrl)) {
            return cacheFile(rawUrl).getAbsolutePath();
        }
        return rawUrl;
    }

    private boolean isPreloaded(String rawUrl) {
        return rawUrl != null && cacheFile(rawUrl).exists();
    }

    private File cacheFile(String rawUrl) {
        return new File(mCacheDir, md5(rawUrl));
    }

    private static String md5(String text) {
        try {
            // Sixteen digest bytes become 32 lowercase hex characters, each byte padded to two
            // digits; if MD5 or UTF-8 is unavailable the URL's hashCode in decimal is used
            // instead.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * 一个视频的预加载：下载到临时文件，完整后改名为缓存文件；取消时丢弃临时文件
     */
    private class PreloadTask implements Runnable {
        private final String mRawUrl;
        private final int mPosition;
        private volatile boolean mIsCanceled;
        private Future<?> mFuture;

        PreloadTask(String rawUrl, int position) {
            mRawUrl = rawUrl;
            mPosition = position;
        }

        void executeOn(ExecutorService executorService) {
            // A submission still pending or running is not duplicated; after cancel the future
            // reports done, so a cancelled task can be submitted again.
            if (mFuture != null && !mFuture.isDone()) {
                return;
            }
            mIsCanceled = false;
            mFuture = executorService.submit(this);
        }

        void cancel() {
            mIsCanceled = true;
            if (mFuture != null) {
                // cancel(false) does not interrupt a running download; the volatile flag makes the
                // copy loop stop at its next buffer.
                mFuture.cancel(false);
            }
        }

        @Override
        public void run() {
            if (mIsCanceled || isPreloaded(mRawUrl)) {
                return;
            }
            mCacheDir.mkdirs();
            File target = cacheFile(mRawUrl);
            // Data goes to a .download file beside the target and is renamed only after the whole
            // body is read, so a partial file is never taken as cached.
            File temp = new File(target.getPath() + ".download");
            HttpURLConnection connection = null;
            boolean done = false;
            try {
                connection = (HttpURLConnection) new URL(mRawUrl).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                // Any status other than 200 abandons the download; the finally block still
                // disconnects and removes the temporary file.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (mIsCanceled) {
                            return;
                        }
                        out.write(buffer, 0, read);
                    }
                }
                done = temp.renameTo(target);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (!done) {
                    temp.delete();
                }
            }
        }
    }
}
