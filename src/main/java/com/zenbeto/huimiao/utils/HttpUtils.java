/*
 * Sends GET and POST requests and returns the whole response body as a string. getJsonContent
 * reads the body as UTF-8 and turns an IOException into null. The two POST methods build a
 * form-encoded or raw body, write it through post, and let IOException reach the caller. read is
 * shared with UploadUtil and disconnects in every case.
 */
package com.zenbeto.huimiao.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls over HttpURLConnection; run them off the main thread.
 */
public class HttpUtils {

    /** GET，返回响应内容，失败时返回 null */
    public static String getJsonContent(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection defaults to GET; the request is sent when read calls
            // getInputStream.
            conn.setConnectTimeout(5000);
            return read(conn, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 表单 POST，返回响应内容 */
    public static String sendPostRequest(String url, Map<String, String> params, String encoding) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs come out in the map's iteration order, joined by '&': {a=1, b=x y} gives
        // "a=1&b=x+y", since URLEncoder turns a space into '+'.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
                    .append(URLEncoder.encode(entry.getValue(), encoding));
        }
        return post(url, body.toString(), encoding, "application/x-www-form-urlencoded");
    }

    /** 以 contentType POST 文本 content，返回响应内容 */
    public static String sendTxt(String url, String content, String encoding, String contentType) throws IOException {
        return post(url, content, encoding, contentType);
    }

    private static String post(String url, String content, String encoding, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // For example, contentType "application/json" with encoding "UTF-8" sends
        // "application/json; charset=UTF-8", and the body bytes use the same encoding.
        conn.setRequestProperty("Content-Type", contentType + "; charset=" + encoding);
        OutputStream out = conn.getOutputStream();
        out.write(content.getBytes(encoding));
        // Closing the stream ends the request body before read asks for the response.
        out.close();
        return read(conn, encoding);
    }

    /**
     * Package-private so that UploadUtil can reuse it. getInputStream throws an IOException for
     * HTTP error statuses, so error responses reach callers as exceptions, not as bodies.
     */
    static String read(HttpURLConnection conn, String encoding) throws IOException {
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The bytes are decoded only after all of them are collected, so a multi-byte
            // character split across two 1024-byte chunks stays whole.
            return out.toString(encoding);
        } finally {
            // Releases the connection whether reading succeeded or threw.
            conn.disconnect();
        }
    }
}
