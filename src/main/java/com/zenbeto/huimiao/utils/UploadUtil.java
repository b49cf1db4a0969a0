/*
 * Uploads one file as a multipart/form-data POST under the field "file" and returns the response
 * body read through HttpUtils.read. Any IOException yields null. The body is written by hand: a
 * boundary line, the part headers, the raw file bytes, then the closing boundary.
 */
package com.zenbeto.huimiao.utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class UploadUtil {

    /**
     * 以 multipart/form-data 上传文件（字段名 file），返回服务器响应，失败时返回 null
     */
    public static String uploadFile(File file, String requestURL) {
        // A random UUID serves as the boundary, so it is very unlikely to appear inside the file's
        // bytes.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            out.writeBytes("--" + boundary + "\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            out.writeBytes("Content-Type: application/octet-stream\r\n\r\n");
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The CRLF ends the file data, and the "--" after the boundary marks the last part.
            out.writeBytes("\r\n--" + boundary + "--\r\n");
            out.close();
            return HttpUtils.read(conn, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
