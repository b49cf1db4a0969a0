/*
 * Shows an HTML page from the app's assets under an empty title bar, with a back button that
 * finishes the activity. A foreground view over the page is shown only when the stored theme id
 * equals the night theme style, and hidden otherwise.
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.ColorTextView;

public class WebActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ColorTextView tv_title = (ColorTextView) findViewById(R.id.tv_title);
        tv_title.setText("");
        WebView webView_web = (WebView) findViewById(R.id.webView_web);
        webView_web.loadUrl("file:///android_asset/html_poster/index.html");

        //返回
        findViewById(R.id.btn_titleBar_back).setOnClickListener(this);

        View view_web_foreground = findViewById(R.id.view_web_foreground);
        // CHANGETHEME holds a style resource id, so it is compared with R.style.NightTheme
        // directly.
        if(DataStoreUtil.getInt(this,DataStoreUtil.CHANGETHEME) == R.style.NightTheme){
            //暗色
            view_web_foreground.setVisibility(View.VISIBLE);
        }else {
            //亮色
            view_web_foreground.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_titleBar_back: //返回
                finish();
                break;
        }
    }
}
