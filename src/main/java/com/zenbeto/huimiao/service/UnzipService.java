/*
 * Extracts the bundled "uk.zip" asset into a qimiao2 folder under external storage on the
 * IntentService worker thread, printing any IOException and then logging completion.
 */
package com.zenbeto.huimiao.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.zenbeto.huimiao.utils.UnzipFromAssets;

import java.io.IOException;

/**
 * Unpacks the bundled voice package from assets into external storage.
 */
public class UnzipService extends IntentService {
    private final static String TAG = "UnzipServiceSub";

    public UnzipService() {
        // Android instantiates services through a public no-argument constructor; TAG becomes the
        // worker thread's name.
        super(TAG);
    }

    public UnzipService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            UnzipFromAssets.unZip(getApplicationContext(), "uk.zip", Environment.getExternalStorageDirectory().getAbsolutePath() + "/qimiao2",true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after a caught IOException too, so this log does not prove extraction succeeded.
        Log.e(TAG, "语音包解压完毕");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
