/*
 * Collects static helpers: date formatting and day arithmetic, check-in counts read from a
 * comma-separated string in UserSpUtils, and the plan word lists stored as Gson JSON in a
 * preferences file chosen by the current user and book. getCheckInDays feeds both check-in
 * counters. getPlanSp picks the file for all six list getters and setters, so a list saved under
 * one user or book is not seen under another.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.gson.Gson;
import com.zenbeto.huimiao.bean.NewStudyWordListBean;
import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.bean.WordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BaseUtils {

    /** 日期格式，签到、学习量等按天保存的键都用它 */
    public static final String DATE_FORMAT_SIMPLE1 = "yyyy-MM-dd";
    public static final String DATE_FORMAT_SIMPLE2 = "yyyy-MM-dd HH:mm";

    /** 学习模式，与首页保存的 studyMode 取值相同 */
    public static final int STUDY_MODE_CHARACTER = 17;
    public static final int STUDY_MODE_PLAN = 18;

    /** 刷词列表，列表页交给详情页 */
    public static ArrayList<WordInfo> cutWordList;

    private static final String STUDY_WORD_LIST = "studyWordList";
    private static final String PROGRESS_STUDY_WORD_LIST = "progressStudyWordList";
    private static final String NEW_STUDY_WORD_LIST = "newStudyWordList";

    public static String formatDate(String format, Date date) {
        // Each call creates its own SimpleDateFormat, which uses the default locale and time zone
        // and is never shared between threads.
        return new SimpleDateFormat(format).format(date);
    }

    /** 与 date 相差 day 天的日期 */
    public static Date getDiffDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding days rolls over month and year ends, and a negative day goes back;
        // getDateAfter(-1) is yesterday.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return calendar.getTime();
    }

    /** 今天之后 day 天的日期 */
    public static Date getDateAfter(int day) {
        return getDiffDate(new Date(), day);
    }

    public static int getCurrentMonthDayNum(Calendar calendar) {
        // The length of the calendar's current month, for example 29 for a February in a leap
        // year.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static String GetDeviceName() {
        return Build.MODEL;
    }

    public static int dip2px(Context context, int dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int toDpValue(Context context, int dp) {
        return dip2px(context, dp);
    }

    /** 累计签到天数 */
    public static int getCheckInDayNum(Context context) {
        return getCheckInDays(context).size();
    }

    /** 到今天为止的连续签到天数 */
    public static int getContinuousDayNum(Context context) {
        List<String> days = getCheckInDays(context);
        int num = 0;
        // Counts back from today until a day is missing: with check-ins today and yesterday but
        // not the day before, the result is 2; without today it is 0 even if yesterday is present.
        while (days.contains(formatDate(DATE_FORMAT_SIMPLE1, getDateAfter(-num)))) {
            num++;
        }
        return num;
    }

    private static List<String> getCheckInDays(Context context) {
        List<String> days = new ArrayList<>();
        // Empty pieces and repeats are dropped, so a stored "d1,,d2,d1" counts as two days.
        for (String day : new UserSpUtils(context).getCheckInStr().split(",")) {
            if (!TextUtils.isEmpty(day) && !days.contains(day)) {
                days.add(day);
            }
        }
        return days;
    }

    public static StudyWordListBean getStudyWordList(Context context) {
        // If the stored string is null or empty, Gson returns null here.
        return new Gson().fromJson(getPlanSp(context).getString(STUDY_WORD_LIST), StudyWordListBean.class);
    }

    public static void saveStudyWordList(Context context, StudyWordListBean bean) {
        getPlanSp(context).putData(STUDY_WORD_LIST, new Gson().toJson(bean));
    }

    /** 未学完时保存的进度列表，没有时为 null */
    public static StudyWordListBean getProgressStudyWordList(Context context) {
        return new Gson().fromJson(getPlanSp(context).getString(PROGRESS_STUDY_WORD_LIST), StudyWordListBean.class);
    }

    public static void saveProgressStudyList(Context context, StudyWordListBean bean) {
        getPlanSp(context).putData(PROGRESS_STUDY_WORD_LIST, new Gson().toJson(bean));
    }

    public static NewStudyWordListBean getNewStudyWordList(Context context) {
        return new Gson().fromJson(getPlanSp(context).getString(NEW_STUDY_WORD_LIST), NewStudyWordListBean.class);
    }

    public static void saveNewStudyWordList(Context context, NewStudyWordListBean bean) {
        getPlanSp(context).putData(NEW_STUDY_WORD_LIST, new Gson().toJson(bean));
    }

    /** 计划数据按用户和书保存，与学习进度同一个文件 */
    private static SharePreferencesUtils getPlanSp(Context context) {
        long userId = DataStoreUtil.getLong(context, DataStoreUtil.userid);
        long bookId = DataStoreUtil.getLong(context, DataStoreUtil.CurrentBookId);
        // The file name is the user id digits followed by the book id digits, for example user 12
        // with book 3 gives "123".
        return new SharePreferencesUtils(context, String.valueOf(userId).concat(String.valueOf(bookId)));
    }

    public static void hideKeyBord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
