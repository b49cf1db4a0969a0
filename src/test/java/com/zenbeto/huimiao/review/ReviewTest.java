/*
 * Drives the review lists opened from main(2) (memory curve, collection, wrong words and the
 * current book's collection) under Robolectric. Each test seeds words, opens a list through
 * open(), and reads its rows as text with rows(). It then flips, swipes and taps rows, and checks
 * the DAOs and the word list handed to TestActivity through tested(). Rows stored for uid 4 let
 * the tests show that a swipe touches only the current user's data.
 */
package com.zenbeto.huimiao.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.activity.WordDetailsActivity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.ReviewWordDao;
import com.zenbeto.huimiao.dao.WrongWordDaoImpl;
import com.zenbeto.huimiao.mine.UserTest;
import com.zenbeto.huimiao.testactvity.TestActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReviewTest extends UserTest {

    /**
     * Clicks the chooser button and waits until the started list screen has an adapter, then idles
     * once more so that rows exist before callers count or swipe them.
     */
    private ListView open(Activity tab, int button) throws Exception {
        tab.findViewById(button).performClick();
        // Only the book-collection button leads to CollectionWordsActivity; curve, collection and
        // wrong-word buttons all lead to ReviewWordsListActivity.
        Class<? extends Activity> type = button == R.id.btn_reviewChoose_bookCollection ? CollectionWordsActivity.class : ReviewWordsListActivity.class;
        Activity a = next(tab, type);
        ListView l = a.findViewById(R.id.list_word);
        // Waiting for the adapter before idling keeps getCount() and getChildAt() from running on
        // a list that is not filled yet.
        await(() -> l.getAdapter() != null);
        idle();
        return l;
    }

    private static String tested(Activity list) {
        // Peeking leaves the intent queued, so started() can still check which activity it
        // targets.
        Intent test = shadowOf(list).peekNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started(list));
        String words = "";
        // Joins each word of the "reviewords" extra in the order sent, each followed by a space;
        // for example class then lesson gives "class lesson ".
        for (WordInfo w : test.<WordInfo>getParcelableArrayListExtra("reviewords")) words += w.wname + " ";
        return words;
    }

    /** Memory curve: words by age group (today's left out), flip, a swipe deletes the wrong word (not another user's), a test per group. */
    @Test
    public void memoryCurve() throws Exception {
        seedWords();
        // Stores a wrong word for uid 4, dated one day ago, which must neither show in the list
        // nor be removed by the swipe below.
        new WrongWordDaoImpl(c).insertData(4, 1, "1", daysAgo(1));
        ListView l = open(main(2), R.id.btn_reviewChoose_curve);
        assertEquals(5, l.getAdapter().getCount());
        // Today's wrong word (school, dated day 0 in wrongWords) is missing from the curve, which
        // groups only older words under their age headers.
        assertEquals("[1天前] book; friend; [2天前] pencil; [4天前] class; ", rows(l));
        // Clicking the row at position 1 (friend) adds its meaning to that row only; the other
        // rows keep their bare words.
        l.performItemClick(l.getChildAt(1), 1, 0);
        idle();
        assertEquals("[1天前] book; friend=n.朋友，友人; [2天前] pencil; [4天前] class; ", rows(l));
        swipe(l, 0);
        assertEquals(4, l.getAdapter().getCount());
        // The swipe removed the current user's wrong word with id 1, while the uid 4 row with the
        // same word id survives.
        assertFalse(new ReviewWordDao(c).getWrongWordList().containsKey(1L));
        assertEquals(1, new WrongWordDaoImpl(c).getWrongWordsFromUid(4).size());
        Activity a = (Activity) l.getContext();
        a.findViewById(R.id.btn_review_test).performClick();
        // The test button opens a popup listing the age groups; position 3 has no words and gives
        // the "没有该类目的单词" toast, while position 1 gives pencil alone.
        ListView groups = shadowOf((Application) c).getLatestPopupWindow().getContentView().findViewById(R.id.popup_listview);
        groups.performItemClick(null, 3, 0);
        assertEquals("没有该类目的单词", ShadowToast.getTextOfLatestToast());
        groups.performItemClick(null, 1, 0);
        assertEquals("pencil ", tested(a));
    }

    /** Collected words by date, the order buttons, a swipe deletes the collection row, the test takes the list as shown. */
    @Test
    public void collected() throws Exception {
        seedWords();
        ListView l = open(main(2), R.id.btn_reviewChoose_collection);
        Activity a = (Activity) l.getContext();
        // Collected words are grouped by date, oldest first: 20, 5, then 1 day ago.
        assertEquals(day(20) + "lesson; " + day(5) + "class; " + day(1) + "friend; ", rows(l));
        a.findViewById(R.id.btn_review_invertedOrder).performClick();
        idle();
        // After inverting, friend (1 day ago) leads, so the swipe on row 0 deletes collection row
        // 6.
        assertTrue(rows(l).startsWith(day(1) + "friend; "));
        swipe(l, 0);
        assertFalse(new ReviewWordDao(c).getCollectionWordList().containsKey(6L));
        a.findViewById(R.id.btn_review_test).performClick();
        // The remaining words go to the test in the inverted order shown: class (5 days) before
        // lesson (20 days).
        assertEquals("class lesson ", tested(a));
    }

    /** Wrong words: none yet says so; the flag opens the details pager on that word. */
    @Test
    public void wrongWords() throws Exception {
        MainActivity m = main(2);
        ListView l = open(m, R.id.btn_reviewChoose_wrong);
        Activity a = (Activity) l.getContext();
        // With nothing seeded, the list shows its empty text and the test button refuses with the
        // same toast the memory curve uses for an empty group.
        assertEquals("暂无\"错误单词\"", text(a, R.id.tv_clean));
        a.findViewById(R.id.btn_review_test).performClick();
        assertEquals("没有该类目的单词", ShadowToast.getTextOfLatestToast());
        seedWords();
        // The list is reopened after seeding so that it loads the new rows.
        l = open(m, R.id.btn_reviewChoose_wrong);
        // Unlike the memory curve, this list includes today's word, with school under day(0).
        assertEquals(day(3) + "pencil; " + day(1) + "book; " + day(0) + "school; ", rows(l));
        l.getChildAt(1).findViewById(R.id.btn_item_flag).performClick();
        ViewPager pager = next((Activity) l.getContext(), WordDetailsActivity.class).findViewById(R.id.pager_cutWord);
        await(() -> pager.getAdapter() != null);
        // The flag on book opens the details pager holding all three wrong words, positioned on
        // page 1, the tapped word.
        assertEquals("3 1", pager.getAdapter().getCount() + " " + pager.getCurrentItem());
    }

    /** The current book's collected words: flip, swipe away (not another user's wrong word), the flag opens that word's details, order and test buttons. */
    @Test
    public void bookCollection() throws Exception {
        seedWords();
        new WrongWordDaoImpl(c).insertData(4, 6, "1", daysAgo(1)); // another user's wrong friend
        ListView l = open(main(2), R.id.btn_reviewChoose_bookCollection);
        assertEquals(day(20) + "lesson=n.lesson; " + day(5) + "class=n.class; " + day(1) + "friend=n.friend; ", rows(l));
        // Clicking row 0 flips lesson; after the swipe its row text ends in "~".
        l.performItemClick(l.getChildAt(0), 0, 0);
        idle();
        // Swiping row 2 (friend) hides it, and the uid 4 wrong row for the same word survives.
        swipe(l, 2);
        assertEquals(day(20) + "lesson=n.lesson~; " + day(5) + "class=n.class; ", rows(l));
        assertEquals(1, new WrongWordDaoImpl(c).getWrongWordsFromUid(4).size());
        // The flag on row 1 opens the details screen for class.
        l.getChildAt(1).findViewById(R.id.btn_item_flag).performClick();
        WordDetailsActivity d = next((Activity) l.getContext(), WordDetailsActivity.class);
        await(() -> d.findViewById(R.id.wordName_item_cutWord) != null);
        assertEquals("class", text(d, R.id.wordName_item_cutWord));
        // The swipe took the word out of wrong_word only, so a reload lists friend again.
        Activity a = (Activity) l.getContext();
        a.findViewById(R.id.btn_review_invertedOrder).performClick();
        // Inverting reloads the list, so the test waits for the new order to show up before
        // reading the rows.
        await(() -> rows(l).startsWith(day(1)));
        assertEquals(day(1) + "friend=n.friend; " + day(5) + "class=n.class; " + day(20) + "lesson=n.lesson; ", rows(l));
        a.findViewById(R.id.btn_review_test).performClick();
        // All three words go to the test in the newest-first order shown.
        assertEquals("friend class lesson ", tested(a));
    }
}
