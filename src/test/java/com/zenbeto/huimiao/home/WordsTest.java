/*
 * Robolectric tests of the word screens: the word list opened for a task or a day's plan, the word
 * detail pager it starts for a result, cutting words out of the list before the quiz, and
 * searching words. Helpers find the list and the pager. cut enters cut mode, selects rows by their
 * visible position and confirms with a second tap of the same button. Plan tests store a list of
 * the book's first words and then open the list in plan mode.
 */
package com.zenbeto.huimiao.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.*;
import com.zenbeto.huimiao.adapter.CutWordPagerAdapter;
import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.utils.*;

import org.junit.Test;
import org.robolectric.shadows.*;

public class WordsTest extends HomeBase {

    static RecyclerView list(Activity l) {
        return (RecyclerView) l.findViewById(R.id.list_cutWord);
    }

    static ViewPager pager(Activity a) throws Exception {
        ViewPager p = (ViewPager) a.findViewById(R.id.pager_cutWord);
        // The adapter is set only after the screen starts, so callers wait for it here before
        // reading pages.
        await(() -> p.getAdapter() != null);
        await(() -> true);
        return p;
    }

    static void cut(Activity l, int... rows) throws Exception {
        tap(l, R.id.btn_cutWord_cut);
        // getChildAt takes the row's position among visible children, so rows beyond the screen
        // can't be picked this way.
        for (int r : rows) click(list(l).getChildAt(r));
        tap(l, R.id.btn_cutWord_cut);
    }

    @Test
    public void wordListPagerCutAndQuiz() throws Exception {
        signIn(1, "word");
        // Task 58's word list holds three words, class, lesson and friend in list order, as the
        // later asserts show.
        DataStoreUtil.putLong(app, DataStoreUtil.CHOOSETASK, 58);
        CutWordListActivity l = start(CutWordListActivity.class, new Intent().putExtra("isUnitStudy", true));
        assertEquals(3, list(l).getAdapter().getItemCount());
        click(list(l).getChildAt(1));
        CutWordDetailActivity w = start(CutWordDetailActivity.class, shadowOf(l).getNextStartedActivityForResult().intent);
        android.support.v4.app.Fragment f = ((CutWordPagerAdapter) pager(w).getAdapter()).getItem(pager(w).getCurrentItem());
        View page = f.getView();
        assertEquals("lesson", text(page, R.id.wordName_item_cutWord));
        assertEquals(View.GONE, page.findViewById(R.id.content_wordSentenceTran_item1).getVisibility());
        tap(page, R.id.btn_showAll_item);
        assertEquals(View.VISIBLE, page.findViewById(R.id.content_wordSentenceTran_item1).getVisibility());
        tap(page, R.id.btn_speak_item);
        // Speaking starts the MediaPlayer held by the page's speaker, reached through its private
        // fields.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf((MediaPlayer) field(field(f, "wordSpeaker"), "mMediaPlayer")).getState());
        tap(w, R.id.btn_cutWord_collection);
        // Collecting lesson adds one row for word 5 of book 1 and user 1.
        assertEquals(1, q("select count(*) from collection where word_id=5 and book_id=1 and user_id=1"));
        w.onBackPressed();
        assertEquals(274, shadowOf(w).getResultCode());
        // A word collected before shows so on the first page too.
        exec("insert into collection (user_id, book_id, word_id, word_name) values (1, 1, 4, 'class')");
        click(list(l).getChildAt(0));
        CutWordDetailActivity first = start(CutWordDetailActivity.class, shadowOf(l).getNextStartedActivityForResult().intent);
        assertEquals("class", text(((CutWordPagerAdapter) pager(first).getAdapter()).getItem(0).getView(), R.id.wordName_item_cutWord));
        assertTrue(first.findViewById(R.id.btn_cutWord_collection).isSelected());

        // Two of the three words cut: the quiz gets their names, and its result goes back to the task screen.
        cut(l, 0, 2);
        // Cutting rows 0 and 2 removes class and friend, so only lesson stays, and the cut names
        // go to the quiz in list order.
        assertEquals(1, list(l).getAdapter().getItemCount());
        tap(l, R.id.btn_cutWord_test);
        Intent t = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(java.util.Arrays.asList("class", "friend"), t.getStringArrayListExtra("cutWords"));
        // The list passes completeNum from the quiz result into its own result and finishes.
        shadowOf(l).receiveResult(t, 1, new Intent().putExtra("taskComplete", true).putExtra("completeNum", 1));
        assertEquals(1, shadowOf(l).getResultIntent().getIntExtra("completeNum", -1));
        assertTrue(l.isFinishing());
    }

    /** The system recreates the word pages (rotation, process restore): each page shows its word again. */
    @Test
    public void wordPagesRecreated() throws Exception {
        signIn(1, "word");
        DataStoreUtil.putLong(app, DataStoreUtil.CHOOSETASK, 58);
        CutWordListActivity l = start(CutWordListActivity.class, new Intent().putExtra("isUnitStudy", true));
        click(list(l).getChildAt(1));
        // A controller, unlike start, lets the activity be recreated and then torn down.
        org.robolectric.android.controller.ActivityController<CutWordDetailActivity> w =
                org.robolectric.Robolectric.buildActivity(CutWordDetailActivity.class, shadowOf(l).getNextStartedActivityForResult().intent).setup();
        pager(w.get());
        w.recreate();
        ViewPager p = pager(w.get());
        String words = "";
        // Pager children are read in order, and all three words must reappear after recreation.
        for (int i = 0; i < p.getChildCount(); i++) words += text(p.getChildAt(i), R.id.wordName_item_cutWord) + " ";
        assertEquals("class lesson friend ", words);
        w.pause().stop().destroy();
    }

    /** The word list of a day's plan of the book's first words. */
    CutWordListActivity planList(int words) throws Exception {
        signIn(1, "word");
        StudyWordListBean b = new StudyWordListBean();
        // Saved before the list starts, since plan mode loads its words from this stored list.
        b.wordInfoList = new WordDaoImpl(app).getStudyWordList(0, words, "word");
        BaseUtils.saveStudyWordList(app, b);
        return start(CutWordListActivity.class, new Intent().putExtra("studyMode", BaseUtils.STUDY_MODE_PLAN));
    }

    @Test
    public void planCutAll() throws Exception {
        CutWordListActivity l = planList(2);
        // Cutting every plan word opens a confirmation dialog instead of removing them.
        cut(l, 0, 1);
        assertEquals("是否切掉所有单词并完成计划?", text(null, R.id.txt_askDialog_content));
        assertEquals("取消", text(null, R.id.btn_askDialog_cancel));
        tap(null, R.id.btn_askDialog_cancel);
        // Cancelling keeps both words in the list.
        assertEquals(2, list(l).getAdapter().getItemCount());
        cut(l, 0, 1);
        tap(null, R.id.btn_askDialog_sub);
        // Confirming finishes the plan: result code 4370 with isComplete, and both cut words land
        // in the new-study list.
        assertEquals(4370, shadowOf(l).getResultCode());
        assertTrue(shadowOf(l).getResultIntent().getBooleanExtra("isComplete", false));
        assertEquals(2, BaseUtils.getNewStudyWordList(app).newStudyWordList.size());
    }

    /** Plan words cut from the list: the quiz asks only the words left, each twice. */
    @Test
    public void planCutSomeThenQuiz() throws Exception {
        CutWordListActivity l = planList(3);
        cut(l, 0, 2);
        // Rows 0 and 2 of three are cut; the word left is read from the adapter rather than
        // assumed.
        String left = ((com.zenbeto.huimiao.adapter.CutWordListAdapter) list(l).getAdapter()).getList_adapter().get(0).wname;
        tap(l, R.id.btn_cutWord_test);
        com.zenbeto.huimiao.testactvity.TestActivity t = start(com.zenbeto.huimiao.testactvity.TestActivity.class, shadowOf(l).getNextStartedActivityForResult().intent);
        String asked = "";
        for (Object w : (java.util.List<?>) field(t, "wordList")) asked += ((com.zenbeto.huimiao.bean.WordInfo) w).wname + " ";
        // The quiz asks the remaining word twice and nothing else.
        assertEquals(left + " " + left + " ", asked);
    }

    @Test
    public void searchToDetails() throws Exception {
        signIn(1, "word");
        SearchWordActivity s = start(SearchWordActivity.class, null);
        EditText e = (EditText) s.findViewById(R.id.edt_searchBar);
        ListView lv = (ListView) s.findViewById(R.id.list_searchWord);
        e.setText("b");
        // Typing filters as it goes: b matches six entries, and Chinese text matches meanings as
        // well.
        assertEquals(6, lv.getAdapter().getCount());
        e.setText("学");
        assertEquals("school  n.学校，学院", lv.getAdapter().getItem(0));
        e.setText("bo");
        // The editor action searches for the exact word: bo has none and toasts, and book narrows
        // the list to one.
        e.onEditorAction(0);
        assertEquals("没有找到该单词", ShadowToast.getTextOfLatestToast());
        e.setText("book");
        e.onEditorAction(0);
        assertEquals(1, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        WordDetailsActivity w = start(WordDetailsActivity.class, shadowOf(s).getNextStartedActivity());
        assertEquals("book", text(pager(w).getChildAt(0), R.id.wordName_item_cutWord));
    }
}
