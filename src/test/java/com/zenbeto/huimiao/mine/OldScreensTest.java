/*
 * Robolectric tests of the older screens, each started directly as the host starts a declared
 * activity. They cover the four-tab host's review and find tabs, feedback, profile changes, the
 * school picker with its three fragment levels, ranking and progress. Every test runs with a role
 * stored first. Tests that post count the server's posts before acting so they can wait for the
 * new one. The school tests also cover recreation, failed requests and answers that come after the
 * fragment is gone; the helper host puts one fragment into a bare activity.
 */
package com.zenbeto.huimiao.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbeto.huimiao.ChangeInfoActivity;
import com.zenbeto.huimiao.FeedBackActivity;
import com.zenbeto.huimiao.MainActivity;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.WordDetailsActivity;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.dao.ReviewWordDao;
import com.zenbeto.huimiao.dao.WrongWordDaoImpl;
import com.zenbeto.huimiao.fragment.Major3Fragment;
import com.zenbeto.huimiao.fragment.MajorFragment;
import com.zenbeto.huimiao.fragment.ProvinceFragment;
import com.zenbeto.huimiao.mineActivity.PActivity;
import com.zenbeto.huimiao.mineActivity.ProgressActivity;
import com.zenbeto.huimiao.mineActivity.RankingActivity;
import com.zenbeto.huimiao.mineActivity.SchoolActivity;
import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.ConstantsUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.worddao.WordDao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other version's screens, each started as the host starts a declared activity. */
public class OldScreensTest extends UserTest {

    /** The role the other version's role screen stores. */
    @Before
    public void chooseRole() {
        // Role 1 is chosen for every test; the progress test resets it to 0 to see the screen with
        // no role.
        DataStoreUtil.putLong(c, DataStoreUtil.ChooseRole, 1);
    }

    /** Review tab of the four-tab host: this user's wrong words by day, flag → details, order, swipe deletes his; the find tab opens the site. */
    @Test
    public void reviewAndFindTabs() {
        seedWords();
        // Rows for user 4 on today's date, which must not show in signed-in user 3's list.
        for (int word : new int[]{3, 4}) new WrongWordDaoImpl(c).insertData(4, word, "1", daysAgo(0)); // another user's
        MainActivity m = start(MainActivity.class, null);
        m.findViewById(R.id.radio2).performClick();
        idle();
        ListView l = m.findViewById(R.id.lv_wrongwd);
        // Ascending order is the default: groups run from three days ago to today, each row
        // word=meaning after its day.
        assertEquals(day(3) + "pencil=n.铅笔，笔; " + day(1) + "book=n.书，书本; " + day(0) + "school=n.学校，学院; ", rows(l));
        // The flag of row 1, book, opens its details and stores the word under xiangqing.
        l.getChildAt(1).findViewById(R.id.iv_flag).performClick();
        assertEquals(WordDetailsActivity.class.getName(), started(m));
        assertEquals("book", DataStoreUtil.getString(c, "xiangqing"));
        assertTrue(m.findViewById(R.id.iv_asc).isSelected());
        m.findViewById(R.id.iv_desc).performClick();
        idle();
        // Descending puts today's school first.
        assertTrue(rows(l).startsWith(day(0) + "school"));
        // Swiping school's row removes it: word 3 goes from user 3's wrong words but stays in user
        // 4's.
        swipe(l, 0);
        assertEquals(2, l.getAdapter().getCount());
        assertFalse(new ReviewWordDao(c).getWrongWordList().containsKey(3L));
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 4);
        assertTrue(new ReviewWordDao(c).getWrongWordList().containsKey(3L));
        m.findViewById(R.id.radio3).performClick();
        idle();
        m.findViewById(R.id.find_li).performClick();
        // The find tab's row starts an activity whose data is the site address.
        assertEquals("http://web.app.example/", shadowOf(m).getNextStartedActivity().getDataString());
    }

    /** Review tab scrolled down: a tap flips the row tapped. */
    @Test
    public void reviewTabScrolledTap() {
        // Twenty words, each on a different day, make the list long enough to scroll to position
        // 10.
        for (int word = 1; word <= 20; word++) new WrongWordDaoImpl(c).insertData(3, word, "1", daysAgo(word));
        MainActivity m = start(MainActivity.class, null);
        m.findViewById(R.id.radio2).performClick();
        idle();
        ListView l = m.findViewById(R.id.lv_wrongwd);
        l.setSelection(10);
        idle();
        assertEquals(10, l.getFirstVisiblePosition());
        // A point 20 pixels into the second visible row, which is adapter position 11, not 1.
        float y = l.getChildAt(1).getTop() + 20;
        // A down and an up at the same point make a tap.
        l.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        l.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        idle();
        // The row under the tap hides its item, and its neighbour above keeps its own.
        assertFalse(l.getChildAt(1).findViewById(R.id.ll_wrongwd_item).isShown());
        assertTrue(l.getChildAt(0).findViewById(R.id.ll_wrongwd_item).isShown());
    }

    /** Feedback: empty text refused; a text is sent. */
    @Test
    public void feedback() throws Exception {
        // Counting posts first lets the await below wait for this test's own post.
        int sent = posts("feedback.action");
        FeedBackActivity f = start(FeedBackActivity.class, null);
        f.findViewById(R.id.feedBack_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) f.findViewById(R.id.feedBack_ettext)).setText("好");
        f.findViewById(R.id.feedBack_submit).performClick();
        await(() -> posts("feedback.action") > sent);
        assertEquals("{\"feedback\":\"好\",\"uid\":\"3\"}", last("feedback.action"));
    }

    /** Each field: stored, sent, and returned with its result code. */
    @Test
    public void changeInfo() throws Exception {
        int age = posts("updateAge.action"), sex = posts("updateSex.action");
        // chooseitem 1 to 4 picks nickname, age, sex and area; each has its preference key and
        // result extra at the same index.
        String[] keys = {"NICKNAME", "AGE", "SEX", "ARE"}, extras = {"nickname", "age", "sex", "area"}, values = {"刚子", "17", "女", "天津"};
        for (int i = 1; i <= 4; i++) {
            ChangeInfoActivity ch = start(ChangeInfoActivity.class, new Intent().putExtra("chooseitem", i));
            if (i == 3) ((RadioButton) ch.findViewById(R.id.radioFemale)).setChecked(true);
            else ((TextView) ch.findViewById(R.id.et_change_info)).setText(values[i - 1]);
            ch.findViewById(R.id.btn_change_save).performClick();
            // The result code is the chooseitem value.
            assertEquals(i, shadowOf(ch).getResultCode());
            assertEquals(values[i - 1], shadowOf(ch).getResultIntent().getStringExtra(extras[i - 1]));
            assertEquals(values[i - 1], DataStoreUtil.getString(c, keys[i - 1]));
        }
        await(() -> posts("updateAge.action") > age && posts("updateSex.action") > sex);
        // Female is sent as sex code 2.
        assertEquals("{\"uid\":\"3\",\"age\":\"17\"} {\"uid\":\"3\",\"sex\":\"2\"}", last("updateAge.action") + " " + last("updateSex.action"));
    }

    /** Sex saved without touching the choice: the stored sex stays, and its code is sent. */
    @Test
    public void sexSavedUnchanged() throws Exception {
        DataStoreUtil.put(c, "SEX", "男");
        int sent = posts("updateSex.action");
        ChangeInfoActivity ch = start(ChangeInfoActivity.class, new Intent().putExtra("chooseitem", 3));
        // Saving without touching the radio buttons keeps the stored 男, which is sent as code 1.
        ch.findViewById(R.id.btn_change_save).performClick();
        assertEquals("男 男", shadowOf(ch).getResultIntent().getStringExtra("sex") + " " + DataStoreUtil.getString(c, "SEX"));
        await(() -> posts("updateSex.action") > sent);
        assertEquals("{\"uid\":\"3\",\"sex\":\"1\"}", last("updateSex.action"));
    }

    /** School: the province list, then the same three fragments as the newer screen. */
    @Test
    public void school() throws Exception {
        int sent = posts("updatedxyz");
        assertTrue(pickSchool(start(SchoolActivity.class, null), 1).isFinishing());
        await(() -> posts("updatedxyz") > sent);
        assertEquals("复旦大学", DataStoreUtil.getString(c, DataStoreUtil.school));
    }

    /** School: the screen the system recreates (rotation) goes on from the restored list; the school is stored. */
    @Test
    public void schoolRecreated() throws Exception {
        int sent = posts("updatedxyz");
        ActivityController<SchoolActivity> s = Robolectric.buildActivity(SchoolActivity.class).setup();
        ListView provinces = s.get().findViewById(R.id.lv_school_province);
        await(() -> provinces.getAdapter() != null);
        // Picks the second province, then waits for its university list so the recreation happens
        // mid-pick.
        provinces.performItemClick(null, 1, 0);
        idle();
        await(() -> ((ListView) s.get().findViewById(R.id.lv_school_universal)).getAdapter() != null);
        // After recreation the list views are new objects, so each level is looked up again and
        // waited for before its first row is picked.
        s.recreate();
        for (int id : new int[]{R.id.lv_school_universal, R.id.lv_school_major, R.id.lv_school_major3}) {
            await(() -> s.get().findViewById(id) != null && ((ListView) s.get().findViewById(id)).getAdapter() != null);
            ((ListView) s.get().findViewById(id)).performItemClick(null, 0, 0);
            idle();
        }
        // Picking the last level finishes the screen, and the restored choices still yield 复旦大学.
        assertTrue(s.get().isFinishing());
        await(() -> posts("updatedxyz") > sent);
        assertEquals("复旦大学", DataStoreUtil.getString(c, DataStoreUtil.school));
    }

    /** School: a list whose request fails stays empty, at every level; one that answers after the user left is dropped. */
    @Test
    public void schoolFailedAndLeft() throws Exception {
        String province = CanstantUtils.provinceURL, child = ConstantsUtils.childURL;
        // Both list addresses are static, so pointing them at a failing path affects every level;
        // the finally restores them for the other tests.
        CanstantUtils.provinceURL = ConstantsUtils.childURL = server.baseUrl() + "/none";
        try {
            ListView l = start(SchoolActivity.class, null).findViewById(R.id.lv_school_province);
            await(() -> l.getAdapter() != null);
            assertEquals(0, l.getAdapter().getCount());
            int[] lists = {R.id.lv_school_universal, R.id.lv_school_major, R.id.lv_school_major3};
            // Each level fragment is hosted on its own with id 1; a failed answer still sets an
            // adapter, just an empty one.
            Fragment[] fragments = {new ProvinceFragment("1", null), new MajorFragment("1", null), new Major3Fragment("1", null)};
            for (int i = 0; i < 3; i++) {
                ListView list = host(fragments[i]).get().findViewById(lists[i]);
                await(() -> list.getAdapter() != null);
                assertEquals(0, list.getAdapter().getCount());
            }
        } finally {
            CanstantUtils.provinceURL = province;
            ConstantsUtils.childURL = child;
        }
        // Each list left as soon as its request is out: the answer comes to a fragment no longer on screen.
        for (Fragment f : new Fragment[]{new ProvinceFragment("1", null), new MajorFragment("1", null), new Major3Fragment("1", null)}) {
            android.support.v4.app.FragmentManager m = host(f).get().getSupportFragmentManager();
            // Taken before removal, because a removed fragment gives up its view.
            ListView list = (ListView) ((ViewGroup) f.getView()).getChildAt(0);
            m.beginTransaction().remove(f).commit();
            m.executePendingTransactions();
            // The answer arriving after removal still sets the detached list's adapter without an
            // error.
            await(() -> list.getAdapter() != null);
        }
    }

    /**
     * executePendingTransactions runs the add at once, so the fragment's view exists when the
     * controller is returned.
     */
    private static ActivityController<FragmentActivity> host(Fragment f) {
        ActivityController<FragmentActivity> a = Robolectric.buildActivity(FragmentActivity.class).setup();
        a.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
        a.get().getSupportFragmentManager().executePendingTransactions();
        return a;
    }

    /** Ranking: the screen is up before the server answers; own place and days, the list, and share, with a card or none. */
    @Test
    public void ranking() throws Exception {
        // Only create has run and the list has no adapter yet: the screen does not wait for the
        // server before it is built.
        ActivityController<RankingActivity> rc = Robolectric.buildActivity(RankingActivity.class).create();
        ListView l = rc.get().findViewById(R.id.mine_lv);
        assertEquals(null, l.getAdapter());
        RankingActivity r = rc.start().resume().visible().get();
        await(() -> l.getAdapter() != null);
        assertTrue(text(r, R.id.tv_pank, R.id.tv_studytime).matches("第\\d+名 学习天数: \\d+天"));
        assertTrue(l.getAdapter().getCount() >= 3);
        // Sharing toasts success with external storage both mounted and unmounted; the toast is
        // reset so each pass reads its own.
        for (String state : new String[]{Environment.MEDIA_MOUNTED, Environment.MEDIA_UNMOUNTED}) {
            ShadowEnvironment.setExternalStorageState(state);
            ShadowToast.reset();
            r.findViewById(R.id.iv_rank_share).performClick();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Progress: right share of the touched words, their count, the chart's points by task (its map given at once); demo charts. */
    @Test
    public void progress() throws Exception {
        // Words 1 and 2 get type 2 and word 3 type 1: three touched words, two counted right,
        // shown as 67% with a count of 3.
        for (int id = 1; id <= 3; id++) WordDao.UpdateWrongTypeFromWordId(c, id, 1, id == 3 ? 1 : 2);
        SQLiteDatabase db = new MyDatabase(c).getWritableDatabase();
        // Two task scores of user 3; the chart keys them 1.0 and 2.0 in order, with scores 75 and
        // 50.
        db.execSQL("insert into right1 values (3, 8, 75), (3, 9, 50)");
        db.close();
        PActivity p = Robolectric.buildActivity(PActivity.class).create().get();
        MyChartView chart = p.findViewById(R.id.menulist);
        // The map exists right after create, before the data has loaded.
        assertNotNull(chart.getMap());
        await(() -> chart.getMap().size() == 2 && text(p, R.id.tv_progress_wordid).equals("3"));
        assertEquals("67% {1.0=75.0, 2.0=50.0}", text(p, R.id.tv_progress_rightlv) + " " + chart.getMap());
        DataStoreUtil.putLong(c, DataStoreUtil.ChooseRole, 0); // no role chosen yet
        PActivity none = Robolectric.buildActivity(PActivity.class).create().get();
        // With no role the word count shows 0.
        await(() -> text(none, R.id.tv_progress_wordid).equals("0"));
        ProgressActivity pr = start(ProgressActivity.class, null);
        // The demo screen adds two charts across its two layouts.
        assertEquals(2, ((ViewGroup) pr.findViewById(R.id.lay)).getChildCount() + ((ViewGroup) pr.findViewById(R.id.lays)).getChildCount());
    }
}
