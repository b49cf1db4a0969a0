/*
 * Starts the splash, registration, role choice and pager-based MainActivity from the package root
 * under Robolectric against the test server. splash() builds the splash. alert() waits for any
 * shown dialog and returns the latest AlertDialog, so a test can reach its message and buttons.
 * The tests cover the sounds unpacked on first run and the guide, the daily sign-in count and
 * upload on later runs, the update service on an older version, and the register, role and main
 * flow. StrictMode is reset after every test.
 */
package com.zenbeto.huimiao.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenbeto.huimiao.*;
import com.zenbeto.huimiao.service.UpdateService;

import cn.smssdk.SMSSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.*;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The other version's start screens, each started as the host starts a declared activity. */
public class OldStartTest extends StartTest {

    /** The splash's upload turns on StrictMode's penaltyDeath; keep it from outliving the test. */
    @After
    public void laxStrictMode() {
        // Both the VM and the thread policy are reset, so a penalty set on either one is cleared.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
    }

    private static SplashActivity splash() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private static AlertDialog alert() throws Exception {
        // shownDialog waits until a dialog is showing; ShadowAlertDialog then returns it typed as
        // AlertDialog.
        shownDialog();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void firstRunUnpacksSoundsThenGuide() throws Exception {
        SplashActivity a = splash();
        // With no hasInMain flag stored, the splash goes to the guide.
        opens(a, GuideActivity.class);
        assertTrue(a.isFinishing());
        // By then a sound file has been unpacked under qimiao2/uk on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "qimiao2/uk/apple.mp3").isFile());
    }

    @Test
    public void laterRunCountsTheDayUploadsAndOpensMain() throws Exception {
        long id = newUser("13910100021").data.userdata.id;
        // hasInMain true sends the splash to MainActivity, and because the stored day is long
        // past, this launch counts as a new day.
        prefs().edit().putBoolean("hasInMain", true).putLong("userid", id).putLong("studytime", 5)
                .putString("currentime", "20000101").commit();
        SplashActivity a = splash();
        opens(a, MainActivity.class);
        await(a::isFinishing);
        // The stored day becomes today's date in yyyyMMdd form.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), prefs().getString("currentime", ""));
        String upload = server.posts.get("LoginAgainData.action").toString();
        // The upload carries the study time, raised from 5 to 6 by the new day's sign-in.
        assertTrue(upload, upload.contains("{\"uid\":" + id + ",\"experience\":0,\"wrong_word\":[],\"studytime\":6}"));

        // A second launch on the same day shows a toast instead of counting, so the study time
        // stays at 6.
        SplashActivity b = splash();
        opens(b, MainActivity.class);
        assertEquals("今天已经签过到了。", ShadowToast.getTextOfLatestToast());
        assertEquals(6, prefs().getLong("studytime", 0));
        await(b::isFinishing);
    }

    @Test
    public void olderVersionOffersTheUpdateService() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1.2 is below the server version, so the splash shows the update alert.
        versionName("1.2");
        splash();
        AlertDialog dialog = alert();
        assertEquals("当前版本低于服务器版本请升级", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the queued click work so that the service start is recorded.
        idle(0);
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        // The recorded intent is run through a service built by hand, because Robolectric only
        // records started services and does not run them.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        // The stand-in APK is not signed like this app, so it is refused and deleted.
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // The failed download leaves no file on external storage.
        assertEquals(0, Environment.getExternalStorageDirectory().list().length);
    }

    @Test
    public void registerChooseRoleThenPagerTabs() throws Exception {
        RegistActivity r = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Text is set on the views directly; tv_check requests the SMS code, which
        // SMSSDK.getLastCode then returns for this number.
        type(r, R.id.et_name, "13510100022");
        type(r, R.id.et_password, "pw22");
        r.findViewById(R.id.tv_check).performClick();
        type(r, R.id.et_check, SMSSDK.getLastCode("86", "13510100022"));
        r.findViewById(R.id.btn_next).performClick();
        // The positive button of the confirmation alert moves on to role choice.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The role screen is built from the intent that registration started.
        ChooseRoleActivity c = Robolectric.buildActivity(ChooseRoleActivity.class, opens(r, ChooseRoleActivity.class)).setup().get();
        assertEquals("13510100022", prefs().getString("username", ""));
        String login = server.posts.get("login.action").toString(); // the sign-in after registering
        assertTrue(login, login.contains("\"username\":\"13510100022\"") && login.contains("\"password\":\"pw22\""));

        ((ViewPager) c.findViewById(R.id.vp_role)).setCurrentItem(2, false);
        // Page index 2 is the third role, which is stored and uploaded as role 3.
        c.findViewById(R.id.iv_enter).performClick();
        MainActivity m = Robolectric.buildActivity(MainActivity.class, opens(c, MainActivity.class)).setup().get();
        assertTrue(server.posts.get("roleYan.action").toString().contains("\"role\":3,\"uid\":" + prefs().getLong("userid", 0)));
        assertEquals(3, prefs().getLong("ChooseRole", 0));

        // A short idle lets the level text be filled in.
        idle(100);
        // The level text keeps its leading spaces and reads 1 of 2.
        assertEquals("   1/2 关卡", text(m.getWindow().getDecorView(), R.id.tv_level));
        m.findViewById(R.id.radio3).performClick();
        // radio3 selects pager page 2 and turns its label color to 0xFFEA5D5B.
        assertEquals(2, ((ViewPager) m.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(0xFFEA5D5B, ((android.widget.TextView) m.findViewById(R.id.iconname3)).getCurrentTextColor());
        ((View) m.findViewById(R.id.radio1).getParent()).findViewById(R.id.iv_back_tomain).performClick();
        // The back icon, found in the tab bar beside radio1, returns to role choice.
        opens(m, ChooseRoleActivity.class);
    }
}
