/*
 * Drives the book rack and MainActivity under Robolectric against the test server. It checks what
 * start-up stores and uploads, which tab fragment is shown, how study time is counted, when the
 * token poll stops, and which update or log-in dialog appears. Each test first signs in a fresh
 * account through signedIn, which writes the token and user id into the preferences and makes the
 * polling service bindable. It then builds MainActivity through main, whose intent's flag extra
 * picks the start-up case. Most assertions run after the main looper has been advanced, often
 * inside await, because the network replies arrive later.
 */
package com.zenbeto.huimiao.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.*;
import com.zenbeto.huimiao.bean.LoginBean;
import com.zenbeto.huimiao.dao.Right1DaoImpl;
import com.zenbeto.huimiao.fragment.*;
import com.zenbeto.huimiao.review.ReviewChooseFragment;
import com.zenbeto.huimiao.service.QiMiaoService;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HistoryWordIdProperties;
import com.zenbeto.huimiao.utils.UserSpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Choosing a book, and the main tab host (activity.MainActivity) with its start-up work. */
public class MainTabsTest extends StartTest {

    /**
     * Registers and logs in a new account on the server, then stores its token and id in the
     * preferences so MainActivity starts as signed in. commit writes before the activity is built.
     * Returns the server's user id, which later tests use to build preference keys and to match
     * upload bodies.
     */
    private static long signedIn(String phone) throws Exception {
        LoginBean user = newUser(phone);
        prefs().edit().putString("TOKEN", user.data.token).putLong("userid", user.data.userdata.id).commit();
        serviceBindable();
        return user.data.userdata.id;
    }

    /**
     * Creates, starts and resumes MainActivity with the given intent and returns it; where the
     * intent sets a flag extra, it selects the start-up path under test.
     */
    private static MainActivity main(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void chosenBookShowsOnHomeTab() throws Exception {
        signedIn("13910100011");
        BookRackActivity rack = Robolectric.buildActivity(BookRackActivity.class).setup().get();
        ListView books = rack.findViewById(R.id.list_bookRack);
        // The book picked is the book stored: 大学英语四级 is book 2.
        shadowOf(books).performItemClick(1);
        Dialog info = ShadowDialog.getLatestDialog();
        // Before confirming, the info dialog shows the chosen book's word count; confirming stores
        // the book's id and short name.
        assertEquals("24", text(info, R.id.txt_dialog_bookInfo_wordNum));
        info.findViewById(R.id.btn_dialog_bookInfo).performClick();
        // Id and name are joined into one string so a single assertion checks both.
        assertEquals("2 cet4", prefs().getLong("CurrentBookId", 0) + " " + prefs().getString("BOOKNAME", ""));

        // MainActivity is built from the very intent the rack started, so any extras the rack set
        // reach it.
        MainActivity main = main(opens(rack, MainActivity.class));
        // With no flag extra, fragment 0 is the home page, whose cover and remaining count come
        // from the stored book.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        ImageView cover = home.findViewById(R.id.img_homePage_book);
        assertEquals(R.drawable.word_word, shadowOf(cover.getDrawable()).getCreatedFromResId());
        assertEquals("24", text(home, R.id.txt_homePage_remainWordNum));
        // A positive height shows that setup measured and laid out the home view.
        assertTrue(home.getHeight() > 0);
    }

    @Test
    public void tabsFollowFlagAndTapsWhileStartupWorkRuns() throws Exception {
        long id = signedIn("13910100012");
        prefs().edit().putLong("CurrentBookId", 1).putString("BOOKNAME", "word").putInt("totalChapter", 2).commit();
        // The accuracy row for task 2 at level 80 is the one the role upload must carry later.
        new Right1DaoImpl(RuntimeEnvironment.getApplication()).insertOrReplaceData(id, 2, 80);
        // WriteProperties needs the folder of PropertiesPath to exist; mkdirs does nothing when it
        // already does.
        new java.io.File(DataStoreUtil.PropertiesPath).getParentFile().mkdirs();
        HistoryWordIdProperties.WriteProperties("32", "2-1-5"); // chapter 8 task 0, kept by an earlier version
        MainActivity main = main(new Intent().putExtra("flag", 2));
        // Start-up moves the old history entry into the preferences under
        // userid-book-chapter-task, here id-1-8-0 for book 1 (from CurrentBookId), chapter 8, task
        // 0.
        assertEquals("2-1-5", prefs().getString(id + "-1-8-0", ""));
        // Flag 2 opens on the review tab, so the first fragment is ReviewChooseFragment and the
        // review button is selected.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof ReviewChooseFragment);
        assertTrue(main.findViewById(R.id.btn_tab_review).isSelected());
        // Tab buttons and the fragment class each one must show are paired by index.
        int[] tabs = {R.id.btn_tab_homePage, R.id.btn_tab_video, R.id.btn_tab_explore, R.id.btn_tab_mine};
        Class<?>[] shown = {HomePageFragment.class, VideoFragment.class, ExploreFragment.class, MineFragment.class};
        // After each tap, only the fragment in the content container whose class matches the
        // tapped tab may be visible; every other fragment in that container must be invisible.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // idle(0) runs the tasks already due on the main looper, so the fragment transaction
            // posted by the click is applied before the check.
            idle(0);
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getId() == R.id.vp_content) assertEquals(f.getClass() == shown[i], f.isVisible());
            }
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }

        // Start-up data kept for the next launch, the upload, and a poll of a valid token: no dialog.
        await(() -> {
            // Each round moves the looper clock 500 ms; the wait ends once the ad settings are
            // stored and the role upload has reached the server.
            idle(500);
            return prefs().contains("AD_TYPE") && server.posts.containsKey("roleYan.action");
        });
        // The ad URL is built on the test server's base URL.
        assertEquals(server.baseUrl() + "/app/ad.html", prefs().getString("AD_URL", ""));
        assertEquals(1, prefs().getInt("AD_TYPE", 0));
        // Matching the trailing comma after the id keeps a longer id that starts with the same
        // digits from passing.
        assertTrue(server.posts.get("LoginAgainData.action").toString().contains("\"uid\":" + id + ","));
        // The role upload must carry exactly the accuracy row inserted above.
        assertTrue(server.posts.get("roleYan.action").toString().contains("\"right\":[{\"userId\":" + id + ",\"taskId\":2,\"rightLv\":80}]"));
        assertNull(ShadowDialog.getLatestDialog());
        // onKeyDown returns true, so the first Back press is consumed and only shows a toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertEquals("再按一次退出( ˘•ω•˘ )", ShadowToast.getTextOfLatestToast());
    }

    /** Study time counts while the main screen is shown, not the hour it spent in the background. */
    @Test
    public void studyTimeLeavesOutTheBackground() throws Exception {
        signedIn("13910100016");
        // The controller is kept, not just the activity, so the test can drive pause, stop and
        // restart itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        main.pause().stop();
        // The total after the first visible period is the baseline.
        long shown = new UserSpUtils(RuntimeEnvironment.getApplication()).getTotalStudyTime();
        Field start = MainActivity.class.getDeclaredField("startTime");
        start.setAccessible(true);
        // startTime is private, so reflection moves it an hour back; if restart did not reset it,
        // the next stop would count that whole hour.
        start.set(main.get(), System.currentTimeMillis() - 3600 * 1000); // it was stopped an hour ago
        main.restart().start().resume().pause().stop();
        // Only the brief second visible period may be added, so the difference stays under 60, far
        // below an hour.
        assertTrue(new UserSpUtils(RuntimeEnvironment.getApplication()).getTotalStudyTime() - shown < 60);
    }

    /** The poll stops once MainActivity has unbound and stopped the service and Android destroys it. */
    @Test
    public void pollStopsWithTheService() throws Exception {
        signedIn("13910100015");
        // The controller is kept so the test can destroy the service itself, in place of the
        // system.
        ServiceController<QiMiaoService> service = serviceBindable();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The first token poll reaching the server shows that the service is running.
        await(() -> server.posts.containsKey("checkTokenStatus"));
        main.destroy();
        // Destroying the activity must unbind and stop the service, and Robolectric records that
        // stop request.
        assertEquals(QiMiaoService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        // Polls counted so far; after a minute of looper time and half a second of real time, no
        // further poll may arrive.
        int polls = server.posts.get("checkTokenStatus").size();
        idle(60000);
        // Also waits in real time, for work on other threads that looper time does not drive.
        Thread.sleep(500);
        assertEquals(polls, server.posts.get("checkTokenStatus").size());
    }

    @Test
    public void newerVersionOffersUpdateAndARequiredOneCannotBeDismissed() throws Exception {
        signedIn("13910100013");
        // The download is written to external storage, which is later checked to be empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1.2.0 is below the server's 1.3.0, so an update is offered.
        versionName("1.2.0");
        MainActivity main = main(new Intent().putExtra("flag", 4));
        Dialog ask = shownDialog();
        assertEquals("修复已知问题", text(ask, R.id.txt_askDialog_content));
        // An optional update can still be dismissed.
        assertTrue(shadowOf(ask).isCancelable());
        // The confirm button starts the download.
        ask.findViewById(R.id.btn_askDialog_sub).performClick();
        // The stand-in APK is not signed like this app, so it is refused and deleted.
        await(() -> {
            idle(200);
            return "下载失败".equals(ShadowToast.getTextOfLatestToast());
        });
        // The refused file was deleted, so the storage directory is empty again.
        assertEquals(0, Environment.getExternalStorageDirectory().list().length);

        // showUpdateDialog is private, so reflection calls it directly with the required flag set
        // to true.
        Method show = MainActivity.class.getDeclaredMethod("showUpdateDialog", String.class, String.class, boolean.class);
        show.setAccessible(true);
        show.invoke(main, server.baseUrl() + "/app/app-release.apk", "必须更新", true);
        Dialog required = ShadowDialog.getLatestDialog();
        // A required update cannot be cancelled and hides both its cancel and its dismiss button.
        assertFalse(shadowOf(required).isCancelable());
        assertEquals(View.GONE, required.findViewById(R.id.btn_askDialog_cancel).getVisibility());
        assertEquals(View.GONE, required.findViewById(R.id.btn_askDialog_dismiss).getVisibility());
    }

    /** Versions compare number by number: 1.10.0 is newer than the server's 1.3.0, so no update is offered. */
    @Test
    public void twoDigitVersionNumberIsNewerThanTheServers() throws Exception {
        signedIn("13910100017");
        // Compared as text, 1.10.0 would sort before 1.3.0; compared number by number, 10 > 3 at
        // the second place.
        versionName("1.10.0");
        main(new Intent().putExtra("flag", 4));
        // Ten rounds of 100 ms of looper time and 100 ms of real time give the version check about
        // a second to answer.
        for (int i = 0; i < 10; i++) {
            idle(100);
            Thread.sleep(100);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusedOrMissingTokenAsksToLogInAgain() throws Exception {
        long id = signedIn("13910100014");
        // A token the server refuses.
        prefs().edit().putString("TOKEN", "expired").commit();
        MainActivity main = main(new Intent().putExtra("flag", 3));
        Dialog ask = shownDialog();
        assertEquals("登录已失效，请重新登录", text(ask, R.id.txt_askDialog_content));
        // The log-in dialog cannot be cancelled, so the only way on is to LoginActivity.
        assertFalse(shadowOf(ask).isCancelable());
        // Its cancel button also leads to log-in and finishes MainActivity.
        ask.findViewById(R.id.btn_askDialog_cancel).performClick();
        opens(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Every preference is cleared except hasInMain, which is written as false.
        assertEquals("{hasInMain=false}", prefs().getAll().toString());

        // The reset makes the next lookup see only the dialog from the second launch.
        ShadowDialog.reset();
        // Only the user id is stored again, with no token, and this raises the second, upgrade
        // message.
        prefs().edit().putLong("userid", id).commit();
        main = main(new Intent());
        ask = ShadowDialog.getLatestDialog();
        assertEquals("版本升级，请重新登录", text(ask, R.id.txt_askDialog_content));
        assertFalse(shadowOf(ask).isCancelable());
        ask.findViewById(R.id.btn_askDialog_sub).performClick();
        opens(main, LoginActivity.class);
    }
}
