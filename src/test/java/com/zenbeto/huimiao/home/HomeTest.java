package com.zenbeto.huimiao.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.*;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.*;
import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.dao.*;
import com.zenbeto.huimiao.pop.CheckInDialog;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.*;
import com.zenbeto.huimiao.widget.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.shadows.*;

public class HomeTest extends HomeBase {

    /**
     * Returns the resource id the book cover's drawable was built from, so a book switch shows up
     * as a change of R.drawable id.
     */
    int cover(MainActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.img_homePage_book)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void homeTab() throws Exception {
        signIn(1, "word");
        new Right1DaoImpl(app).insertOrReplaceData(1, 2, 50);
        MainActivity a = main();
        assertEquals(R.drawable.word_word, cover(a));
        // Book 1 holds 24 words and nothing is studied yet, so all 24 remain.
        assertEquals("24", text(a, R.id.txt_homePage_remainWordNum));
        // No mode stored yet: unit mode, counting chapter 2 of 2 (the chapters are keyed 1..N).
        assertEquals("1/2", text(a, R.id.txt_homePage_progress));
        tap(a, R.id.btn_homePage_start);
        assertEquals(UnitStudyActivity.class.getName(), next(a));

        tap(a, R.id.btn_planStudy);
        tap(a, R.id.btn_homePage_start);
        // In plan mode the intent is not there yet when the tap returns, so the test polls for it.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent cut = shadowOf(a).getNextStartedActivity();
        assertEquals(CutWordListActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(BaseUtils.STUDY_MODE_PLAN, cut.getIntExtra("studyMode", 0));
        assertEquals(24, BaseUtils.getStudyWordList(app).wordInfoList.size());

        ((ViewPager) a.findViewById(R.id.pager_homePage)).setCurrentItem(1);
        assertEquals(1, DataStoreUtil.getInt(app, DataStoreUtil.charactors));
        tap(a, R.id.btn_characterStudy);
        tap(a, R.id.btn_homePage_start);
        // Character study: the plan's next batch, quizzed in mode 17.
        CharacterStudyActivity c = start(CharacterStudyActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("book", text(WordsTest.list(c).getChildAt(0), R.id.tv_wordName));
        tap(c, R.id.btn_cutWord_test);
        assertEquals(17, shadowOf(c).getNextStartedActivityForResult().intent.getIntExtra("studyMode", 0));
        tap(a, R.id.edt_searchBar);
        assertEquals(SearchWordActivity.class.getName(), next(a));

        // The book store and back: book 3 chosen, result 2439 through MainActivity refreshes the tab.
        tap(a, R.id.btn_homePage_bookStore);
        // Kept as the request intent, so receiveResult below can hand the rack's result back to
        // MainActivity.
        Intent rack = shadowOf(a).getNextStartedActivityForResult().intent;
        BookRackActivity r = start(BookRackActivity.class, rack);
        shadowOf((ListView) r.findViewById(R.id.list_bookRack)).performItemClick(2);
        // null picks the latest dialog, the book-info dialog that the list click opened.
        tap(null, R.id.btn_dialog_bookInfo);
        assertEquals(2439, shadowOf(r).getResultCode());
        // Robolectric does not carry the rack's result back by itself; this delivers code 2439 to
        // MainActivity with the same request intent.
        shadowOf(a).receiveResult(rack, 2439, null);
        assertEquals(R.drawable.nmet_xdfhongpi, cover(a));
    }

    /** Words studied over several days all count: the book's 24 less the 10 studied. */
    @Test
    public void remainingWords() throws Exception {
        signIn(1, "word");
        // Stored before main() so the tab counts it when it is created.
        new SharePreferencesUtils(app, "11").putData(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM, 10);
        assertEquals("14", text(main(), R.id.txt_homePage_remainWordNum));
    }

    @Test
    public void checkIn() throws Exception {
        signIn(1, "word");
        MainActivity a = main();
        tap(a, R.id.btn_homePage_checkIn);
        await(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("+100", text(null, R.id.txt_checkInDialog_addNum));
        assertEquals(100, DataStoreUtil.getInt(app, DataStoreUtil.totalExperience));
        // The date stored in the check-in string is what lets the second same-day check-in below
        // show as done.
        assertTrue(new UserSpUtils(app).getCheckInStr().contains(BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, new java.util.Date())));
        // Sharing the check-in pays its bonus once.
        tap(d, R.id.btn_checkInDialog_share);
        tap(null, R.id.btn_shareDialog_share);
        assertEquals(200, DataStoreUtil.getInt(app, DataStoreUtil.totalExperience));
        d.dismiss();
        // A second check-in the same day shows it done and pays nothing.
        tap(a, R.id.btn_homePage_checkIn);
        // d stays the latest dialog until a new one shows, so both checks are needed to wait for
        // the second dialog.
        await(() -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        assertEquals("已签到", text(null, R.id.txt_checkInDialog_title));
        assertEquals(200, DataStoreUtil.getInt(app, DataStoreUtil.totalExperience));
        // A user the server does not know: the check-in fails with a toast.
        DataStoreUtil.putLong(app, DataStoreUtil.userid, 99);
        tap(a, R.id.btn_homePage_checkIn);
        await(() -> "签到失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changeAndContinuePlan() throws Exception {
        signIn(1, "word");
        MainActivity a = main();
        tap(a, R.id.btn_planStudy);
        tap(a, R.id.btn_homePage_changePlan);
        Dialog d = ShadowDialog.getLatestDialog();
        // 24 words left: 5, 10, 15 or 24 a day; turning the words wheel turns the days wheel.
        ((WheelView) d.findViewById(R.id.wheel_changePlan_word)).setCurrentItem(1);
        // Item 1 of the words wheel is 10 a day, and the days wheel follows to its own item 1.
        assertEquals(1, ((WheelView) d.findViewById(R.id.wheel_changePlan_day)).getCurrentItem());
        tap(d, R.id.btn_changePlan_sure);
        assertEquals("10", text(a, R.id.txt_homePage_plan_wordNum));
        // 24 words at 10 a day take 3 days: 10, 10 and 4.
        assertEquals("3", text(a, R.id.txt_homePage_last_dayNum));
        SharePreferencesUtils sp = new SharePreferencesUtils(app, "11");
        assertEquals(10, sp.getInt(SharePreferencesUtils.PLAN_WORD_NUM));

        // An unfinished session: continue goes to the quiz, give up builds a new list from the start.
        sp.putData(SharePreferencesUtils.STUDY_PROGRESS, 4);
        StudyWordListBean b = new StudyWordListBean();
        b.wordInfoList = new WordDaoImpl(app).getWordsFromPid(57);
        BaseUtils.saveProgressStudyList(app, b);
        tap(a, R.id.btn_homePage_start);
        assertEquals("是否继续未完成进度？", text(null, R.id.txt_askDialog_content));
        tap(null, R.id.btn_askDialog_sub);
        Intent t = shadowOf(a).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), t.getComponent().getClassName());
        assertTrue(t.getBooleanExtra("isContinue", false));
        assertEquals(4, t.getIntExtra("index", 0));
        tap(a, R.id.btn_homePage_start);
        tap(null, R.id.btn_askDialog_cancel);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Giving up restarts at index 0 with a fresh list of 10, the plan size set above.
        assertEquals(0, shadowOf(a).getNextStartedActivity().getIntExtra("index", -1));
        assertEquals(10, BaseUtils.getStudyWordList(app).wordInfoList.size());
    }
}
