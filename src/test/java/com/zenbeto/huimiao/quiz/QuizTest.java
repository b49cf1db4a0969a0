/*
 * Tests com.zenbeto.huimiao.testactvity.TestActivity through its entry paths: unit tasks, a book
 * studied by chapter, plan study with saved progress, review lists, the question modes,
 * navigation, collecting, word reports and the analysis screen. open() builds the quiz, replaces
 * its private Random field r with Modes so later question modes are fixed, and then runs the
 * looper. answer() reads the private current word, mode and spelling keys by reflection, clicks
 * the right option or a wrong one, and dismisses the wrong-answer panel. Results are checked in
 * the app database via q(), in the DataStoreUtil and SharePreferencesUtils stores, in result
 * intents, and in the bodies posted to the test server.
 */
package com.zenbeto.huimiao.quiz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.BookChapter;
import com.zenbeto.huimiao.bean.BookChapters;
import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.pop.TaskFinishDialog;
import com.zenbeto.huimiao.testactvity.AnalyzeActivity;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.CXRadom;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.SharePreferencesUtils;
import com.zenbeto.huimiao.utils.UserSpUtils;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class QuizTest extends AppTest {
    Context c = RuntimeEnvironment.getApplication();
    /**
     * The four answer views in screen order. answer() and OldQuizTest scan them by index.
     */
    static final int[] OPTS = {R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5};

    /** Hands out a chosen question mode (the quiz draws it with nextInt(5)). */
    static class Modes extends Random {
        /**
         * Only nextInt(5) returns m, and every other bound goes to the real Random, so option
         * shuffling stays random. m can be changed during a quiz, as questionModes does.
         */
        int m;
        Modes(int m) { this.m = m; }
        @Override public int nextInt(int n) { return n == 5 ? m : super.nextInt(n); }
    }

    @Before
    public void user() throws Exception {
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 1);
        DataStoreUtil.putLong(c, DataStoreUtil.CurrentBookId, 1);
        DataStoreUtil.putLong(c, DataStoreUtil.selectChapter, 8);
    }

    static Field field(Class<?> k, String name) throws Exception {
        // getDeclaredField sees only fields declared on k itself. get() passes the runtime class,
        // so it cannot reach a field declared on a superclass.
        Field f = k.getDeclaredField(name);
        f.setAccessible(true); // the quiz keeps its word, mode and dice private
        return f;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        // The cast is unchecked, so a wrong T fails only where the caller uses the value, as
        // ClassCastException.
        return (T) field(o.getClass(), name).get(o);
    }

    static void idle(long ms) {
        // Moves the main looper clock forward by ms and runs the tasks due by then. With 0 it runs
        // only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static long q(String sql, Object... args) {
        SQLiteDatabase db = new MyDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // Arguments are bound as text through String.valueOf, so a long id 12 becomes "12".
        Cursor cur = db.rawQuery(sql, Arrays.stream(args).map(String::valueOf).toArray(String[]::new));
        // Returns -1 when the query yields no row. A count(*) always yields a row, so -1 comes
        // only from plain selects, which otherTasksDoneBeforeTheLast relies on.
        long v = cur.moveToFirst() ? cur.getLong(0) : -1;
        cur.close();
        db.close();
        return v;
    }

    TestActivity open(Intent i, int mode) throws Exception {
        // setClass points the intent at this activity whatever it carried, so an intent captured
        // from the task screen can be reused here.
        TestActivity a = Robolectric.buildActivity(TestActivity.class, i.setClass(c, TestActivity.class)).setup().get();
        // r is replaced after setup, so the first question's mode was already drawn and the chosen
        // mode applies from the next question on. idle(0) then runs any work posted during setup.
        field(TestActivity.class, "r").set(a, new Modes(mode));
        idle(0);
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static ProgressBar pb(Activity a) {
        return a.findViewById(R.id.pb_test);
    }

    static Dialog finishDialog() throws Exception {
        // Waits until the latest dialog is a TaskFinishDialog and is actually showing, and only
        // then returns it.
        await(() -> ShadowDialog.getLatestDialog() instanceof TaskFinishDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the word on screen, rightly or not, in whatever mode it is asked. */
    static void answer(TestActivity a, boolean right) throws Exception {
        WordInfo w = get(a, "wordInfo");
        int mode = get(a, "mode");
        // Mode 4 is answered by clicking letter keys in the spelling grid. The other modes are
        // answered by choosing an option.
        if (mode == 4) {
            GridView g = a.findViewById(R.id.mode_spell_gridview);
            List<String> keys = get(a, "stringList");
            // used marks keys already clicked, so a repeated letter such as the two s in "class"
            // takes two different keys.
            boolean[] used = new boolean[keys.size()];
            // A wrong answer spells nothing. Either way, the last key is then clicked.
            for (char ch : (right ? w.wname : "").toCharArray()) {
                int p = 0;
                while (used[p] || !keys.get(p).equals(String.valueOf(ch))) p++;
                used[p] = true;
                g.performItemClick(g.getChildAt(p), p, p);
            }
            g.performItemClick(g.getChildAt(keys.size() - 1), keys.size() - 1, 0);
        } else {
            // Modes 1 and 2 are answered with the meaning, and the other modes with the word.
            String want = mode == 1 || mode == 2 ? w.wtrans : w.wname;
            int id = 0;
            while (text(a, OPTS[id]).equals(want) != right) id++;
            a.findViewById(OPTS[id]).performClick();
        }
        idle(600);
        // A wrong answer must show the test_more panel, and text_next then moves to the next
        // question.
        if (!right) {
            assertEquals(View.VISIBLE, a.findViewById(R.id.test_more).getVisibility());
            a.findViewById(R.id.text_next).performClick();
            idle(0);
        }
    }

    @Test
    public void unitTask() throws Exception {
        TestActivity a = open(new Intent(), 1);
        assertEquals("Task 1", text(a, R.id.tv_title));
        // This unit task has six questions: one is answered wrong here and five right.
        assertEquals(6, pb(a).getMax());
        WordInfo first = get(a, "wordInfo");
        answer(a, false);
        // The wrong answer sets word_right to 1 and adds a wrong_word row with surplus '1'.
        assertEquals(1, q("select word_right from word where id=?", first.id));
        assertEquals(1, q("select count(*) from wrong_word where word_id=? and surplus_one='1'", first.id));
        for (int i = 0; i < 5; i++) answer(a, true);
        await(a::isFinishing);
        assertEquals(25, DataStoreUtil.getInt(c, DataStoreUtil.totalExperience));
        assertEquals(1, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("taskComplete", false));
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("completeNum", -1));
        assertEquals(1, DataStoreUtil.getInt(c, DataStoreUtil.selectNum));
        // The key's parts match user 1, book 1 and chapter 8 as set in user(), plus task 0; with
        // book 3 the key is 1-3-8-0. A finished task leaves the value "0-0-0".
        assertEquals("0-0-0", DataStoreUtil.getString(c, "1-1-8-0"));
        assertTrue(DataStoreUtil.getBoolean(c, "1-1-8-0-hasComplete"));
        assertNotNull(server.posts.get("update"));
    }

    /** The last task of a unit whose other three are done, answered right: the chapter-finish dialog. */
    TestActivity lastTask(Intent quiz) throws Exception {
        // Marks tasks 0 to 2 as done and selects the fourth task, index 3.
        for (int t = 0; t < 3; t++) DataStoreUtil.putboolean(c, "1-1-8-" + t + "-hasComplete", true);
        DataStoreUtil.putInt(c, DataStoreUtil.selectNum, 3);
        TestActivity a = open(quiz, 1);
        assertEquals("Task 4", text(a, R.id.tv_title));
        for (int i = 0; i < 6; i++) {
            // Task 4 asks every question in mode 3, even though Modes hands out 1.
            assertEquals(3, (int) get(a, "mode"));
            answer(a, true);
        }
        return a;
    }

    @Test
    public void lastTaskOfUnit() throws Exception {
        // The saved progress lists chapter 8 and then chapter 9, both for role 1.
        BookChapters saved = new BookChapters(); // chapter 8 finished before, then chapter 9
        saved.chapterList = new ArrayList<>();
        for (long chapter = 8; chapter <= 9; chapter++) {
            BookChapter b = new BookChapter();
            b.role = 1;
            b.chapterid = chapter;
            saved.chapterList.add(b);
        }
        DataStoreUtil.saveObject(c, DataStoreUtil.BOOKPROCESS, saved);
        TestActivity a = lastTask(new Intent());
        Dialog d = finishDialog();
        assertEquals("正确率 75%", text(d, R.id.txt_taskFinish_content));
        assertEquals(75, q("select right_lv from right1 where user_id=1 and task_id=1"));
        BookChapters p = (BookChapters) DataStoreUtil.readObject(c, DataStoreUtil.BOOKPROCESS);
        // Finishing chapter 8 again does not add a third entry. It moves chapter 8 behind 9.
        assertEquals(2, p.chapterList.size());
        assertEquals(9, p.chapterList.get(0).chapterid);
        assertEquals(8, p.chapterList.get(1).chapterid);
        // Replay finishes the quiz with result 1 and completeNum 3.
        d.findViewById(R.id.btn_taskFinish_replay).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals(3, shadowOf(a).getResultIntent().getIntExtra("completeNum", -1));
    }

    /** The unit's other tasks are done but the one taken is not the last: no chapter accuracy, no progress entry. */
    @Test
    public void otherTasksDoneBeforeTheLast() throws Exception {
        // Tasks 1 to 3 are done and the quiz opens on task 0, which is not the last.
        for (int t = 1; t < 4; t++) DataStoreUtil.putboolean(c, "1-1-8-" + t + "-hasComplete", true);
        TestActivity a = open(new Intent(), 1);
        for (int i = 0; i < 6; i++) answer(a, true);
        await(a::isFinishing);
        // The pause gives any later write time to land, so the absence checks below can fail if
        // one happens.
        Thread.sleep(200);
        // -1 means right1 has no row for the user.
        assertEquals(-1, q("select right_lv from right1 where user_id=1"));
        assertNull(DataStoreUtil.readObject(c, DataStoreUtil.BOOKPROCESS));
    }

    /** "Next" on the chapter-finish dialog brings the user back to the task screen, which touches no page. */
    @Test
    public void chapterFinishNextBackToTasks() throws Exception {
        DataStoreUtil.putInt(c, DataStoreUtil.selectNum, 3);
        com.zenbeto.huimiao.activity.TaskActivity tasks = Robolectric.buildActivity(com.zenbeto.huimiao.activity.TaskActivity.class).setup().get();
        tasks.findViewById(R.id.btn_emigrated).performClick();
        // Keeps the intent the task screen started for a result, so it can build the quiz and
        // later carry the result back.
        Intent quiz = shadowOf(tasks).getNextStartedActivityForResult().intent;
        TestActivity a = lastTask(quiz);
        finishDialog().findViewById(R.id.btn_taskFinish_next).performClick();
        assertTrue(a.isFinishing());
        // Hands the quiz's result back to the task screen, which must stay open.
        shadowOf(tasks).receiveResult(quiz, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertFalse(tasks.isFinishing());
    }

    @Test
    public void otherBookByChapterWithCutWords() throws Exception {
        // Book 9 is studied by chapter: the title is the chapter name, and scores go to the table
        // right with a book_id column.
        DataStoreUtil.putLong(c, DataStoreUtil.CurrentBookId, 9);
        // Cutting "ability" leaves 18 questions, and none of them may ask that word.
        TestActivity a = open(new Intent().putStringArrayListExtra("cutWords", new ArrayList<>(Arrays.asList("ability"))), 1);
        assertEquals("第一章", text(a, R.id.tv_title));
        assertEquals(18, pb(a).getMax());
        for (int i = 0; i < 18; i++) {
            assertNotEquals("ability", ((WordInfo) get(a, "wordInfo")).wname);
            answer(a, true);
        }
        Dialog d = finishDialog();
        assertEquals("正确率 90%", text(d, R.id.txt_taskFinish_content));
        assertEquals(90, q("select right_lv from right where user_id=1 and task_id=8 and book_id=9"));
        d.findViewById(R.id.btn_taskFinish_next).performClick();
        assertEquals(1, shadowOf(a).getResultCode());
        // Next on this dialog returns result 1 with FLAG_FINISH in the flag extra.
        assertEquals(TestActivity.FLAG_FINISH, shadowOf(a).getResultIntent().getIntExtra("flag", -1));
    }

    Intent plan() {
        StudyWordListBean b = new StudyWordListBean();
        // The plan's word list is unit 57's words, saved where the quiz reads plan study lists.
        b.wordInfoList = new WordDaoImpl(c).getWordsFromPid(57);
        BaseUtils.saveStudyWordList(c, b);
        return new Intent().putExtra("studyMode", BaseUtils.STUDY_MODE_PLAN);
    }

    @Test
    public void planStudy() throws Exception {
        // Cuts "class" from the plan, and the first of the six answers is wrong.
        TestActivity a = open(plan().putStringArrayListExtra("cutWords", new ArrayList<>(Arrays.asList("class"))), 1);
        assertEquals("刷词", text(a, R.id.tv_title));
        answer(a, false);
        for (int i = 0; i < 5; i++) answer(a, true);
        Dialog d = finishDialog();
        assertEquals("恭喜你，完成了本次学习！", text(d, R.id.txt_taskFinish_content));
        d.findViewById(R.id.btn_taskFinish_continue).performClick();
        // Plan study finishes with result code 4370 and isComplete true.
        assertEquals(4370, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("isComplete", false));
        SharePreferencesUtils sp = new SharePreferencesUtils(c, "11"); // user 1, book 1
        String day = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, new Date());
        assertEquals(4, sp.getInt(day + "_study")); // 3 words and the cut one
        // Six answers are counted: one wrong and five right.
        assertEquals(6, sp.getInt(day + "_answer"));
        assertEquals(6, sp.getInt(SharePreferencesUtils.TOTAL_RIGHT_WORD_NUM));
        // A completed plan leaves no saved progress, which reads as -1.
        assertEquals(-1, sp.getInt(SharePreferencesUtils.STUDY_PROGRESS));
        assertEquals(3, new UserSpUtils(c).getDayStudyNum(day));
        assertFalse(DataStoreUtil.getBoolean(c, "1-1-8-0-hasComplete")); // no unit task was taken
    }

    @Test
    public void planBackSaveAndContinue() throws Exception {
        TestActivity a = open(plan(), 1);
        answer(a, true);
        answer(a, true);
        // Pressing back mid-plan asks whether to save, and the confirm button stores the two
        // answered words as progress.
        a.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("是否保存当前进度？", text(d, R.id.txt_askDialog_content));
        d.findViewById(R.id.btn_askDialog_sub).performClick();
        assertEquals(4370, shadowOf(a).getResultCode());
        assertFalse(shadowOf(a).getResultIntent().getBooleanExtra("isComplete", true));
        SharePreferencesUtils sp = new SharePreferencesUtils(c, "11");
        assertEquals(2, sp.getInt(SharePreferencesUtils.STUDY_PROGRESS));
        List<WordInfo> saved = BaseUtils.getProgressStudyWordList(c).wordInfoList;
        // Continuing from index 2 resumes on the saved list's third word, with progress 3.
        TestActivity b = open(plan().putExtra("index", 2).putExtra("isContinue", true), 1);
        assertEquals(saved.get(2).id, ((WordInfo) get(b, "wordInfo")).id);
        assertEquals(3, pb(b).getProgress());
        b.findViewById(R.id.btn_titleBar_back).performClick();
        // Cancel on the back dialog clears the saved progress to -1 and closes the quiz.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_askDialog_cancel).performClick();
        assertEquals(-1, sp.getInt(SharePreferencesUtils.STUDY_PROGRESS));
        assertTrue(b.isFinishing());
    }

    @Test
    public void review() throws Exception {
        ArrayList<WordInfo> words = new ArrayList<>(new WordDaoImpl(c).getWordsFromPid(58));
        // Removing the third word leaves a two-word review.
        words.remove(2);
        TestActivity a = open(new Intent().putParcelableArrayListExtra("reviewords", words), 1);
        assertEquals(2, pb(a).getMax());
        assertEquals(words.get(0).id, ((WordInfo) get(a, "wordInfo")).id);
        answer(a, true);
        answer(a, false);
        await(a::isFinishing);
        // The word answered right gets word_right 2, and the word answered wrong gets 1.
        assertEquals(2, q("select word_right from word where id=?", words.get(0).id));
        assertEquals(1, q("select word_right from word where id=?", words.get(1).id));
    }

    @Test
    public void questionModes() throws Exception {
        TestActivity a = open(new Intent(), 1);
        // The first word was drawn before Modes was installed, so it uses the stored mode.
        WordInfo w = get(a, "wordInfo");
        // mode 0 (the saved "0-0-0"): the meaning, four words to choose from
        assertEquals(w.wtrans, text(a, R.id.txt_test_wordName));
        assertTrue(Arrays.asList(text(a, OPTS[0]), text(a, OPTS[1]), text(a, OPTS[2]), text(a, OPTS[3])).contains(w.wname));
        for (int m = 1; m <= 4; m++) {
            ((Modes) get(a, "r")).m = m;
            answer(a, false);
            w = get(a, "wordInfo");
            assertEquals(m, (int) get(a, "mode"));
            if (m == 1) {
                assertEquals(w.wname, text(a, R.id.txt_test_wordName));
                assertEquals(w.wsoundm, text(a, R.id.test_mode_spell_result));
            } else if (m == 2) {
                assertEquals(View.GONE, a.findViewById(R.id.txt_test_wordName).getVisibility());
                assertEquals(View.VISIBLE, a.findViewById(R.id.iv_mode_spell_sound).getVisibility());
            } else if (m == 3) {
                String g = text(a, R.id.txt_test_gapFilling);
                // Mode 3 hides the bold word behind a blank and ends the gap sentence with a space
                // and the example's translation.
                assertTrue(g, g.contains("_____") && !g.contains(w.bold) && g.endsWith(" " + w.wex_tr));
            } else {
                assertEquals(w.wtrans, text(a, R.id.txt_test_gapFilling));
                // The spelling grid offers 15 keys, and a right spelling sets word_right to 2.
                assertEquals(15, ((GridView) a.findViewById(R.id.mode_spell_gridview)).getCount());
                answer(a, true);
                assertEquals(2, q("select word_right from word where id=?", w.id));
            }
        }
    }

    /** Word choices for a word whose suffix no other word has, and for a one-letter word. */
    @Test
    public void wordChoicesForRareWords() {
        SQLiteDatabase db = new MyDatabase(c).getWritableDatabase();
        // Adds a word with a rare suffix and a one-letter word to unit 57 with fixed ids 90 and
        // 91.
        db.execSQL("insert into word (id, word_name, pid) values (90, 'teacher', 57), (91, 'a', 57)");
        db.close();
        for (String w : new String[]{"teacher", "a"}) {
            // In both cases the answer is the fourth choice, and the first three must differ from
            // it.
            List<String> choices = CXRadom.getWrongAn2(c, w);
            assertEquals(w, choices.get(3));
            assertFalse(choices.subList(0, 3).contains(w));
        }
    }

    @Test
    public void previousNextAndBack() throws Exception {
        // Book 3 reads its words from the nmet table and writes wrong words with surplus '3'.
        DataStoreUtil.putLong(c, DataStoreUtil.CurrentBookId, 3);
        TestActivity a = open(new Intent(), 1);
        WordInfo w = get(a, "wordInfo");
        // On the first question, the previous-word button only shows a toast.
        a.findViewById(R.id.iv_lastone).performClick();
        idle(0);
        assertEquals("已经是第一个了~", ShadowToast.getTextOfLatestToast());
        answer(a, true);
        assertEquals(2, q("select word_right from nmet where id=?", w.id));
        // After one right answer, going back returns to that word in mode 0.
        a.findViewById(R.id.iv_lastone).performClick();
        idle(0);
        assertEquals(w.id, ((WordInfo) get(a, "wordInfo")).id);
        assertEquals(0, (int) get(a, "mode"));
        // Answering the revisited word wrong sets it to 1 and adds a wrong row. The right and
        // wrong counters then read 1 each.
        answer(a, false);
        assertEquals(1, q("select word_right from nmet where id=?", w.id));
        assertEquals(1, q("select count(*) from wrong_word where word_id=? and surplus_one='3' and user_id='1'", w.id));
        assertEquals(1, new UserSpUtils(c).getRightOrWrongAnswerNum(false));
        assertEquals(1, new UserSpUtils(c).getRightOrWrongAnswerNum(true));
        long id = ((WordInfo) get(a, "wordInfo")).id;
        // The back button finishes the quiz and saves a value ending with the current word id.
        // Reopening resumes on that word in mode 1 with progress 2, and leaves the task not
        // complete.
        a.findViewById(R.id.btn_titleBar_back).performClick();
        idle(0);
        assertTrue(a.isFinishing());
        assertEquals("1-1-" + id, DataStoreUtil.getString(c, "1-3-8-0"));
        TestActivity b = open(new Intent(), 1);
        assertEquals(id, ((WordInfo) get(b, "wordInfo")).id);
        assertEquals(1, (int) get(b, "mode"));
        assertEquals(2, pb(b).getProgress());
        assertFalse(DataStoreUtil.getBoolean(c, "1-3-8-0-hasComplete"));
    }

    @Test
    public void collectReportAnalyze() throws Exception {
        TestActivity a = open(new Intent(), 1);
        WordInfo w = get(a, "wordInfo");
        // Collecting adds a row for the word, user and book and selects the icon. A second click
        // removes the row.
        a.findViewById(R.id.iv_save).performClick();
        idle(0);
        assertEquals("已收藏至生词本", ShadowToast.getTextOfLatestToast());
        assertEquals(1, q("select count(*) from collection where word_id=? and user_id=1 and book_id=1", w.id));
        assertTrue(a.findViewById(R.id.iv_save).isSelected());
        a.findViewById(R.id.iv_save).performClick();
        idle(0);
        assertEquals(0, q("select count(*) from collection where word_id=?", w.id));
        // Submitting the report dialog with nothing checked shows a toast and posts nothing.
        a.findViewById(R.id.btn_pa_share).performClick();
        idle(0);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("至少选择一项进行提交", ShadowToast.getTextOfLatestToast());
        assertNull(server.posts.get("saveWordReport"));
        a.findViewById(R.id.btn_pa_share).performClick();
        idle(0);
        d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Items 0 and 4 are checked, and their labels are joined into msg, each followed by "|".
        d.getListView().performItemClick(null, 0, 0);
        d.getListView().performItemClick(null, 4, 4);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The report is posted off the main thread, so the test waits for the success toast before
        // reading the body.
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"wordId\":\"" + w.id + "\",\"letters\":\"" + w.wname + "\",\"msg\":\"单词拼写错误|例句错误|\",\"platform\":\"android\"}",
                server.posts.get("saveWordReport").get(0));

        // The analyze button stores the word id under the key jiexi and starts AnalyzeActivity,
        // which shows the word's fields.
        a.findViewById(R.id.text_analyze).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(w.id, DataStoreUtil.getLong(c, "jiexi"));
        AnalyzeActivity z = Robolectric.buildActivity(AnalyzeActivity.class, i).setup().get();
        assertEquals(w.wname, text(z, R.id.tv_analyze_wordname));
        assertEquals(w.wsoundm, text(z, R.id.tv_analyze_wordsound));
        assertEquals(w.wtrans, text(z, R.id.tv_analyze_wordtrans_2));
        assertEquals(w.wexamp, text(z, R.id.tv_analyze_wordexample1));
        assertEquals(w.wex_tr, text(z, R.id.tv_analyze_wordexample_tran1));
        assertEquals(w.wexamp3, text(z, R.id.tv_analyze_wordexample3));
        idle(100);
        z.findViewById(R.id.btn_analyze_sound).performClick();
        // Reads the private wordSpeaker and then its mMediaPlayer by reflection, to check that the
        // sound button started playback.
        assertTrue(((MediaPlayer) get(get(z, "wordSpeaker"), "mMediaPlayer")).isPlaying());
        idle(0);
        z.findViewById(R.id.btn_analyze_back).performClick();
        assertTrue(z.isFinishing());
    }
}
