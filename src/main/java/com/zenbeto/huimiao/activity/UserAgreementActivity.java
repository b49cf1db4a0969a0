/*
 * Displays a fixed title and the text of the userProtocol.txt asset, with a back button that
 * closes the screen. initView must run before initData and addListener, since both use the views
 * it finds.
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.utils.StringUtils;
import com.zenbeto.huimiao.views.ColorLinerLayout;
import com.zenbeto.huimiao.views.ColorRelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public class UserAgreementActivity extends BaseActivity {
    private String mMessage;
    private TextView tv_userAgreement;
    private ColorRelativeLayout ll_title_bar;
    private ColorLinerLayout btn_titleBar_back;
    private TextView tv_titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        initView();
        initData();
        addListener();
    }

    private void addListener() {
        btn_titleBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        tv_titleBar.setText("奇喵用户协议");
        // If opening the asset throws IOException, mMessage stays null, and setting null on the
        // TextView shows empty text.
        try {
            InputStream open= getAssets().open("userProtocol.txt");
            mMessage = StringUtils.convertStreamToString(open);
        } catch (IOException e) {
            e.printStackTrace();
        }
        tv_userAgreement.setText(mMessage);
    }

    private void initView() {
        ll_title_bar = (ColorRelativeLayout) findViewById(R.id.ll_head);
        tv_userAgreement = (TextView) findViewById(R.id.tv_userAgreement);
        // The title and back button are looked up inside the header layout rather than the whole
        // window.
        tv_titleBar = (TextView) ll_title_bar.findViewById(R.id.tv_title);
        btn_titleBar_back = (ColorLinerLayout) ll_title_bar.findViewById(R.id.btn_titleBar_back);
    }
}
