/*
 * Fetches an APK with xUtils HttpUtils into a file on external storage. Android's package
 * installer is opened on it only when PackageManager reports the same package name and the same
 * signatures as the running app. Every path through the download callbacks ends with stopSelf,
 * whether the file was accepted, rejected or never arrived. A rejected file is deleted, and the
 * user sees the same toast as for a network failure.
 */
package com.zenbeto.huimiao.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import com.zenbeto.huimiao.utils.CanstantUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

/**
 * Downloads the new APK (CanstantUtils.updateAPK) to external storage and opens the installer,
 * as MainActivity's update does, then stops itself. Started by the old SplashActivity's "升级".
 */
public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The file name is the milliseconds since boot, so each start writes a new file, for
        // example 52031.apk.
        final File file = new File(Environment.getExternalStorageDirectory(), SystemClock.uptimeMillis() + ".apk");
        new HttpUtils().download(CanstantUtils.updateAPK, file.getAbsolutePath(), new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> fileinfo) {
                // Only an APK of this package signed like the installed app is offered, as in
                // MainActivity's update.
                if (isSignedLikeThisApp(fileinfo.result)) {
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(Uri.fromFile(fileinfo.result), "application/vnd.android.package-archive");
                    // NEW_TASK is needed because the activity is started from a Service rather
                    // than from an Activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(install);
                } else {
                    fileinfo.result.delete();
                    Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                }
                stopSelf();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                stopSelf();
            }
        });
        // If the process is killed, the system does not restart the service, so an interrupted
        // download is not retried.
        return START_NOT_STICKY;
    }

    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo archive = manager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = manager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // True only when the archive parses, names this package and carries signatures equal
            // in count and order to the installed app's non-empty set; any exception, such as an
            // unreadable file, counts as false.
            return archive != null && getPackageName().equals(archive.packageName) && archive.signatures != null
                    && installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }
}
