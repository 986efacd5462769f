package com.jp.mt.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET 请求：后台线程取回应答正文，在主线程交给回调
 */
public class HttpUtil {
    private static HttpUtil instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface HttpCallback {
        void onHttpResponse(int reqId, String json, Exception e);
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    public void request(Context context, final String url, final int reqId, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String json = null;
                Exception error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    conn.disconnect();
                    json = out.toString("UTF-8");
                } catch (Exception e) {
                    error = e;
                }
                final String result = json;
                final Exception exception = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onHttpResponse(reqId, result, exception);
                    }
                });
            }
        }).start();
    }
}
