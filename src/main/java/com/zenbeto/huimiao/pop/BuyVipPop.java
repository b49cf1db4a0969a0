/*
 * Shows the dialog_buy_vip prompt, whose single button opens MyVipActivity and then closes the
 * dialog.
 */
package com.zenbeto.huimiao.pop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.MyVipActivity;

public class BuyVipPop extends Dialog {
    public BuyVipPop(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_vip);
        findViewById(R.id.btn_dialog_buyVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from the dialog's own context, and the dialog is dismissed right after
                // the activity starts.
                getContext().startActivity(new Intent(getContext(), MyVipActivity.class));
                dismiss();
            }
        });
    }
}
