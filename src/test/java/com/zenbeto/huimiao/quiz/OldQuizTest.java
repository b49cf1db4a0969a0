/*
 * Tests the quiz activities TestActivity and Test4Activity from the top package, and the jump to
 * TaskActivity, for user 1 on chapter 8. Before and after each test, user() resets the stored
 * user, role and chapter. seed() writes rows straight into the app database and fills words with
 * unit 60's word-to-meaning pairs. option() uses that map to find the right option on screen, or a
 * wrong one, and tap() clicks it and then advances the looper. q, text, idle, pb and OPTS come
 * from QuizTest by static import.
 */
package com.zenbeto.huimiao.quiz;

import static com.zenbeto.huimiao.quiz.QuizTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.MainActivity;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.TaskActivity;
import com.zenbeto.huimiao.Test4Activity;
import com.zenbeto.huimiao.TestActivity;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.Map;

/** The other version's quizzes, started as the host starts a declared activity. */
public class OldQuizTest extends AppTest {
    Context c = RuntimeEnvironment.getApplication();
    /**
     * Maps a word, or a sentence added by sentence(), to its meaning. A later put under the same
     * key replaces the earlier one.
     */
    Map<String, String> words = new HashMap<>();

    /**
     * Runs after each test as well, so these stored values are reset at both ends of every test.
     */
    @Before
    @After
    public void user() throws Exception {
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 1);
        DataStoreUtil.putLong(c, DataStoreUtil.ChooseRole, 1);
        DataStoreUtil.putLong(c, DataStoreUtil.chapterid, 8);
        DataStoreUtil.putLong(c, DataStoreUtil.selectChapter, 8);
    }

    /** Marks n more words of the chapter answered right, then reads unit 60's words and meanings. */
    void seed(int n) {
        SQLiteDatabase db = new MyDatabase(c).getWritableDatabase();
        // Each seed row goes into unit 58 with word_right 2, so n adds n words counted as answered
        // right.
        for (int i = 0; i < n; i++) db.execSQL("insert into word (word_name, pid, word_right) values ('seed', 58, 2)");
        // If two words in unit 60 share a name, only the last meaning read is kept.
        Cursor cur = db.rawQuery("select word_name, word_translation from word where pid=60", null);
        while (cur.moveToNext()) words.put(cur.getString(0), cur.getString(1));
        cur.close();
        db.close();
    }

    /** The option that is (or is not) the answer to the question shown: a word, a meaning or a sentence. */
    View option(Activity a, int question, boolean right, int... opts) {
        // If the question is a word, its meaning is wanted. If it is a meaning, the loop below
        // finds a word with that meaning, which is the last match in the map's iteration order.
        String shown = text(a, question), want = words.get(shown);
        for (Map.Entry<String, String> e : words.entrySet()) if (want == null && e.getValue().equals(shown)) want = e.getKey();
        int i = 0;
        while (text(a, opts[i]).equals(want) != right) i++;
        return a.findViewById(opts[i]);
    }

    void tap(Activity a, int question, boolean right, int... opts) {
        option(a, question, right, opts).performClick();
        // The 600 ms lets the delayed work that follows an answer run before the caller checks the
        // screen.
        idle(600);
    }

    /** A finger's tap (down, up), then 100 ms. */
    static void touch(View v) {
        // The down and up events share one down time taken from the looper-driven uptime clock,
        // and the up event comes 50 ms later.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(100);
    }

    void exec(String sql) {
        // Each call opens its own writable database and closes it after the single statement.
        SQLiteDatabase db = new MyDatabase(c).getWritableDatabase();
        db.execSQL(sql);
        db.close();
    }

    /** Puts every word of unit 60 on user 1's wrong list, dated 2000-01-01. */
    void allWrongBefore() {
        SQLiteDatabase db = new MyDatabase(c).getWritableDatabase();
        // The list is emptied first, so afterwards it holds only unit 60's rows.
        db.execSQL("delete from wrong_word");
        // Sets every word of unit 60 to word_right 1, which the tests elsewhere read as answered
        // wrong.
        db.execSQL("update word set word_right=1 where pid=60");
        // The fixed old date means any row dated today must come from the quiz.
        db.execSQL("insert into wrong_word (user_id, word_id, surplus_one, insert_time) select 1, id, 1, '2000-01-01' from word where pid=60");
        db.close();
    }

    /** Rows on the wrong list dated today. */
    static long wrongToday() {
        // The java.sql.Date is turned into yyyy-mm-dd by q's String.valueOf, which matches how
        // insert_time is compared here.
        return q("select count(*) from wrong_word where insert_time=?", new java.sql.Date(System.currentTimeMillis()));
    }

    @Test
    public void chapterQuizWithStars() throws Exception {
        // Adds 30 right-answered words to unit 58 before the chapter quiz.
        seed(30);
        // Gives user 1 a score of 90 on task 7 and 10 on task 8. The test later expects task 8 to
        // be replaced and task 7 to stay.
        exec("insert into right1 values (1, 7, 90), (1, 8, 10)");
        // With CHOOSETASK set to 57 the screen is titled "Task 1". Three clicks on rl_test then
        // start TaskActivity and set selectNum to 1.
        DataStoreUtil.putLong(c, DataStoreUtil.CHOOSETASK, 57);
        TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("Task 1", text(t, R.id.tv_title));
        for (int i = 0; i < 3; i++) t.findViewById(R.id.rl_test).performClick();
        idle(300);
        assertEquals(TaskActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DataStoreUtil.getInt(c, DataStoreUtil.selectNum));

        // With CHOOSETASK set to 60 the same activity is titled "Task 4".
        DataStoreUtil.putLong(c, DataStoreUtil.CHOOSETASK, 60);
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertEquals("Task 4", text(a, R.id.tv_title));
        String first = text(a, R.id.textView1);
        // A wrong first answer shows the rl_test panel with the word's meaning, sets word_right to
        // 1 and adds one wrong_word row.
        tap(a, R.id.textView1, false, OPTS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_test).getVisibility());
        assertEquals(words.get(first), text(a, R.id.tv_translation));
        assertEquals(1, q("select word_right from word where word_name=?", first));
        assertEquals(1, q("select count(*) from wrong_word where word_id=(select id from word where word_name=?)", first));
        // Clicking the panel moves on. The previous-word button then returns, and three right
        // answers reach the end screen.
        a.findViewById(R.id.rl_test).performClick();
        idle(300);
        a.findViewById(R.id.iv_lastone).performClick();
        idle(0);
        for (int i = 0; i < 3; i++) tap(a, R.id.textView1, true, OPTS);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_end).getVisibility());
        assertEquals("40%", text(a, R.id.tv_rightlv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_starcount).getVisibility());
        // Finishing the quiz moves the stored chapter from 8 to 9.
        assertEquals(9, DataStoreUtil.getLong(c, DataStoreUtil.chapterid));
        assertEquals(40, q("select right_lv from right1 where user_id=1 and task_id=8"));
        assertEquals(90, q("select right_lv from right1 where user_id=1 and task_id=7")); // an earlier chapter's record stays
        // The play-next button starts MainActivity and finishes the quiz.
        a.findViewById(R.id.iv_playnext).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Lets tap() answer the sentence on screen: its word's meaning. */
    void sentence(Activity a) {
        String exp = text(a, R.id.tv_test4_exp);
        // The keys are copied first because the map gains entries inside the loop, and iterating
        // the live key set would throw ConcurrentModificationException. If the sentence contains
        // several words, the last one iterated sets the meaning.
        for (String w : new java.util.ArrayList<>(words.keySet())) if (exp.contains(w)) words.put(exp, words.get(w));
    }

    @Test
    public void sentenceTaskOnBossChapter() throws Exception {
        // Adds 38 right-answered words to unit 58 before the sentence quiz.
        seed(38);
        exec("insert into right1 values (1, 7, 90), (1, 8, 10)");
        // Moves chapter 8's units under chapter 14, and selectChapter points at 14 to match.
        exec("update unit set pid=14 where pid=8");
        DataStoreUtil.putLong(c, DataStoreUtil.selectChapter, 14);
        int[] opts = {R.id.tv_test4_c1, R.id.tv_test4_c2, R.id.tv_test4_c3, R.id.tv_test4_c4};
        Test4Activity a = Robolectric.buildActivity(Test4Activity.class).setup().get();
        assertEquals("Task 4", text(a, R.id.tv_title));
        // the question is the example sentence; the options are meanings
        sentence(a);
        tap(a, R.id.tv_test4_exp, false, opts);
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_test4).getVisibility());
        a.findViewById(R.id.rl_test4).performClick();
        idle(300);
        a.findViewById(R.id.iv_test4_lastone).performClick();
        idle(0);
        for (int i = 0; i < 3; i++) {
            // The sentence changes with each question, so it is mapped again before every tap.
            sentence(a);
            tap(a, R.id.tv_test4_exp, true, opts);
        }
        // Three right answers leave three words of unit 60 at word_right 2.
        assertEquals(3, q("select count(*) from word where pid=60 and word_right=2"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_end).getVisibility());
        // On this chapter, the play-next button stays hidden until iv_live is clicked.
        assertEquals(View.GONE, a.findViewById(R.id.iv_playnext).getVisibility());
        a.findViewById(R.id.iv_live).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_playnext).getVisibility());
        assertEquals("50%", text(a, R.id.tv_rightlv));
        assertEquals(9, DataStoreUtil.getLong(c, DataStoreUtil.chapterid));
        assertEquals(50, q("select right_lv from right1 where user_id=1 and task_id=8"));
        assertEquals(90, q("select right_lv from right1 where user_id=1 and task_id=7"));
    }

    /** A word already on the wrong list, answered wrong again: it stays there, dated today. */
    @Test
    public void wrongAgainStaysOnTheWrongList() throws Exception {
        seed(0);
        // Every word is already on the list with an old date. A wrong answer must leave exactly
        // one row dated today.
        allWrongBefore();
        DataStoreUtil.putLong(c, DataStoreUtil.CHOOSETASK, 60);
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        tap(a, R.id.textView1, false, OPTS);
        assertEquals(1, wrongToday());

        // The list is reset before the second quiz, so the row dated today by the first quiz is
        // gone.
        allWrongBefore();
        exec("update unit set pid=14 where pid=8");
        DataStoreUtil.putLong(c, DataStoreUtil.selectChapter, 14);
        Test4Activity t = Robolectric.buildActivity(Test4Activity.class).setup().get();
        sentence(t);
        tap(t, R.id.tv_test4_exp, false, R.id.tv_test4_c1, R.id.tv_test4_c2, R.id.tv_test4_c3, R.id.tv_test4_c4);
        assertEquals(1, wrongToday());
    }

    /** The save icon shows the toggled state; a missing clip is reported and the quiz stays; a right answer tapped twice moves on once. */
    @Test
    public void saveSoundAndDoubleTap() throws Exception {
        seed(0);
        DataStoreUtil.putLong(c, DataStoreUtil.CHOOSETASK, 60);
        // visible() attaches the window so that the dispatched touch events reach the option
        // views.
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().visible().get();
        ImageView save = a.findViewById(R.id.iv_save);
        save.performClick();
        // The first click shows icon_save1, and the second click returns to icon_save.
        assertEquals(R.drawable.icon_save1, shadowOf(save.getDrawable()).getCreatedFromResId());
        save.performClick();
        assertEquals(R.drawable.icon_save, shadowOf(save.getDrawable()).getCreatedFromResId());

        // The media player shadow throws IOException for the clip path of the word on screen,
        // which is built from the external storage directory.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory() + "/qimiao2/uk/" + text(a, R.id.textView1) + ".mp3"),
                new java.io.IOException());
        a.findViewById(R.id.iv_sound).performClick();
        assertEquals("单词发音正在逐步完善中", ShadowToast.getTextOfLatestToast());
        // The failed clip produces a toast and does not close the quiz.
        assertFalse(a.isFinishing());

        View right = option(a, R.id.textView1, true, OPTS);
        // The same right option is touched twice before the looper runs the 600 ms. A progress of
        // 2 shows the quiz advanced only once.
        touch(right);
        touch(right);
        idle(600);
        assertEquals(2, pb(a).getProgress());
    }
}
