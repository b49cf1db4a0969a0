package com.zenbeto.huimiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.StrictMode;

import butterknife.internal.DebouncingOnClickListener;

import com.zenbeto.huimiao.utils.DBUtils;

import com.zenbeto.huimiao.host.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import java.util.concurrent.Callable;

/**
 * Base of the app's tests: Robolectric, with the stand-in server started once per JVM on 127.0.0.1 and the
 * huimiao.server setting pointing the app's URLs at it before any app class loads.
 */
@RunWith(AppTest.Runner.class)
@Config(shadows = AppTest.RxPlatform.class, instrumentedPackages = "rx.internal.util")
public abstract class AppTest {
    /**
     * Initialised when the first test class loads, after Runner has set huimiao.server.
     */
    protected static final StandInServer server = startServer();

    private static StandInServer startServer() {
        try {
            return StandInServer.start(Integer.parseInt(System.getProperty("huimiao.server").replaceAll(".*:", "")));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets huimiao.server to a free port before Robolectric creates the application, whose onCreate loads
     * HttpUtils (and with it the base URL); this class's own static start comes later, on that port.
     */
    public static class Runner extends RobolectricTestRunner {
        static {
            try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
                System.setProperty("huimiao.server", "http://127.0.0.1:" + s.getLocalPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }

        public Runner(Class<?> testClass) throws org.junit.runners.model.InitializationError {
            super(testClass);
        }
    }

    /**
     * RxJava reads Build.VERSION through the system class loader, where android-all is not instrumented and
     * cannot initialise; this answers with the sandbox's SDK level instead.
     */
    @Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
    public static class RxPlatform {
        @Implementation
        protected static int resolveAndroidApiVersion() {
            return android.os.Build.VERSION.SDK_INT;
        }
    }

    /** Each test is a fresh install, but some state lives in statics for the whole process: reset it. */
    @Before
    public void freshProcessState() throws Exception {
        // Cleared so the next use opens this test's database instead of keeping the previous
        // test's handle.
        Field db = DBUtils.class.getDeclaredField("db"); // DBUtils keeps its database handle
        db.setAccessible(true);
        db.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled"); // ButterKnife drops clicks until a posted runnable runs
        enabled.setAccessible(true);
        // Set back to true so the first click of a test is not dropped.
        enabled.set(null, true);
        // Every clip lasts 500 ms and prepares at once, so a test that idles for 1 s sees it end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void settle() {
        // Runs what is still posted before the next test resets the statics.
        shadowOf(Looper.getMainLooper()).idle();
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX); // log-out sets a policy that kills the process on a leak
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads), 10 s at most. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before every check, so await(() -> true) just drains the main looper once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in 10 s");
            // Gives the background threads time to deliver their replies between polls.
            Thread.sleep(20);
        }
    }
}
