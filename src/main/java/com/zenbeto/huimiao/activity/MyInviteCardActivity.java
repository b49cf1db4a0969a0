package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;

/**
 * 我的邀请卡: the user's invite cards. Nothing issues cards (MyVipActivity sells none), so the
 * list is always empty.
 */
public class MyInviteCardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout and title are set. No card data is loaded, which matches the list being
        // always empty.
        setContentView(R.layout.activity_my_invite_card);
        ((TextView) findViewById(R.id.tv_title)).setText("我的邀请卡");
        findViewById(R.id.btn_titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
