/*
 * Exercises the video tab of MainActivity and the VideoDetailActivity it opens, using the test
 * server's course data and comments placed in CyanSdk's topics and comments fields. main signs in
 * user 1 with a server token and a bound QiMiaoService, then drains the activities started during
 * setup. openChapter taps a chapter tile, and layout measures views on a 480×2000 screen so that
 * list rows exist to inspect. count reads a play or like counter from the course JSON, so tests
 * can compare server counts before and after an action. One test walks the free course's banner,
 * tabs, catalogue, comments and likes; the other checks that a paid course shows the VIP popup
 * instead of playing.
 */
package com.zenbeto.huimiao.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;
import com.zenbeto.huimiao.AppTest;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.activity.VideoDetailActivity;
import com.zenbeto.huimiao.bean.VideoListBean.ClassifyVideo.ChaptersBean.VideoBean;
import com.zenbeto.huimiao.pop.BuyVipPop;
import com.zenbeto.huimiao.service.QiMiaoService;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.http.HttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoTest extends AppTest {
    /** MainActivity of a signed-in user of book 1, with its polling service bound. */
    public static MainActivity main() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        // A token the server knows, so the poll raises no log-in dialog over the screens tested.
        DataStoreUtil.put(c, DataStoreUtil.TOKEN, HttpUtils.getApiServer().login("13800000001", "123456", "d", "Android", "x").execute().body().data.token);
        DataStoreUtil.putLong(c, DataStoreUtil.userid, 1);
        DataStoreUtil.put(c, DataStoreUtil.BOOKNAME, "word");
        // The service's binder is registered for its component, so MainActivity's bindService
        // reaches it.
        shadowOf((android.app.Application) c).setComponentNameAndServiceForBindService(
                new ComponentName(c, QiMiaoService.class), Robolectric.setupService(QiMiaoService.class).onBind(null));
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        return a;
    }

    /** Lays a view out on a tall screen, so its lists make every row. */
    public static void layout(View v) {
        // EXACTLY specs force 480×2000 whatever the views ask for, so the lists create rows for
        // the whole height.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 2000);
    }

    static int count(String id, String key) throws Exception {
        // Fetches the course list anew on each call, so the count reflects the server's current
        // state.
        String s = new String(new URL(server.baseUrl() + "/appApi/api/v1/course").openStream().readAllBytes(), "UTF-8");
        // Matches the object with this id and takes the key's number before its closing brace; for
        // "id":"1",…,"playNum":7 it returns 7.
        Matcher m = Pattern.compile("\"id\":\"" + id + "\"[^}]*\"" + key + "\":(\\d+)").matcher(s);
        m.find();
        return Integer.parseInt(m.group(1));
    }

    /** Opens the video tab and taps the given chapter tile of the given category row. */
    static VideoDetailActivity openChapter(MainActivity a, int row, int tile) throws Exception {
        a.findViewById(R.id.btn_tab_video).performClick();
        // Runs the tab's queued work before waiting for its list.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) a.findViewById(R.id.list_video_classify);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        layout((View) list.getParent());
        // List children are offset by one, so category row 0 is child 1.
        assertEquals(row == 0 ? "四级阅读" : "词汇记忆", text(list.getChildAt(row + 1), R.id.txt_item_classifyVideo_title));
        ((RecyclerView) list.getChildAt(row + 1).findViewById(R.id.list_video_classifyVideo)).getChildAt(tile).performClick();
        // The detail screen is built from the intent that the tile click started.
        return Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    /** The texts of the given views inside v, joined with spaces (empty for a hidden one). */
    public static String text(View v, int... ids) {
        StringBuilder b = new StringBuilder();
        for (int id : ids) {
            TextView t = (TextView) v.findViewById(id);
            // A space goes before a part only once something has been appended, so a hidden first
            // view adds nothing, as in the catalogue's middle row.
            b.append(b.length() > 0 ? " " : "").append(t.getVisibility() == View.VISIBLE ? t.getText() : "");
        }
        return b.toString();
    }

    public static String text(Activity a, int... ids) {
        return text(a.getWindow().getDecorView(), ids);
    }

    static String started(Activity a) {
        // getNextStartedActivity consumes the start, so each call reports the next one; the short
        // class name is relative to the package, for example .activity.WebActivity.
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void videoTab() throws Exception {
        // The avatar URL is stored before main so the tab loads it.
        DataStoreUtil.put(RuntimeEnvironment.getApplication(), DataStoreUtil.userAvatar, server.baseUrl() + "/img/7.png");
        MainActivity a = main();
        // Server counters read before the screen opens, for comparison afterwards.
        int plays = count("1", "playNum"), plays2 = count("2", "playNum"), likes = count("1", "goodNum");
        Comment comment = new Comment();
        comment.content = "讲得清楚";
        comment.passport = new Passport();
        comment.passport.nickname = "小明";
        comment.support_count = 2;
        CyanSdk cyan = CyanSdk.getInstance(a);
        if (!cyan.topics.contains("1")) cyan.topics.add("1");
        // The comments map is keyed by the topic's index in topics, so the single comment belongs
        // to topic "1".
        cyan.comments.put((long) cyan.topics.indexOf("1"), new ArrayList<>(Arrays.asList(comment)));

        // Category row 0, tile 0: the first chapter of the first course.
        VideoDetailActivity d = openChapter(a, 0, 0);
        // The avatar from userAvatar (the server's picture is wide, the placeholders square); two banners
        // turning every 4 s with their dots; banner 0 → the poster page; the tabs; open VIP.
        final ImageView avatar = (ImageView) a.findViewById(R.id.avatar_video);
        await(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() > ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());
        ViewPager banner = (ViewPager) a.findViewById(R.id.pager_video_banner);
        ViewGroup dots = (ViewGroup) a.findViewById(R.id.layout_video_indicator);
        // Three checks 4 s apart see the banner go 0, 1, 0, with the matching dot selected each
        // time.
        for (int i = 0; i < 3; i++) {
            assertTrue(dots.getChildCount() == 2 && banner.getCurrentItem() == i % 2 && dots.getChildAt(i % 2).isSelected() && !dots.getChildAt(1 - i % 2).isSelected());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        // The first banner page opens WebActivity.
        banner.getChildAt(0).performClick();
        assertEquals(".activity.WebActivity", started(a));
        a.findViewById(R.id.btn_video_cet6).performClick();
        // The tapped cet6 tab takes the theme color.
        assertEquals(a.getResources().getColor(R.color.color_theme), ((TextView) a.findViewById(R.id.btn_video_cet6)).getCurrentTextColor());
        a.findViewById(R.id.btn_video_openVip).performClick();
        assertEquals(".activity.MyVipActivity", started(a));

        // The first CET4 chapter plays its first video, counted on the server; the catalogue lists the
        // course's videos under their chapter titles.
        assertEquals("第一章 快速阅读", text(d, R.id.tv_title));
        VideoView video = (VideoView) d.findViewById(R.id.video_videoDetail);
        assertEquals(server.baseUrl() + "/video/1.mp4", shadowOf(video).getVideoURIString());
        // The play count rises by exactly one after the video starts.
        await(() -> count("1", "playNum") == plays + 1);
        ListView catalogue = (ListView) d.findViewById(R.id.list_videoDetail_catalogue);
        // Laid out again so that the catalogue rows exist.
        layout(d.getWindow().getDecorView());
        String rows = "";
        // Each row joins the chapter title, video title and time; a hidden chapter title adds
        // nothing.
        for (int i = 0; i < 3; i++) {
            rows += text(catalogue.getChildAt(i), R.id.txt_item_class_title, R.id.tv_videoCatalogueItem_title, R.id.tv_videoCatalogueItem_time) + "|";
        }
        assertEquals("第一章 快速阅读 略读与扫读 12分钟|定位关键词 15分钟|第二章 仔细阅读 长难句 待更新...|", rows);
        // Its comment, praised once; a like, counted on the server once per playing.
        ListView comments = (ListView) d.findViewById(R.id.list_videoDetail_comment);
        View row = comments.getChildAt(0);
        int[] ids = {R.id.tv_videoCommentItem_name, R.id.tv_videoCommentItem_comment, R.id.txt_comment_praiseNum};
        assertEquals("小明 讲得清楚 2", text(row, ids));
        // Praise raises the shown count from 2 to 3 and marks the button as selected.
        row.findViewById(R.id.btn_comment_praise).performClick();
        assertEquals("小明 讲得清楚 3", text(row, ids));
        assertTrue(row.findViewById(R.id.btn_comment_praise).isSelected());
        View good = d.findViewById(R.id.btn_videoDetail_good);
        // A like is confirmed by a toast, raises the server count by one and disables the button.
        good.performClick();
        await(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(count("1", "goodNum") == likes + 1 && !good.isEnabled());
        // The next video from the catalogue, without comments; a video not out yet only says so.
        catalogue.performItemClick(catalogue.getChildAt(1), 1, 1);
        // Row 1 switches the video to 2.mp4 and counts a play of video 2.
        assertEquals(server.baseUrl() + "/video/2.mp4", shadowOf(video).getVideoURIString());
        await(() -> count("2", "playNum") == plays2 + 1);
        layout(d.getWindow().getDecorView());
        // Video 2 has no comments, so after layout the list has no rows.
        assertEquals(0, comments.getChildCount());
        // Row 2 only shows a toast; the selection stays on row 1.
        catalogue.performItemClick(catalogue.getChildAt(2), 2, 2);
        assertEquals("待更新...", ShadowToast.getTextOfLatestToast());
        assertTrue(((VideoBean) catalogue.getItemAtPosition(1)).isSelect);
    }

    @Test
    public void paidCourseOffersVip() throws Exception {
        // Play count of video 4 before opening; a paid course must not raise it.
        int plays = count("4", "playNum");
        MainActivity a = main();
        VideoDetailActivity d = openChapter(a, 1, 0);
        // No video URI is set, so nothing plays.
        assertNull(shadowOf((VideoView) d.findViewById(R.id.video_videoDetail)).getVideoURIString());
        // The latest dialog is the BuyVipPop shown over the detail screen.
        BuyVipPop pop = (BuyVipPop) ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        // Its buy button closes it and opens the VIP screen.
        pop.findViewById(R.id.btn_dialog_buyVip).performClick();
        assertFalse(pop.isShowing());
        assertEquals(".activity.MyVipActivity", started(d));
        assertEquals(plays, count("4", "playNum"));
    }
}
