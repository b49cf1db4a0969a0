// Stand-in for AlertDialogPro (not served here): its Builder is the framework's AlertDialog.Builder with the given theme.
package com.alertdialogpro;

import android.app.AlertDialog;
import android.content.Context;

public class AlertDialogPro {
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
