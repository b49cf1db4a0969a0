/*
 * Captures the current window of an Activity or a Dialog as a PNG at one fixed path. Both public
 * overloads pass their window to the private method. That method draws the window's decor view
 * into an ARGB_8888 bitmap of the same size, writes the bitmap as PNG and then frees it. Each call
 * overwrites the same file, so a path returned earlier shows the latest capture.
 */
package com.zenbeto.huimiao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /** 截图保存位置，分享时用这张图 */
    public static final String SCREENSHOT_PATH = Environment.getExternalStorageDirectory() + "/qimiao/screenshot.png";

    public static String screenshot(Activity activity) {
        return screenshot(activity.getWindow());
    }

    public static String screenshot(Dialog dialog) {
        return screenshot(dialog.getWindow());
    }

    /** 把窗口的 decor view 画成图片存到 SCREENSHOT_PATH，返回路径，失败时返回 null */
    private static String screenshot(Window window) {
        View view = window.getDecorView();
        // The view's current width and height size the bitmap; a view not laid out yet has zero
        // size, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(SCREENSHOT_PATH);
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
        return file.getPath();
    }
}
