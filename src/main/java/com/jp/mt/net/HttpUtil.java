package com.jp.mt.net;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 简单的HTTP GET请求：在后台线程读取应答正文，在主线程交给回调
 */
public class HttpUtil {

    public interface HttpCallback {
        //出错时jsonStr为null，e为异常
        void onHttpResponse(int reqId, String jsonStr, Exception e);
    }

    private static HttpUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    //params不为空时拼到url的查询串上
    public void request(final Map<String, String> params, final String url, final int reqId, final HttpCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                Exception error = null;
                HttpURLConnection conn = null;
                try {
                    StringBuilder fullUrl = new StringBuilder(url);
                    if (params != null) {
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            fullUrl.append(fullUrl.indexOf("?") < 0 ? '?' : '&');
                            fullUrl.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        }
                    }
                    conn = (HttpURLConnection) new URL(fullUrl.toString()).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    in.close();
                    body = out.toString("UTF-8");
                } catch (Exception e) {
                    error = e;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final String result = body;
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
