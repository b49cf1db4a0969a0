/*
 * Checks the web-based screens under Robolectric. The first is the main activity's explore tab,
 * whose WebView loads the local server's root and handles links and back presses. The second is
 * the standalone web activity, including the dimming overlay under the night theme, and the third
 * is the user agreement activity. tab clicks a tab and then drains the main looper, so work the
 * click posted has run before the next assertion.
 */
package com.zenbeto.huimiao.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.activity.UserAgreementActivity;
import com.zenbeto.huimiao.activity.WebActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.video.VideoTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class WebTest extends AppTest {
    static void tab(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Runs every task waiting on the main looper, since a tab switch can post its work instead
        // of doing it inside the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exploreTab() throws Exception {
        MainActivity a = VideoTest.main();
        tab(a, R.id.btn_tab_explore);
        WebView web = (WebView) a.findViewById(R.id.webView_explore);
        ShadowWebView page = shadowOf(web);
        String link = server.baseUrl() + "/app/ad.html";
        // The shadow only records the URL and fetches nothing, so the test checks which address
        // the tab asked for.
        assertEquals(server.baseUrl() + "/", page.getLastLoadedUrl());
        // A link opens inside the tab; back returns to the explore page, a second back asks to exit.
        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(web, link));
        // The shadow keeps no history of its own: the page and the link opened from it.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(link);
        // The first back is spent going back in the WebView and shows no toast. The null check
        // relies on Robolectric clearing toasts between tests.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, page.getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Once there is no page to go back to, back shows the exit hint instead.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出( ˘•ω•˘ )", ShadowToast.getTextOfLatestToast());
        // Coming back to the tab reloads the page.
        tab(a, R.id.btn_tab_video);
        tab(a, R.id.btn_tab_explore);
        // The count is 1 in total, so the first visit to the tab loaded the page without
        // reloading, and only the return to the tab reloaded it.
        assertEquals(1, page.getReloadInvocations());
        assertEquals(View.VISIBLE, ((View) web.getParent()).getVisibility());
    }

    @Test
    public void posterAndAgreement() throws Exception {
        Activity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals("file:///android_asset/html_poster/index.html", shadowOf((WebView) web.findViewById(R.id.webView_web)).getLastLoadedUrl());
        // Under the default theme the dimming overlay stays hidden.
        assertEquals(View.GONE, web.findViewById(R.id.view_web_foreground).getVisibility());
        web.findViewById(R.id.btn_titleBar_back).performClick();
        assertTrue(web.isFinishing());
        // Night theme: the page is dimmed.
        DataStoreUtil.putInt(web, DataStoreUtil.CHANGETHEME, R.style.NightTheme);
        web = Robolectric.buildActivity(WebActivity.class).setup().get();
        assertEquals(View.VISIBLE, web.findViewById(R.id.view_web_foreground).getVisibility());

        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("奇喵用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        String text = ((TextView) agreement.findViewById(R.id.tv_userAgreement)).getText().toString();
        assertTrue(text.startsWith("奇喵用户协议") && text.contains("一、服务内容"));
        agreement.findViewById(R.id.btn_titleBar_back).performClick();
        assertTrue(agreement.isFinishing());
    }
}
