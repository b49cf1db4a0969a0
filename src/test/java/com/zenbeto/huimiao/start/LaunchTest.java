/*
 * Covers the launch screen and the guide pager, with preferences chosen per test to switch between
 * first and later runs. On a first run the countdown leads to the guide, which shows its buttons
 * only on its last page. On later runs the countdown, the skip button or a stored ad leads to the
 * main screen. The guide opened with the "selecto" extra starts on its last page.
 */
package com.zenbeto.huimiao.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbeto.huimiao.GuideActivity;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.LoginActivity;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.activity.RegisterActivity;
import com.zenbeto.huimiao.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Launch (activity.SplashActivity) and the guide pages. */
public class LaunchTest extends StartTest {

    /**
     * Builds a fresh splash screen each call, so every run starts its own countdown.
     */
    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void firstRunCountsDownToGuideThenRegister() throws Exception {
        SplashActivity splash = splash();
        // One second into the countdown the counter reads 2.
        idle(1000);
        assertEquals("2", text(splash.getWindow().getDecorView(), R.id.txt_splash_count));
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, opens(splash, GuideActivity.class)).setup().get();
        assertTrue(splash.isFinishing());
        // The first run switches autoSpeak on.
        assertTrue(prefs().getBoolean("autoSpeak", false));

        ViewGroup dots = guide.findViewById(R.id.ll_point_gp);
        View register = guide.findViewById(R.id.btn_regisit);
        // Two guide pages give two dots, and the register button stays hidden until the last page.
        assertEquals(2, dots.getChildCount());
        assertEquals(View.GONE, register.getVisibility());
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(1, false);
        idle(100);
        // The red dot has slid onto the second dot, and the last page shows the buttons.
        View red = guide.findViewById(R.id.iv_red_point);
        assertEquals(dots.getChildAt(1).getLeft(), ((RelativeLayout.LayoutParams) red.getLayoutParams()).leftMargin);
        register.performClick();
        opens(guide, RegisterActivity.class);
    }

    @Test
    public void laterRunsGoToMainByCountdownSkipOrAd() throws Exception {
        // With hasInMain set, the splash skips the guide.
        prefs().edit().putBoolean("hasInMain", true).commit();
        // The countdown opens the main screen with FLAG set to 1.
        assertEquals(1, opens(splash(), MainActivity.class).getIntExtra("FLAG", 0));

        SplashActivity splash = splash();
        splash.findViewById(R.id.iv_splash).performClick(); // no ad stored: nothing happens
        splash.findViewById(R.id.btn_splash_jump).performClick();
        // The skip button opens the main screen with "flag" set to 1.
        assertEquals(1, opens(splash, MainActivity.class).getIntExtra("flag", 0));
        idle(3000);
        // After a skip, the running countdown starts no second activity.
        assertNull(shadowOf(splash).getNextStartedActivity());

        String ad = server.baseUrl() + "/app/ad.html";
        prefs().edit().putString("AD_URL", ad).putInt("AD_TYPE", 1).commit();
        splash = splash();
        splash.findViewById(R.id.iv_splash).performClick();
        // With an ad stored, tapping the image starts an intent whose data is the ad URL before
        // the main screen opens.
        assertEquals(ad, shadowOf(splash).getNextStartedActivity().getDataString());
        opens(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void guideFromBackOpensOnLastPage() throws Exception {
        Intent intent = new Intent().putExtra("selecto", true);
        // The "selecto" extra makes the guide open on page 1, the last one.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
        assertEquals(1, ((ViewPager) guide.findViewById(R.id.vp_guide)).getCurrentItem());
        guide.findViewById(R.id.btn_login).performClick();
        opens(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }
}
