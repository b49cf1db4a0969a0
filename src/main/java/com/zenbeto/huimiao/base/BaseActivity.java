package com.zenbeto.huimiao.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.zenbeto.huimiao.pop.LoadingProgressDialog;

/**
 * Base of the app's activities: registers itself in QiMiaoApplication's activity list while it
 * lives, and offers the loading dialog, toast and log helpers.
 */
public class BaseActivity extends FragmentActivity {

    /** Value of the result extra "flag" asking the caller to finish as well. */
    public static final int FLAG_FINISH = 1;

    private LoadingProgressDialog loadingProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate; the list then holds living activities in creation order.
        QiMiaoApplication.getInstance().getActivityList().add(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so a destroyed activity does not stay in the list.
        QiMiaoApplication.getInstance().getActivityList().remove(this);
        super.onDestroy();
    }

    public void showLoadingProgress() {
        showLoadingProgress(true, "加载中...");
    }

    public void showLoadingProgress(boolean cancelable, String msg) {
        // One dialog per activity, created on first use and reused, so repeated calls do not stack
        // dialogs.
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(this);
        }
        loadingProgressDialog.setCancelable(cancelable);
        loadingProgressDialog.setMessage(msg);
        loadingProgressDialog.show();
    }

    public void hideLoadingProgress() {
        // Does nothing when no dialog was made or it is already hidden.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    public void toastInfo(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void logInfo(String msg) {
        Log.i(getClass().getSimpleName(), msg);
    }
}
