package com.zenbeto.huimiao.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.service.QiMiaoService;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared steps of the study-screen tests: a signed-in user with a chosen book, taps, reads. */
abstract class HomeBase extends AppTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** What sign-in and the book rack store: user 1 of the stand-in server and a book of 2 chapters. */
    void signIn(long book, String url) throws Exception {
        DataStoreUtil.put(app, DataStoreUtil.TOKEN,
                HttpUtils.getApiServer().login("13800000001", "123456", "d", "Android", "x").execute().body().data.token);
        DataStoreUtil.putLong(app, DataStoreUtil.userid, 1);
        DataStoreUtil.putLong(app, DataStoreUtil.CurrentBookId, book);
        // BOOKNAME holds the book's table name here, such as "word" or "cet4".
        DataStoreUtil.put(app, DataStoreUtil.BOOKNAME, url);
        DataStoreUtil.putInt(app, DataStoreUtil.totalChapter, 2);
    }

    /** The tab host, with the poll service bound as the device would bind it. */
    MainActivity main() throws Exception {
        QiMiaoService s = Robolectric.setupService(QiMiaoService.class);
        // Registers the service's binder so that MainActivity's bindService gets this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, QiMiaoService.class),
                new ComponentName(app, QiMiaoService.class), s.onBind(null));
        return start(MainActivity.class, null);
    }

    static <T extends Activity> T start(Class<T> c, Intent i) throws Exception {
        T a = Robolectric.buildActivity(c, i).setup().get();
        // Drains the main looper so the activity's posted work has run before the test reads it.
        await(() -> true);
        return a;
    }

    static void click(View v) throws Exception {
        v.performClick();
        await(() -> true);
    }

    /** A view of an activity, a dialog (null: the latest one) or a view. */
    static View find(Object o, int id) {
        // With null, the newest dialog is used; any other object that is not an activity or a
        // dialog must be a View.
        if (o == null) o = ShadowDialog.getLatestDialog();
        return o instanceof Activity ? ((Activity) o).findViewById(id)
                : o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((View) o).findViewById(id);
    }

    static void tap(Object o, int id) throws Exception {
        click(find(o, id));
    }

    static String text(Object o, int id) {
        return ((TextView) find(o, id)).getText().toString();
    }

    static String next(Activity a) {
        // Takes the intent off the queue, so a second call returns the next one, or null and a
        // NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    long q(String sql) {
        MyDatabase words = new MyDatabase(app);
        Cursor c = words.getReadableDatabase().rawQuery(sql, null);
        // -1 when no row comes back, which no count can equal.
        long v = c.moveToFirst() ? c.getLong(0) : -1;
        c.close();
        words.close(); // an open database left to the finalizer trips the root splash's leak policy
        return v;
    }

    void exec(String sql) {
        MyDatabase words = new MyDatabase(app);
        words.getWritableDatabase().execSQL(sql);
        words.close();
    }
}
