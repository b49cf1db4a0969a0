package com.zenbeto.huimiao.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.ChangeInfoActivity;
import com.zenbeto.huimiao.activity.CheckInActivity;
import com.zenbeto.huimiao.activity.FeedBackActivity;
import com.zenbeto.huimiao.activity.LoginActivity;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.mineActivity.MyInfoActivity;
import com.zenbeto.huimiao.pop.CheckInDialog;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;
import com.zenbeto.huimiao.worddao.WordDao;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

/**
 * The mine tab and its screens for user 3 with 300 experience, against the test server.
 */
public class MineTest extends UserTest {
    private final String today = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, new Date());

    private MyInfoActivity myInfo(MainActivity m) {
        m.findViewById(R.id.iv_mine_setting).performClick();
        // Settings is started for result with request code 7.
        assertEquals(7, shadowOf(m).peekNextStartedActivityForResult().requestCode);
        return next(m, MyInfoActivity.class);
    }

    /** The tab shows the user; its rows open their screens; the wrong-words row switches to the review tab. */
    @Test
    public void mineTab() {
        MainActivity m = main(4);
        assertEquals("小刚 300", text(m, R.id.tv_nickname, R.id.tv_experice));
        int[] rows = {R.id.mine_ll1, R.id.mine_ll2, R.id.mine_ll5, R.id.layout_mine_calendar, R.id.imageView3};
        Class<?>[] screens = {RankingActivity.class, ProgressCurveActivity.class, FeedBackActivity.class, CheckInActivity.class, MyInfoActivity.class};
        // rows and screens are paired by index: row i must start screens[i].
        for (int i = 0; i < rows.length; i++) {
            m.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(m));
        }
        // This row switches tab and starts no activity; idle lets the switch happen.
        m.findViewById(R.id.mine_ll3).performClick();
        idle();
        assertTrue(m.findViewById(R.id.btn_reviewChoose_wrong).isShown());
    }

    /** Avatar: the picker's image is cropped, saved and uploaded; imagePath keeps the reply's imgUrl. */
    @Test
    public void avatar() throws Exception {
        File pics = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pics.mkdirs();
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(pics, "me.png")));
        MainActivity m = main(4);
        MyInfoActivity a = myInfo(m);
        // Main is paused and stopped behind the profile as on a device, so the restart below shows
        // whether it reloads the picture.
        mainController.pause().stop();
        a.findViewById(R.id.iv_head_icon).performClick();
        result(a, next(a, MultiImageSelectorActivity.class));
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals("me.png", crop.getData().getLastPathSegment());
        // The crop screen answers with the bitmap in the "data" extra.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", image));
        File saved = new File(Environment.getExternalStorageDirectory(), "qimiao/headpic.jpg");
        assertTrue(saved.isFile());
        // imagePath keeps the server's URL: upload/3-digits.jpg, where 3 is the user id.
        assertTrue(DataStoreUtil.getString(c, "imagePath").matches(server.baseUrl() + "/GeniusWay/upload/3-\\d+\\.jpg"));
        // The picture just chosen shows on the profile, and on the mine tab when the user is back there.
        assertEquals("Bitmap for file:" + saved.getPath(), shownFile(a.findViewById(R.id.iv_head_icon)));
        a.findViewById(R.id.iv_back_tomain).performClick();
        mainController.restart().resume();
        assertEquals("Bitmap for file:" + saved.getPath(), shownFile(m.findViewById(R.id.imageView3)));
    }

    /** What an image view draws: "Bitmap for file:PATH" for a picture read from a file. */
    private static String shownFile(View image) {
        return shadowOf(((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) image).getDrawable()).getBitmap()).getDescription();
    }

    /** Nickname, age (a wrong one refused), sex and area: stored, sent, shown on return; then log out. */
    @Test
    public void profileAndLogOut() throws Exception {
        // The count is taken first, so the wait below needs a new post and not an earlier one.
        int sent = posts("updateAddress.action");
        seedWords();
        new UserSpUtils(c).saveStudyTime(2400);
        MainActivity m = main(4);
        MyInfoActivity a = myInfo(m);
        // rl_age comes twice: "10" must be refused, then "18" accepted. Row 3 is sex, set by
        // radio, so its input is null.
        int[] rows = {R.id.rl_nickname, R.id.rl_age, R.id.rl_age, R.id.rl_sex, R.id.rl_area};
        String[] input = {"明明", "10", "18", null, "广州"};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            ChangeInfoActivity ch = next(a, ChangeInfoActivity.class);
            if (i == 3) ((RadioButton) ch.findViewById(R.id.radioFemale)).setChecked(true);
            else ((TextView) ch.findViewById(R.id.et_change_info)).setText(input[i]);
            ch.findViewById(R.id.btn_change_save).performClick();
            if (i == 1) {
                assertEquals("请您输入正确的年龄", ShadowToast.getTextOfLatestToast());
                assertFalse(ch.isFinishing());
            } else {
                await(ch::isFinishing); // once the server took it
                result(a, ch);
            }
        }
        // A change the server refuses (a user it does not know): not kept, the screen stays and says so.
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 99);
        a.findViewById(R.id.rl_nickname).performClick();
        ChangeInfoActivity refused = next(a, ChangeInfoActivity.class);
        ((TextView) refused.findViewById(R.id.et_change_info)).setText("亮亮");
        refused.findViewById(R.id.btn_change_save).performClick();
        await(() -> "修改失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refused.isFinishing());
        // The refused name is not stored: the last accepted one stays.
        assertEquals("明明", DataStoreUtil.getString(c, "NICKNAME"));
        // Uid goes back to 3 before the checks and the log-out below.
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 3);
        assertEquals("明明 18 女 广州", text(a, R.id.tv_nickname, R.id.tv_age, R.id.tv_sex, R.id.tv_area));
        assertEquals("女", DataStoreUtil.getString(c, DataStoreUtil.SEX));
        await(() -> posts("updateAddress.action") > sent);
        // Female is sent as code "2".
        assertEquals("{\"uid\":\"3\",\"sex\":\"2\"} {\"uid\":\"3\",\"age\":\"18\"}", last("updateSex.action") + " " + last("updateAge.action"));
        // Log out the server refuses (a user it does not know): nothing is removed, the user stays signed in.
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 99);
        a.findViewById(R.id.tv_exit).performClick();
        await(() -> "退出失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(99, DataStoreUtil.getLong(c, DataStoreUtil.userid));
        assertFalse(a.isFinishing());
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 3);
        // Log out: the learning data is sent off the main thread, the preferences cleared, the log-in screen opens.
        a.findViewById(R.id.tv_exit).performClick();
        // Right after the tap nothing is started yet: the upload runs first, off the main thread.
        assertEquals(null, shadowOf(a).peekNextStartedActivity());
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(a));
        // Preferences cleared: uid reads 0.
        assertEquals(0, DataStoreUtil.getLong(c, DataStoreUtil.userid));
        String upload = last("outApp.action");
        assertTrue(upload, upload.contains("\"uid\":3,\"experience\":300") && upload.contains("\"role\":1")
                && upload.contains("\"wordId\":2,") && upload.contains("\"studytime\":2400"));
        // The profile's result ends the main screen as well.
        result(m, a);
        assertTrue(m.isFinishing());
    }

    /** School: province, school, department and major from the server; the school is stored and all four sent. */
    @Test
    public void school() throws Exception {
        int sent = posts("updatedxyz");
        MyInfoActivity a = myInfo(main(4));
        a.findViewById(R.id.rl_select_school).performClick();
        assertTrue(pickSchool(next(a, SchoolActivity.class), 0).isFinishing());
        await(() -> posts("updatedxyz") > sent);
        assertEquals("北京大学", DataStoreUtil.getString(c, DataStoreUtil.school));
        // All four names go in the one post.
        for (String v : "北京市 北京大学 外国语学院 英语".split(" ")) assertTrue(last("updatedxyz").contains(v));
    }

    /** Ranking from the server; share opens ShareDialog. */
    @Test
    public void ranking() throws Exception {
        RankingActivity r = start(RankingActivity.class, null);
        ListView l = r.findViewById(R.id.mine_lv);
        await(() -> l.getAdapter() != null);
        // Own rank is any number; the second field is the user's 300.
        assertTrue(text(r, R.id.tv_pank, R.id.txt_ranking_contribute).matches("\\d+ 300"));
        assertTrue(l.getAdapter().getCount() >= 3);
        r.findViewById(R.id.btn_pa_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.btn_shareDialog_share).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /** Progress curve: the right answers as a percentage, words studied, study time; in a locale with a decimal comma. */
    @Test
    public void progressCurve() {
        UserSpUtils sp = new UserSpUtils(c);
        // 3 right of 4 answers gives 75.0%. The point must stay a point under the German default
        // set below.
        sp.saveRightOrWrongAnswerNum(3, true);
        sp.saveRightOrWrongAnswerNum(1, false);
        sp.saveStudyTime(5);
        // Two words get a wrong type, so words studied shows 2.
        WordDao.UpdateWrongTypeFromWordId(c, 1, 1, 2);
        WordDao.UpdateWrongTypeFromWordId(c, 2, 1, 1);
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Activity p = start(ProgressCurveActivity.class, null);
            assertEquals("75.0% 2 5", text(p, R.id.tv_progress_rightlv, R.id.txt_progress_wordNum, R.id.tv_progress_time));
        } finally {
            // The default locale is JVM-wide and is put back for the other tests.
            java.util.Locale.setDefault(locale);
        }
    }

    /** Feedback: empty text refused; one send, then a second within 60 s refused. */
    @Test
    public void feedback() throws Exception {
        Activity f = start(FeedBackActivity.class, null);
        View box = f.findViewById(R.id.feedBack_ettext);
        box.getOnFocusChangeListener().onFocusChange(box, false); // focus leaves the empty box
        f.findViewById(R.id.feedBack_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((TextView) box).setText("很好用");
        box.getOnFocusChangeListener().onFocusChange(box, true); // and comes back: the text stays
        f.findViewById(R.id.feedBack_submit).performClick();
        await(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        f.findViewById(R.id.feedBack_submit).performClick();
        // The refused second send posts nothing, so the last post still holds the first text.
        await(() -> "请在60秒后再次提交".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("{\"feedback\":\"很好用\",\"uid\":\"3\"}", last("feedback.action"));
    }

    /** The calendar opens on this month with today, and only today, marked. */
    @Test
    public void checkInCalendar() {
        new UserSpUtils(c).saveCheckInStr(today);
        ViewPager pager = start(CheckInActivity.class, null).findViewById(R.id.pager_checkIn);
        // Pages are months from January. Relies on today's text holding the month at 5–6, so "03"
        // gives page 2.
        assertEquals(Integer.parseInt(today.substring(5, 7)) - 1, pager.getCurrentItem());
        String marked = "";
        // Every page the pager keeps is scanned, so a mark in a neighbouring month would also show
        // up.
        for (int p = 0; p < pager.getChildCount(); p++) {
            RecyclerView grid = pager.getChildAt(p).findViewById(R.id.grid_checkIn_calendar);
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView cell = grid.getChildAt(i).findViewById(R.id.txt_item_day);
                // A marked day is a numeric cell whose background is not a plain colour.
                if (!(cell.getBackground() instanceof ColorDrawable) && cell.getText().toString().matches("\\d+")) marked += cell.getText();
            }
        }
        // Exactly one mark, today's, written without a leading zero: "07" gives "7".
        assertEquals(String.valueOf(Integer.parseInt(today.substring(8))), marked);
    }

    /** CheckInDialog reads the share flag where ShareDialog stores it: once shared, no share bonus is offered. */
    @Test
    public void checkInShareFlag() {
        UserSpUtils sp = new UserSpUtils(c);
        sp.saveCheckInStr(today);
        // Stores the flag ShareDialog sets once shared.
        sp.shareCheckIn();
        CheckInDialog d = new CheckInDialog(start(Activity.class, null));
        d.show();
        idle();
        assertEquals(View.GONE, d.findViewById(R.id.txt_checkInDialog_shareAddNum).getVisibility());
        d.findViewById(R.id.btn_checkInDialog_share).performClick();
        // The share dialog opened from here hides its bonus as well.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.txt_shareDialog_add).getVisibility());
    }
}
