package com.zenbeto.huimiao.pop;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog shown while a request runs; it cannot be dismissed by touching outside.
 */
public class LoadingProgressDialog extends ProgressDialog {

    public LoadingProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
        // Only outside touches are ignored. The dialog is still cancelable, so back closes it.
        setCanceledOnTouchOutside(false);
    }
}
