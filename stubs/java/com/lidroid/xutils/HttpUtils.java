// Stand-in for xUtils 2 (not served here): HttpUtils.download over HttpURLConnection, reporting on the calling looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /** Downloads url to the target file on a worker thread; progress and outcome reach callBack on the calling looper. */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        // Unlike xUtils, whose download returns an HttpHandler that can cancel the transfer and
        // calls onStart before any progress, this stub returns nothing, never calls onStart and
        // offers no cancel or resume.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        if (conn.getResponseCode() / 100 != 2) {
                            throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage(), null);
                        }
                        long total = conn.getContentLength();
                        long current = 0;
                        long last = 0;
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buf = new byte[8192];
                            int n;
                            while ((n = in.read(buf)) != -1) {
                                out.write(buf, 0, n);
                                current += n;
                                if (SystemClock.uptimeMillis() - last >= 200) {
                                    last = SystemClock.uptimeMillis();
                                    postLoading(handler, callBack, total, current);
                                }
                            }
                        } finally {
                            in.close();
                            out.close();
                        }
                        postLoading(handler, callBack, total, current);
                    } finally {
                        conn.disconnect();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(new File(target)));
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e instanceof HttpException ? (HttpException) e
                                    : new HttpException(e.toString(), e), e.getMessage());
                        }
                    });
                }
            }
        }.start();
    }

    private static void postLoading(Handler handler, final RequestCallBack<File> callBack,
                                    final long total, final long current) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }
}
