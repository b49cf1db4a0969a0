/*
 * Shared helpers for the start, account and main-tab tests: reading the qimiao preferences and
 * view texts, advancing the main looper, waiting for a started activity or a shown dialog,
 * creating accounts on the server and wiring QiMiaoService for binding. opens and shownDialog both
 * advance the looper 200 ms per round until their condition holds, so work queued by clicks or by
 * network replies is delivered.
 */
package com.zenbeto.huimiao.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.bean.LoginBean;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.service.QiMiaoService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Helpers of the start, account and main-tab tests. */
abstract class StartTest extends AppTest {

    static SharedPreferences prefs() {
        // The qimiao preferences file opened in private mode (0).
        return RuntimeEnvironment.getApplication().getSharedPreferences("qimiao", 0);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static void idle(int ms) {
        // Advances the main looper's clock by ms and runs every task due by then; 0 runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the activity starts another, which must be of class c. */
    static Intent opens(final Activity a, Class<?> c) throws Exception {
        await(() -> {
            idle(200);
            return shadowOf(a).peekNextStartedActivity() != null;
        });
        // getNextStartedActivity consumes the intent, so a second call to opens on the same
        // activity waits for the next start.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Dialog shownDialog() throws Exception {
        await(() -> {
            idle(200);
            // A dialog that was created but is not showing does not end the wait.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    /** A new account on the server, logged in there (not on the device). */
    static LoginBean newUser(String phone) throws Exception {
        // Registers, then logs in with the fixed password 123456, returning the login body that
        // holds the token and user data.
        HttpUtils.getApiServer().register(phone, "123456").execute();
        return HttpUtils.getApiServer().login(phone, "123456", "test", "Android", "test").execute().body();
    }

    /** Lets bindService reach QiMiaoService, as the system would. */
    static ServiceController<QiMiaoService> serviceBindable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QiMiaoService.class);
        // The service is created once, and its binder is registered for this exact intent, so
        // bindService with that intent receives it.
        ServiceController<QiMiaoService> service = Robolectric.buildService(QiMiaoService.class).create();
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
        return service;
    }

    static void versionName(String name) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Changes the version name the package manager reports for this app, which the update
        // checks compare with the server's.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg).versionName = name;
    }
}
