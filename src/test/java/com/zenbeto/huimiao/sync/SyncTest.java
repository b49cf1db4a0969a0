/*
 * Checks the upload and restore of a user's learning data against the test server. One test
 * answers a quiz in TestActivity, wipes the preferences and the database as a fresh install would,
 * logs in again and expects the wrong words, collections, progress keys and data version to come
 * back. Another runs UpDateDataUtil.upDateData for an unknown and a known user to see when the
 * local data version advances. A third feeds saveData a Base64 JSON bundle and traces where each
 * part is stored. q renders query rows as text for exact comparison, and logIn signs in through
 * LoginActivity.
 */
package com.zenbeto.huimiao.sync;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.BookRackActivity;
import com.zenbeto.huimiao.activity.LoginActivity;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.UpDateDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

public class SyncTest extends AppTest {
    /**
     * The application context used by every helper and test.
     */
    Context c = RuntimeEnvironment.getApplication();

    /** The rows of a query, columns joined with "," and rows ended with ";". */
    String q(String sql) {
        // Opens a new database each call and closes it afterwards, so each result reflects what
        // was last written.
        SQLiteDatabase db = new MyDatabase(c).getReadableDatabase();
        Cursor cur = db.rawQuery(sql, null);
        StringBuilder b = new StringBuilder();
        while (cur.moveToNext()) {
            // Two rows (1,1) and (2,1) come out as "1,1;2,1;".
            for (int i = 0; i < cur.getColumnCount(); i++) b.append(cur.getString(i)).append(i + 1 < cur.getColumnCount() ? "," : ";");
        }
        cur.close();
        db.close();
        return b.toString();
    }

    void logIn(String phone) throws Exception {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_name)).setText(phone);
        ((EditText) a.findViewById(R.id.et_password)).setText("123456");
        a.findViewById(R.id.btn_login).performClick();
        // Waits until login starts its next screen, which must be the book rack.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(BookRackActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quizDataComesBackOnFreshInstall() throws Exception {
        // Every media source reports a 500 ms duration and no preparation delay, so the quiz audio
        // can finish.
        ShadowMediaPlayer.setMediaInfoProvider(d -> new ShadowMediaPlayer.MediaInfo(500, 0));
        logIn("13800000002");
        // Task 1 of chapter 1 of book 1: the first word collected, then every question skipped (wrong).
        DataStoreUtil.putLong(c, DataStoreUtil.CurrentBookId, 1);
        DataStoreUtil.putLong(c, DataStoreUtil.selectChapter, 8);
        DataStoreUtil.putInt(c, DataStoreUtil.selectNum, 0);
        final TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
        final ProgressBar progress = (ProgressBar) t.findViewById(R.id.pb_test);
        // Progress 1 means the first question is shown.
        await(() -> progress.getProgress() == 1);
        t.findViewById(R.id.iv_save).performClick();
        // The six skipped questions become the wrongNum of 6 checked after restore.
        for (int i = 0; i < 6; i++) {
            // ButterKnife takes the next click only after the main looper has run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            t.findViewById(R.id.text_next).performClick();
        }
        await(t::isFinishing);
        // Finishing uploads the data, and the local version is then 1.
        assertEquals(1, DataStoreUtil.getInt(c, DataStoreUtil.LOCAL_DATA_VERSION));
        String wrong = q("select user_id,word_id,insert_time from wrong_word order by word_id"), collected = q("select user_id,word_id from collection");
        // Three wrong-word rows and one collection row are expected.
        assertTrue(wrong.split(";").length == 3 && collected.split(";").length == 1);

        // A fresh install: no preferences, the sample database again.
        for (String name : new String[]{"qimiao", "2", "21"}) c.getSharedPreferences(name, 0).edit().clear().commit();
        // After the deletion, MyDatabase builds jzjy.db again on the next query, so wrong_word is
        // empty.
        assertTrue(c.deleteDatabase("jzjy.db"));
        assertEquals("", q("select * from wrong_word"));
        logIn("13800000002");
        // Logging in downloads the saved data and restores the rows exactly, insert times
        // included.
        assertEquals(wrong, q("select user_id,word_id,insert_time from wrong_word order by word_id"));
        // Words 1 to 3 marked right and word 4 not: the word table's word_right column is restored
        // too.
        assertEquals("1,1;2,1;3,1;4,0;", q("select id,word_right from word where id<5"));
        assertEquals(collected, q("select user_id,word_id from collection"));
        // Progress key 2-1-8-0 means user 2, book 1, chapter 8, task 0; its completion flag is
        // restored with it.
        assertEquals("0-0-0", DataStoreUtil.getString(c, "2-1-8-0"));
        assertTrue(DataStoreUtil.getBoolean(c, "2-1-8-0-hasComplete"));
        // The wrong count, 6 from the skipped questions, is kept in the per-user preference file
        // named 2.
        assertEquals(6, c.getSharedPreferences("2", 0).getInt("wrongNum", 0));
        assertEquals(1, DataStoreUtil.getInt(c, DataStoreUtil.LOCAL_DATA_VERSION));
    }

    @Test
    public void uploadKeepsVersionUntilServerTakesIt() throws Exception {
        // A one-slot array lets the anonymous callback write the outcome that the loop reads.
        final String[] result = new String[1];
        UpDateDataUtil.DataRequestCallBack callBack = new UpDateDataUtil.DataRequestCallBack() {
            public void failed(int status, String msg) {
                result[0] = "failed " + status;
            }

            public void success() {
                result[0] = "success";
            }
        };
        DataStoreUtil.putInt(c, DataStoreUtil.LOCAL_DATA_VERSION, 4);
        String log = "";
        // A user the server does not know, then a known one.
        for (long user : new long[]{99, 3}) {
            result[0] = null;
            DataStoreUtil.putLong(c, DataStoreUtil.userid, user);
            // Each run waits for either callback, then logs its outcome together with the current
            // version.
            new UpDateDataUtil().upDateData(c, callBack);
            await(() -> result[0] != null);
            log += result[0] + " " + DataStoreUtil.getInt(c, DataStoreUtil.LOCAL_DATA_VERSION) + ";";
        }
        // The failure keeps version 4; the success raises it to 5.
        assertEquals("failed 0 4;success 5;", log);
    }

    @Test
    public void savedProgressFollowsPlatformAndBook() throws Exception {
        // Empty word lists, two books: 1 with its own accuracy table, 9 with the shared one.
        String data = Base64.encodeToString(("{'userBean':{'id':3,'experience':42},'wordData':{'wrongList':[],'collectionList':[],'rightList':[]},'bookDataList':["
                + "{'bookId':1,'plan':{'totalHasStudy':12,'date':'2026-01-02'},'unitRightLevelList':[{'unitId':1,'rightLevel':80}],"
                + "'unitProgressList':[{'chapter_num':1,'task_num':2,'progress_index':3,'mode':4,'word_id':5,'hasComplete':'1'}]},"
                + "{'bookId':9,'plan':{'date':'2026-01-02'},'unitRightLevelList':[{'unitId':8,'rightLevel':60}]}]}").getBytes("UTF-8"), Base64.NO_WRAP);
        // Another user's words on this device stay.
        SQLiteDatabase db = new MyDatabase(c).getWritableDatabase();
        // Rows of user 4 must survive restoring user 3.
        db.execSQL("insert into wrong_word (user_id,word_id) values ('4','2')");
        db.execSQL("insert into collection (user_id,word_id) values (4,2)");
        db.close();
        new UpDateDataUtil().saveData(c, data, 7, "iOS");
        // Only user 4's rows remain, since the bundle's word lists are empty.
        assertEquals("4,2;4,2;", q("select user_id,word_id from wrong_word union all select user_id,word_id from collection"));
        // iOS numbers chapters from 1, Android from 8.
        assertEquals("3-4-5", DataStoreUtil.getString(c, "3-1-8-2"));
        // Unit progress chapter_num 1, task_num 2 becomes key 3-1-8-2 holding progress-mode-word
        // as 3-4-5, and hasComplete '1' becomes true.
        assertTrue(DataStoreUtil.getBoolean(c, "3-1-8-2-hasComplete"));
        assertEquals(7, DataStoreUtil.getInt(c, DataStoreUtil.LOCAL_DATA_VERSION));
        // experience 42 from userBean becomes the total experience.
        assertEquals(42, DataStoreUtil.getInt(c, DataStoreUtil.totalExperience));
        // totalHasStudy 12 of book 1 goes into the preference file named 31, user 3 joined with
        // book 1.
        assertEquals(12, c.getSharedPreferences("31", 0).getInt("TOTAL_STUDY_WORD_NUM", 0));
        // Book 1's unit levels go to right1; book 9's go to the right table together with its book
        // id.
        assertEquals("3,1,80;", q("select user_id,task_id,right_lv from right1"));
        assertEquals("3,8,60,9;", q("select user_id,task_id,right_lv,book_id from right"));
        new UpDateDataUtil().saveData(c, data, 8, "Android");
        // Saved as Android data, chapter_num 1 is kept as it is, so the same progress lands under
        // 3-1-1-2.
        assertEquals("3-4-5", DataStoreUtil.getString(c, "3-1-1-2"));
    }
}
