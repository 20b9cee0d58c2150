/*
 * Runs one HTTP request per call on a new thread and hands the response body to a Handler as a
 * Message carrying the caller's what code and a result string in its Bundle. A non-empty params
 * string makes the request a POST with that UTF-8 body; otherwise it is a GET. When the base URL
 * system property is set, the request keeps its path and query but goes to that base instead.
 */
package com.dorvavex.api.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class NetworkUtil {
    // 设置后替换请求地址的协议与主机, 如 http://localhost:8080
    public static final String BASE_URL_PROPERTY = "dorvavex.api.baseUrl";

    public static void sendReqAPI(final Handler handler, final String url, final int what, final String params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 请求失败时结果为空, 由调用方按失败处理
                String result = "";
                try {
                    URL target = new URL(url);
                    String base = System.getProperty(BASE_URL_PROPERTY);
                    if (null != base && !base.isEmpty()) {
                        target = new URL(base + target.getFile());
                    }
                    HttpURLConnection conn = (HttpURLConnection) target.openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (null != params && !params.isEmpty()) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        OutputStream os = conn.getOutputStream();
                        os.write(params.getBytes(StandardCharsets.UTF_8));
                        os.close();
                    }
                    // A status of 400 or above reads the error stream, so the body of a refusal
                    // still reaches the caller.
                    InputStream is = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        body.write(buffer, 0, len);
                    }
                    is.close();
                    conn.disconnect();
                    result = body.toString("UTF-8");
                } catch (Exception e) {
                    Log.e("BL-CSKZ", "request " + url + " failed: " + e);
                }
                // The message is sent whether or not the request failed; result is only set after
                // the whole body is read, so any failure leaves it empty.
                Message msg = handler.obtainMessage(what);
                Bundle data = new Bundle();
                data.putString("result", result);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void sendWxAPI(Handler handler, String url, int what) {
        sendReqAPI(handler, url, what, "");
    }
}
