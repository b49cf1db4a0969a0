/*
 * Exercises study screens of the com.zenbeto.huimiao package and some in its activity package.
 * Each test seeds DataStoreUtil keys and word or cet4 rows, starts the activity with Robolectric,
 * and checks titles, drama lines, card text, saved-word icons and wrong_word rows. Saving a card
 * toggles the user's wrong_word row and the word's word_right. Sound taps run through
 * ShadowMediaPlayer, where a clip path set to throw IOException makes playback fail. Cards are
 * read through card or page, since the pager keeps several pages attached and may still be
 * flipping.
 */
package com.zenbeto.huimiao.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.huimiao.*;
import com.zenbeto.huimiao.dao.WrongWordDaoImpl;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import org.junit.Test;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

/** The other version's screens, each started as the host starts a declared activity. */
public class OldStudyTest extends HomeBase {

    /** The first card, once any 3-D flip has finished. */
    static View card(Activity a) {
        // Advances the main looper's clock by a second so pending animation steps run before the
        // page is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Child 0 is the first attached page, which is not always the current item; page()
        // searches by word instead.
        return ((ViewPager) a.findViewById(R.id.vp_study)).getChildAt(0);
    }

    @Test
    public void taskDramaAndFlashCards() throws Exception {
        signIn(1, "word");
        DataStoreUtil.putLong(app, DataStoreUtil.ChooseRole, 1);
        DataStoreUtil.putLong(app, DataStoreUtil.selectChapter, 8);
        TaskActivity t = start(TaskActivity.class, null);
        assertEquals("景诺学院-第1关", text(t, R.id.tv_title));
        assertEquals("清晨，小喵来到了景诺学院的大门前。", text(t, R.id.tv_drama_drama));
        tap(t, R.id.rl_drama);
        assertEquals("院长说：想成为真正的魔法师，先要学会这里的单词。", text(t, R.id.tv_drama_drama));
        // The drama tap stores chapter 8 under SHOWDRAMA and task 57 under CHOOSETASK, which
        // StudyActivity reads below.
        assertEquals(8, DataStoreUtil.getLong(app, "SHOWDRAMA"));
        assertEquals(57, DataStoreUtil.getLong(app, DataStoreUtil.CHOOSETASK));
        tap(t, R.id.btn_emigrated);
        assertEquals(TestActivity.class.getName(), next(t));

        // Reads CHOOSETASK 57 left by the task screen, hence the title Task 1 and the first card
        // book.
        StudyActivity s = start(StudyActivity.class, null);
        assertEquals("Task 1", text(s, R.id.tv_title));
        assertEquals("book", text(card(s), R.id.tv_study_word));
        tap(card(s), R.id.iv_studysave);
        // The first save tap inserts a wrong_word row for user 1 and word 1, marked with
        // surplus_one '1'.
        assertEquals(1, q("select count(*) from wrong_word where user_id='1' and word_id='1' and surplus_one='1'"));
        tap(card(s), R.id.iv_studysave);
        // The second tap undoes the save: no wrong_word row and word_right 0, so the sum of the
        // two queries is 0. A missing word row would give -1 from q.
        assertEquals(0, q("select count(*) from wrong_word") + q("select word_right from word where id=1"));
        tap(card(s), R.id.rl_study_en);
        assertEquals(View.VISIBLE, find(card(s), R.id.rl_study_en_tran).getVisibility());
        tap(s, R.id.iv_back_tomain);
        assertEquals(TaskActivity.class.getName(), next(s));
    }

    /** The page of the pager's cards showing the given word. */
    static View page(Activity a, String word) {
        ViewGroup vp = a.findViewById(R.id.vp_study);
        // Returns null when no attached page shows the word; find then reads from the latest
        // dialog instead.
        for (int i = 0; i < vp.getChildCount(); i++) if (text(vp.getChildAt(i), R.id.tv_study_word).equals(word)) return vp.getChildAt(i);
        return null;
    }

    @Test
    public void studyIconsSoundAndTask4() throws Exception {
        signIn(1, "word");
        DataStoreUtil.putLong(app, DataStoreUtil.ChooseRole, 1);
        DataStoreUtil.putLong(app, DataStoreUtil.CHOOSETASK, 57);
        // Word 2 is pencil; its word_right 1 makes its save icon show as saved.
        exec("update word set word_right=1 where id=2");
        StudyActivity s = start(StudyActivity.class, null);
        ((ViewPager) s.findViewById(R.id.vp_study)).setCurrentItem(1, false);
        await(() -> true);
        ImageView saved = (ImageView) find(page(s, "pencil"), R.id.iv_studysave);
        assertEquals(R.drawable.icon_save1, shadowOf(saved.getDrawable()).getCreatedFromResId());

        // A clip plays and its player is released at its end; a missing clip is only reported.
        java.util.List<MediaPlayer> players = new java.util.ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        tap(page(s, "pencil"), R.id.iv_study_sound);
        // AppTest gives every clip a 500 ms duration, so one second of looper time plays it to
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        // setDataSource on this path now throws IOException, so the second tap takes the error
        // path.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory()
                + "/qimiao2/uk/pencil.mp3"), new java.io.IOException());
        tap(page(s, "pencil"), R.id.iv_study_sound);
        assertEquals("单词发音正在逐步完善中", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());

        // The fourth task has no study cards.
        DataStoreUtil.putLong(app, DataStoreUtil.selectChapter, 8);
        // selectNum 3 under chapter 8 chooses the fourth task.
        DataStoreUtil.putInt(app, "selectNum", 3);
        TaskActivity t = start(TaskActivity.class, null);
        tap(t, R.id.btn_study);
        assertEquals("task4不能学习哟", ShadowToast.getTextOfLatestToast());
        // The toast replaces the start, and no intent fires.
        assertNull(shadowOf(t).getNextStartedActivity());
    }

    @Test
    public void newFlashCards() throws Exception {
        signIn(1, "word");
        DataStoreUtil.putLong(app, DataStoreUtil.CHOOSETASK, 58);
        // Word 5 is lesson, whose page is checked as saved further down.
        exec("update word set word_right=1 where id=5");
        Activity s = start(com.zenbeto.huimiao.activity.StudyActivity.class, null);
        assertEquals("Task 2", text(s, R.id.tv_title));
        assertEquals("The class begins at nine.\n这节课九点开始。", text(card(s), R.id.tv_example_translation));
        tap(card(s), R.id.iv_studysave);
        // The first card is word 4, class, and saving it inserts user 1's row.
        assertEquals(1, q("select count(*) from wrong_word where user_id='1' and word_id='4' and surplus_one='1'"));
        new WrongWordDaoImpl(app).insertData(4, 4, "1", "2026-01-01"); // another user's
        // The second tap deletes only user 1's row, so the other user's row for word 4 is left and
        // the count stays 1.
        tap(card(s), R.id.iv_studysave);
        assertEquals(1, q("select count(*) from wrong_word where word_id='4'"));
        // The English side is opened through the first child of sl_study_en.
        click(((ViewGroup) find(card(s), R.id.sl_study_en)).getChildAt(0));
        assertEquals(View.VISIBLE, find(card(s), R.id.sl_study_en_tran).getVisibility());
        // No clip for the word: a notice, and the cards stay.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory()
                + "/qimiao2/uk/class.mp3"), new java.io.IOException());
        tap(card(s), R.id.iv_study_sound);
        assertEquals("单词发音正在逐步完善中", ShadowToast.getTextOfLatestToast());
        assertFalse(s.isFinishing());
        // The page swiped to shows its own word's saved state.
        ViewPager pager = s.findViewById(R.id.vp_study);
        pager.setCurrentItem(1);
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("lesson".equals(text(pager.getChildAt(i), R.id.tv_study_word))) page = pager.getChildAt(i);
        }
        ImageView saved = (ImageView) find(page, R.id.iv_studysave);
        assertEquals(R.drawable.icon_save1, shadowOf(saved.getDrawable()).getCreatedFromResId());
        tap(s, R.id.btn_titleBar_back);
        assertEquals(com.zenbeto.huimiao.activity.TaskActivity.class.getName(), next(s));
    }

    /** A cet4 task's cards take their highlighted word from the cet4 table. */
    @Test
    public void cet4FlashCards() throws Exception {
        signIn(2, "cet4");
        DataStoreUtil.putLong(app, DataStoreUtil.CHOOSETASK, 57);
        exec("update cet4 set word_example='Her ability grows.', bold='grows' where id=25");
        Activity s = start(com.zenbeto.huimiao.activity.StudyActivity.class, null);
        Spanned example = (Spanned) ((TextView) find(card(s), R.id.tv_study_exaptrans)).getText();
        // In the sentence Her ability grows. the bold word starts at index 12: 3 letters, a space,
        // 7 letters, a space.
        assertEquals(12, example.getSpanStart(example.getSpans(0, example.length(), ForegroundColorSpan.class)[0]));
    }

    @Test
    public void endTestDatabAndWordDetails() throws Exception {
        signIn(1, "word");
        // Every word of tasks 57 and 58 marked right gives the first star the saved icon.
        exec("update word set word_right=2 where pid in (57, 58)");
        DataStoreUtil.putLong(app, "CHOOSRCHAPTER", 8);
        EndTestActivity e = start(EndTestActivity.class, null);
        assertEquals(R.drawable.icon_save1, shadowOf(e.findViewById(R.id.iv_star1).getBackground()).getCreatedFromResId());
        assertEquals("book", text(start(DatabActivity.class, null), R.id.textv));

        DataStoreUtil.putLong(app, DataStoreUtil.ChooseRole, 1);
        DataStoreUtil.put(app, "xiangqing", "pencil");
        WordDetailsActivity w = start(WordDetailsActivity.class, null);
        assertEquals("/ˈpensl/", text(w, R.id.tv_wdetail_soundmark));
        assertEquals("我能借用你的铅笔吗？", text(w, R.id.tv_translation));
        // No clip for the word: a notice, and the screen closes.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Environment.getExternalStorageDirectory()
                + "/qimiao2/uk/pencil.mp3"), new java.io.IOException());
        tap(w, R.id.iv_wdetail_sound);
        assertEquals("单词发音正在逐步完善中", ShadowToast.getTextOfLatestToast());
        // Unlike the study cards, this screen finishes on a missing clip.
        assertTrue(w.isFinishing());

        // No role chosen: the details open empty, and the sound icon does nothing.
        DataStoreUtil.putLong(app, DataStoreUtil.ChooseRole, 0);
        WordDetailsActivity none = start(WordDetailsActivity.class, null);
        assertEquals("", text(none, R.id.tv_wdetail_soundmark));
        tap(none, R.id.iv_wdetail_sound);
        // The tap does not close the screen either.
        assertFalse(none.isFinishing());
    }
}
