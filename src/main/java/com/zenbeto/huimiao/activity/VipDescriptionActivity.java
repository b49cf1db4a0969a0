/*
 * Shows the VIP description layout, sets the title bar text to 会员说明 and closes the screen when the
 * bar's back button is tapped.
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;

/**
 * 会员说明: what VIP gives and what the plans of MyVipActivity cost.
 */
public class VipDescriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate must run first, since that is where this screen is added to the
        // application's activity list.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_description);
        ((TextView) findViewById(R.id.tv_title)).setText("会员说明");
        findViewById(R.id.btn_titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
