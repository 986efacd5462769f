/*
 * Downloads the originals of a list of ShareImage items one after another and reuses files whose
 * path is recorded in the database. startDownload stores the list and resets the counter. Each
 * item that finishes, whether downloaded, found cached or skipped, raises completedCount, reports
 * progress and calls downloadNext for the next index. The thread's run loop only sleeps and takes
 * no part in downloading.
 */
package com.jp.mt.service;

import android.content.Context;

import com.jp.mt.data.AppDatabaseHelper;
import com.jp.mt.ui.template.bean.ShareImage;

import java.io.File;
import java.util.List;

public class ShareImageDownloader extends Thread {
	/**
	 * Becomes false only when the sleep is interrupted, which ends run.
	 */
	private boolean running = true;
	private int pollInterval = 1000;
	private List<ShareImage> images;
	/**
	 * Serves both as the progress count and as the index of the next item to fetch.
	 */
	private int completedCount = 0;
	private AppDatabaseHelper dbHelper;
	private ProgressListener listener;
	private ImageDownloader.DownloadCallback imageCallback = new ImageDownloader.DownloadCallback() {
		@Override
		public void onDownloaded(String path, String url) {
			completedCount++;
			if (listener != null) {
				listener.onDownLoad(completedCount, images.size(), path);
			}
			// 缓存起来，方便下次使用
			dbHelper.saveDownload("", url, path);
			downloadNext();
		}
	};
	private String baseUrl;

	public ShareImageDownloader(Context context) {
		dbHelper = new AppDatabaseHelper(context);
	}

	@Override
	public void run() {
		while (running) {
			try {
				Thread.sleep(pollInterval);
			} catch (InterruptedException e) {
				running = false;
			}
		}
	}

	private void downloadNext() {
		if (images == null) {
			return;
		}
		if (images.size() > completedCount) {
			String nextUrl = images.get(completedCount).getOriginal_path();
			if (nextUrl != null && nextUrl.indexOf("http://") == -1 && nextUrl.indexOf("https://") == -1) {
				nextUrl = baseUrl + nextUrl;
			}
			if (nextUrl != null && !nextUrl.equals("")) {
				String path = dbHelper.getDownloadPath(nextUrl);
				// An empty string means no record. getDownloadPath must not return null, or equals
				// throws.
				if (path.equals("")) {
					ImageDownloader.download(nextUrl, imageCallback);
				} else {
					File file = new File(path);
					// 数据库有记录但文件不存在的情况
					if (!file.exists()) {
						ImageDownloader.download(nextUrl, imageCallback);
					} else {
						// The cached case counts, reports and recurses at once, with no async step
						// in between.
						completedCount++;
						if (listener != null) {
                            listener.onDownLoad(completedCount, images.size(), path);
                        }
                        downloadNext();
					}
				}
			} else {
				// A null or empty URL still counts, with an empty path, so the count can still
				// reach images.size().
				completedCount++;
				if (listener != null) {
                    listener.onDownLoad(completedCount, images.size(), "");
                }
                downloadNext();
			}

		}
	}

	public void startDownload(String baseUrl, List<ShareImage> images, ProgressListener listener) {
		this.baseUrl = baseUrl;
		this.listener = listener;
		this.images = images;
		this.completedCount = 0;
		downloadNext();
	}

	public static interface ProgressListener {
		public void onDownLoad(int position, int count, String path);
	}
}
