package com.zenbeto.huimiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseFragment;
import com.zenbeto.huimiao.utils.DataStoreUtil;

/**
 * 探索(发现) tab: the web page the older FindFragment opened in a browser, shown inside the tab.
 */
public class ExploreFragment extends BaseFragment {
    /**
     * The base comes from the system property huimiao.server and gets a slash appended. A value
     * that already ends in a slash gives a double slash.
     */
    private static final String EXPLORE_URL = System.getProperty("huimiao.server", "http://web.app.example") + "/";

    private WebView webView_explore;
    private View view_explore_foreground;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_explore, null);
        webView_explore = (WebView) mView.findViewById(R.id.webView_explore);
        view_explore_foreground = mView.findViewById(R.id.view_explore_foreground);
        // Links stay in this view, so keyBack can step back through them.
        webView_explore.setWebViewClient(new WebViewClient());
        webView_explore.loadUrl(EXPLORE_URL);
        // Must run after both views are found, because it sets the overlay's visibility.
        upDateTheme();
        return mView;
    }

    public void refresh() {
        // Reloads the current page, which may be one reached by a link rather than EXPLORE_URL.
        webView_explore.reload();
    }

    /**
     * Goes one page back in the web view; false when there is no page to go back to.
     */
    public boolean keyBack() {
        // A true result means the back step was taken inside the page history.
        if (webView_explore.canGoBack()) {
            webView_explore.goBack();
            return true;
        }
        return false;
    }

    public void upDateTheme() {
        // In the night theme the foreground view is shown over the page. Other themes hide it.
        if (DataStoreUtil.getInt(getContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
            view_explore_foreground.setVisibility(View.VISIBLE);
        } else {
            view_explore_foreground.setVisibility(View.GONE);
        }
    }
}
