// Stand-in for the Tencent COS XML SDK's COSXMLUploadTask: HTTP POST of the file bytes to the stand-in server, whose answer is the file's URL.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个文件的上传任务：在后台线程上传，进度和结果在主线程交给监听器
 * (监听器在任务开始后设置也能收到，因为回调排在主线程当前的工作之后)
 */
public class COSXMLUploadTask {

    private final CosXmlRequest request;
    private final String objectUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;

    COSXMLUploadTask(CosXmlRequest request, String objectUrl) {
        this.request = request;
        this.objectUrl = objectUrl;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        }).start();
    }

    private void upload() {
        File file = new File(request.getSrcPath());
        if (!file.isFile()) {
            postFail(new CosXmlClientException("file not found: " + request.getSrcPath()), null);
            return;
        }
        HttpURLConnection conn = null;
        try {
            long total = file.length();
            conn = (HttpURLConnection) new URL(objectUrl).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[64 * 1024];
            long sent = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                sent += len;
                postProgress(sent, total);
            }
            in.close();
            out.close();

            int code = conn.getResponseCode();
            InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String answer = body == null ? "" : readAll(body).trim();
            if (code < 200 || code >= 300) {
                postFail(null, new CosXmlServiceException("HTTP " + code + " " + answer));
                return;
            }
            final CosXmlResult result = new CosXmlResult();
            result.accessUrl = answer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (resultListener != null) {
                        resultListener.onSuccess(request, result);
                    }
                }
            });
        } catch (Exception e) {
            postFail(new CosXmlClientException(e.toString()), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void postProgress(final long complete, final long target) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null) {
                    progressListener.onProgress(complete, target);
                }
            }
        });
    }

    private void postFail(final CosXmlClientException clientException, final CosXmlServiceException serviceException) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (resultListener != null) {
                    resultListener.onFail(request, clientException, serviceException);
                }
            }
        });
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
