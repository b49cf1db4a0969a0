/*
 * Base class for tests of the signed-in user's own screens. Before each test it logs seed user 3
 * into the test server through the API client, then stores the token, user id, current book,
 * nickname and experience in DataStoreUtil, so each screen starts as it would after sign-in. The
 * helpers build activities with Robolectric, follow the intent one activity starts into the next,
 * pass results back, advance the main looper, and read text, list rows and the bodies the server
 * received. The fields server and await are inherited from AppTest, and mainController holds
 * nothing until main() has run.
 */
package com.zenbeto.huimiao.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.bean.CollectionEntity;
import com.zenbeto.huimiao.dao.CollectionDaoImpl;
import com.zenbeto.huimiao.dao.WrongWordDaoImpl;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.service.QiMiaoService;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Seed user 3 (other tests leave it alone) signed in on book 1, as log-in and the book rack leave it; screen helpers. */
public abstract class UserTest extends AppTest {
    /**
     * The Robolectric application context, used by the stores, the DAOs, the service binding and
     * the intents.
     */
    protected final Context c = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // The login call runs synchronously through execute(). If the server rejects it, body() is
        // null and setup throws before the test starts.
        DataStoreUtil.put(c, DataStoreUtil.TOKEN, HttpUtils.getApiServer().login("13800000003", "123456", "d", "Android", "x").execute().body().data.token);
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 3);
        DataStoreUtil.putLong(c, DataStoreUtil.CurrentBookId, 1);
        DataStoreUtil.put(c, DataStoreUtil.NICKNAME, "小刚");
        DataStoreUtil.putInt(c, DataStoreUtil.totalExperience, 300);
    }


    /**
     * The long literal keeps d times 86400000 from overflowing int: d = 25 gives 2,160,000,000,
     * which is past the int maximum. java.sql.Date.toString prints yyyy-mm-dd in the default time
     * zone, and daysAgo(0) is today.
     */
    protected static String daysAgo(int d) {
        return new java.sql.Date(System.currentTimeMillis() - d * 86400000L).toString();
    }

    /** Wrong words book (1 day ago), pencil (3), school (today); collected class (5), lesson (20), friend (1). */
    protected void seedWords() {
        // Index i gives the date of a wrong word and index i + 3 the date of a collected word, so
        // wrong word 1 is one day old and the collected "class" is five days old.
        int[] days = {1, 3, 0, 5, 20, 1};
        String[] names = {"class", "lesson", "friend"};
        for (int i = 0; i < 3; i++) {
            // The wrong words take word ids 1 to 3, each with surplus "1".
            new WrongWordDaoImpl(c).insertData(3, i + 1, "1", daysAgo(days[i]));
            CollectionEntity e = new CollectionEntity();
            e.user_id = 3;
            e.book_id = 1;
            // The collected words take ids 4, 5 and 6, so they never share an id with the wrong
            // words.
            e.word_id = 4 + i;
            e.word_name = names[i];
            e.word_tran = "n." + names[i];
            e.insert_time = daysAgo(days[i + 3]);
            new CollectionDaoImpl(c).insertData(e);
        }
    }

    /** The last tab host main() started, to take it through its lifecycle. */
    protected ActivityController<MainActivity> mainController;

    /** The tab host on the given tab, with its polling service bound. */
    protected MainActivity main(int flag) {
        // The service is started first and its binder is registered before the activity is built.
        // This way any bindService call made during MainActivity's lifecycle receives this service
        // instance.
        QiMiaoService s = Robolectric.setupService(QiMiaoService.class);
        shadowOf((Application) c).setComponentNameAndServiceForBindService(new ComponentName(c, QiMiaoService.class), s.onBind(null));
        // The flag extra chooses the tab. setup() runs create, start and resume, and visible()
        // attaches the window, so views get sizes for swipe().
        mainController = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", flag)).setup().visible();
        return mainController.get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i).setup().visible().get();
    }

    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the intent queued, and started() then consumes it for the check. The intent
        // is also kept so the next activity can be built from it.
        Intent i = shadowOf(from).peekNextStartedActivity();
        assertEquals(type.getName(), started(from));
        return start(type, i);
    }

    protected static void result(Activity caller, Activity done) {
        // The request intent is the one the finished activity was started with. Its result code
        // and data are taken from the shadow of the finished activity.
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    protected static void idle() {
        // Moves the main looper clock forward one second and runs every task that falls due in
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static String text(Activity a, int... ids) {
        // Each text is prefixed with a space, and the first space is then cut off: ids x and y
        // give "X Y". With no ids, substring(1) on an empty string throws
        // StringIndexOutOfBoundsException.
        String s = "";
        for (int id : ids) s += " " + ((TextView) a.findViewById(id)).getText();
        return s.substring(1);
    }

    protected static String started(Activity a) {
        // This consumes the next started intent. If nothing was started, it returns null and the
        // chained calls throw NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** Bodies the server got for an action, and the last one. */
    protected static int posts(String action) {
        // Returns 0 when the server has recorded no body for the action.
        return server.posts.containsKey(action) ? server.posts.get(action).size() : 0;
    }

    protected static String last(String action) {
        // Gets the last body recorded for the action. If none was recorded, get returns null and
        // this throws.
        return server.posts.get(action).get(posts(action) - 1);
    }

    /** Picks the given province, then the first school, department and major. */
    protected static Activity pickSchool(Activity s, int province) throws Exception {
        // The four lists are taken in order: province, then school, department and major.
        for (int id : new int[]{R.id.lv_school_province, R.id.lv_school_universal, R.id.lv_school_major, R.id.lv_school_major3}) {
            // Each list is awaited until it exists and has an adapter before it is clicked, since
            // it may not be present or filled yet.
            await(() -> s.findViewById(id) != null && ((ListView) s.findViewById(id)).getAdapter() != null);
            ((ListView) s.findViewById(id)).performItemClick(null, id == R.id.lv_school_province ? province : 0, 0);
            idle();
        }
        return s;
    }

    protected static String day(int d) {
        // Gives the bracketed date prefix that rows() writes when a row's time is shown.
        return "[" + daysAgo(d) + "] ";
    }

    /** Drags row pos across most of the list. */
    protected static void swipe(ListView l, int pos) {
        // getChildAt counts only the visible children, so pos is offset by the first visible
        // position. The touch lands 20 px below the row's top.
        float y = l.getChildAt(pos - l.getFirstVisiblePosition()).getTop() + 20;
        for (int i = 0; i <= 6; i++) {
            // Seven events are sent: i = 0 is ACTION_DOWN (0), i = 6 is ACTION_UP (1), and the
            // rest are ACTION_MOVE (2), 10 ms apart. x is capped at i = 5, so on an 800 px list
            // the x values run 10, 110, 210, 310, 410, 510, 510.
            l.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, i == 0 ? 0 : i == 6 ? 1 : 2, 10 + Math.min(i, 5) * l.getWidth() / 8f, y, 0));
        }
        idle();
    }

    /** Rows on screen: "[header] word", "=translation" while shown, "~" on the translation face. */
    protected static String rows(ListView l) {
        // Rows are read only from the attached children, so rows scrolled off screen are left out.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < l.getChildCount(); i++) {
            View r = l.getChildAt(i);
            TextView time = r.findViewById(R.id.tv_time), tran = r.findViewById(R.id.tv_wordname_tran);
            // The two name views are joined with no separator. A translation is added only when
            // its visibility is 0 (VISIBLE), and the row ends with "~; " when the item view is not
            // shown.
            b.append(time.isShown() ? "[" + time.getText() + "] " : "").append(((TextView) r.findViewById(R.id.tv_wordName)).getText())
                    .append(((TextView) r.findViewById(R.id.tv_wordname)).getText()).append(tran.getVisibility() == 0 ? "=" + tran.getText() : "")
                    .append(r.findViewById(R.id.ll_wrongwd_item).isShown() ? "; " : "~; ");
        }
        return b.toString();
    }
}
