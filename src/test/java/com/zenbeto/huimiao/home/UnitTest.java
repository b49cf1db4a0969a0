/*
 * Robolectric tests for unit study. Stored right-level rows decide which chapters of the unit map
 * unlock, and a chapter opens its task pager. Each task page's image, study button and quiz button
 * are checked against stored completion flags. The two helpers read private state through field:
 * the image model last requested for a task page, and a chapter view's unlock flag.
 */
package com.zenbeto.huimiao.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.*;
import com.zenbeto.huimiao.dao.*;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class UnitTest extends HomeBase {

    /** The drawable Glide was last asked to show on a task page. */
    static Object shown(Activity a, int page) throws Exception {
        ViewPager p = (ViewPager) a.findViewById(R.id.gallery1);
        // The task image's tag holds the image request, and its model is the drawable id the
        // assertions compare; the page's fragment must already have a view.
        return field(((FragmentStatePagerAdapter) p.getAdapter()).getItem(page).getView().findViewById(R.id.taskimage).getTag(), "model");
    }

    static Object unlocked(Activity a, int id) throws Exception {
        return field(a.findViewById(id), "isUnLock");
    }

    @Test
    public void unitMapAndTasks() throws Exception {
        signIn(1, "word");
        // Chapter one reports this score row as rightLevel 80 below; chapter two has none and
        // stays locked.
        new Right1DaoImpl(app).insertOrReplaceData(1, 1, 80);
        UnitStudyActivity u = start(UnitStudyActivity.class, null);
        assertEquals(true, unlocked(u, R.id.chapter_one));
        assertEquals(80, field(u.findViewById(R.id.chapter_one), "rightLevel"));
        assertEquals(false, unlocked(u, R.id.chapter_two));
        // Even the locked chapter starts the task screen, and its intent, carrying selectChapter
        // 9, is reused to start TaskActivity.
        tap(u, R.id.chapter_two);
        Intent i = shadowOf(u).getNextStartedActivity();
        assertEquals(9, i.getLongExtra("selectChapter", 0));

        // The last number of the key is the task index: this lights page 1 (task_2_light), while
        // page 0 stays unlit until its own key ending in 0 is set.
        DataStoreUtil.putboolean(app, "1-1-9-1-hasComplete", true);
        TaskActivity t = start(TaskActivity.class, i);
        assertEquals("景诺学院-第2关", text(t, R.id.tv_title));
        assertEquals(R.drawable.task_1_unlight, shown(t, 0));
        assertEquals(R.drawable.task_2_light, shown(t, 1));
        tap(t, R.id.btn_study);
        assertEquals(61, DataStoreUtil.getLong(app, DataStoreUtil.CHOOSETASK));
        Intent s = shadowOf(t).getNextStartedActivity();
        assertEquals(CutWordListActivity.class.getName(), s.getComponent().getClassName());
        assertTrue(s.getBooleanExtra("isUnitStudy", false));

        ((ViewPager) t.findViewById(R.id.gallery1)).setCurrentItem(3);
        // Page 3 is the fourth task: studying it only toasts, and no activity starts.
        tap(t, R.id.btn_study);
        assertEquals("task4不能学习哟", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(t).getNextStartedActivity());
        tap(t, R.id.btn_emigrated);
        Intent q = shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(TestActivity.class.getName(), q.getComponent().getClassName());
        // The quiz reports task 1 done: its page lights up.
        DataStoreUtil.putboolean(app, "1-1-9-0-hasComplete", true);
        // The flag is written before the result comes back, so page 0 finds task 1 done when it is
        // read again.
        shadowOf(t).receiveResult(q, 1, new Intent().putExtra("taskComplete", true).putExtra("completeNum", 0));
        assertEquals(R.drawable.task_1_light, shown(t, 0));
    }

    @Test
    public void otherBookChapterUnlocks() throws Exception {
        signIn(9, "cet4core");
        // What the quiz stores when chapter 1 of book 9 is passed: task_id is the chapter plus 7.
        new RightDaoImpl(app).insertOrReplaceData(1, 8, 90, 9);
        assertEquals("1/2", text(main(), R.id.txt_homePage_progress));
        UnitStudyActivity u = start(UnitStudyActivity.class, null);
        assertEquals(true, unlocked(u, R.id.chapter_one));
        assertEquals(false, unlocked(u, R.id.chapter_two));
        tap(u, R.id.chapter_one);
        TaskAnotherActivity t = start(TaskAnotherActivity.class, shadowOf(u).getNextStartedActivity());
        assertEquals("景诺学院-第1关", text(t, R.id.tv_title));
        tap(t, R.id.btn_study);
        CutWordListActivity l = start(CutWordListActivity.class, shadowOf(t).getNextStartedActivity());
        // Book 9's first chapter lists ten words in the word list screen.
        assertEquals(10, WordsTest.list(l).getAdapter().getItemCount());
        tap(t, R.id.btn_emigrated);
        assertEquals(TestActivity.class.getName(), next(t));
    }
}
