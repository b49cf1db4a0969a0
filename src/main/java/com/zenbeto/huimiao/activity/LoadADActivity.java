package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;

/**
 * Shows the ad page whose address MainActivity stored under AD_URL from the start-up data.
 */
public class LoadADActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_ad);
        WebView webView_loadAD = (WebView) findViewById(R.id.webView_loadAD);
        // Links of the ad page open in this view, not in a browser.
        webView_loadAD.setWebViewClient(new WebViewClient());
        // AD_URL is read on every open, so whatever MainActivity stored last is the page loaded.
        webView_loadAD.loadUrl(DataStoreUtil.getString(this, DataStoreUtil.AD_URL));
        findViewById(R.id.btn_titleBar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
