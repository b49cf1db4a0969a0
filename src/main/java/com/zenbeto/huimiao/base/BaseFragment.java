/*
 * Fragment base that offers a loading dialog tied to the host activity and toasts shown through
 * that activity. Unlike BaseActivity, it sets no message or cancelable flag on the dialog.
 */
package com.zenbeto.huimiao.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.zenbeto.huimiao.pop.LoadingProgressDialog;

/**
 * Base of the app's fragments, with the same loading dialog and toast helpers as BaseActivity.
 */
public class BaseFragment extends Fragment {

    private LoadingProgressDialog loadingProgressDialog;

    public void showLoadingProgress() {
        // The dialog is built once, on the first show, with the activity of that moment, and
        // reused afterwards.
        if (loadingProgressDialog == null) {
            loadingProgressDialog = new LoadingProgressDialog(getActivity());
        }
        loadingProgressDialog.show();
    }

    public void hideLoadingProgress() {
        // Dismissing only while the dialog is shown makes repeated or early hide calls do nothing.
        if (loadingProgressDialog != null && loadingProgressDialog.isShowing()) {
            loadingProgressDialog.dismiss();
        }
    }

    public void toastInfo(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
