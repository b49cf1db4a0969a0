/*
 * Gathers the signed-in user's study state into one object for upload. It takes the user counters
 * and seven days of study counts from preferences, and the wrong, collected and right words from
 * the database. For each unlocked book it adds the plan, the task progress and the unit
 * accuracies. initUpDateData does all the reading and replaces the three fields on each call,
 * while the nested types only carry data. The user id read first keys every later preference and
 * table lookup.
 */
package com.zenbeto.huimiao.bean;

import android.content.Context;
import android.text.TextUtils;

import com.zenbeto.huimiao.dao.BookDaoImpl;
import com.zenbeto.huimiao.dao.ReviewWordDao;
import com.zenbeto.huimiao.dao.Right1DaoImpl;
import com.zenbeto.huimiao.dao.Right2DaoImpl;
import com.zenbeto.huimiao.dao.Right3DaoImpl;
import com.zenbeto.huimiao.dao.RightDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.SharePreferencesUtils;
import com.zenbeto.huimiao.utils.UserSpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The user's study data as uploaded in the app data (Gson JSON, then Base64).
 * UpDateDataUtil.saveData writes a downloaded copy back to the same places initUpDateData reads.
 */
public class LocalDataBean {
    public UserBean userBean;
    public WordDataBean wordData;
    public List<BookData> bookDataList;

    /**
     * Fills the bean from the preferences and the database of the signed-in user. Opens the
     * database, so it must not run on the main thread.
     */
    public void initUpDateData(Context context) {
        // This id names the per-user preference store and is also part of each per-book file name
        // and progress key below.
        long userId = DataStoreUtil.getLong(context, DataStoreUtil.userid);
        UserSpUtils userSpUtils = new UserSpUtils(context, userId);
        userBean = new UserBean();
        userBean.id = userId;
        userBean.totalStudyTime = userSpUtils.getTotalStudyTime();
        userBean.rightAnswerNum = userSpUtils.getRightOrWrongAnswerNum(true);
        userBean.wrongAnswerNum = userSpUtils.getRightOrWrongAnswerNum(false);
        userBean.experience = DataStoreUtil.getInt(context, DataStoreUtil.totalExperience);
        // The last seven days, the span the progress curve shows.
        userBean.studyWordNumList = new ArrayList<>();
        // i counts down from 6 to 0, so the entries run from the earliest of the seven days to
        // today.
        for (int i = 6; i >= 0; i--) {
            UserBean.DayStudy dayStudy = new UserBean.DayStudy();
            dayStudy.date = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, BaseUtils.getDateAfter(-i));
            dayStudy.studyNum = userSpUtils.getDayStudyNum(dayStudy.date);
            userBean.studyWordNumList.add(dayStudy);
        }

        wordData = new WordDataBean();
        ReviewWordDao reviewWordDao = new ReviewWordDao(context);
        wordData.wrongList = reviewWordDao.getWrongList();
        wordData.collectionList = reviewWordDao.getCollectionList();
        WordDaoImpl wordDao = new WordDaoImpl(context);
        wordData.rightList = wordDao.getRightWordList();
        // The word DAO is closed right after its single read.
        wordDao.close();

        // Today's date is formatted once and used as every plan's date and as the prefix of the
        // daily count key "<date>_study".
        String today = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime());
        bookDataList = new ArrayList<>();
        // Every unlocked book; each BookDaoImpl serves one call.
        for (long bookId : new BookDaoImpl(context).getShopedBook()) {
            BookData bookData = new BookData();
            bookData.bookId = bookId;

            // Each book's preferences live in a file named by the user id and book id joined with
            // no separator, so user 12 and book 3 give "123".
            SharePreferencesUtils sp = new SharePreferencesUtils(context,
                    String.valueOf(userId).concat(String.valueOf(bookId)));
            bookData.plan = new BookData.PlanBean();
            bookData.plan.planWordNum = sp.getInt(SharePreferencesUtils.PLAN_WORD_NUM);
            bookData.plan.totalHasStudy = sp.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM);
            bookData.plan.date = today;
            bookData.plan.todayHasStudy = sp.getInt(today.concat("_study"));

            // Task progress is kept under userId-bookId-chapter-task as progressIndex-mode-wordId.
            // Chapters are numbered from 8 and each has the tasks 0 to 3.
            bookData.unitProgressList = new ArrayList<>();
            // This is the book's chapter count, taken from the first matching row. An id with no
            // book row makes get(0) throw.
            int totalRound = new BookDaoImpl(context).getBookFromId(bookId).get(0).totalround;
            // With totalround 3 the loop visits chapters 8, 9 and 10, so each book checks
            // totalround times 4 keys.
            for (int chapter = 8; chapter < totalRound + 8; chapter++) {
                for (int task = 0; task <= 3; task++) {
                    // For example, user 12, book 3, chapter 8 and task 0 give the key "12-3-8-0".
                    String key = userId + "-" + bookId + "-" + chapter + "-" + task;
                    String value = DataStoreUtil.getString(context, key);
                    // A task that was never started has no stored value and adds no entry.
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    // The value "5-1-1040" gives progress_index 5, mode 1 and word_id 1040. A
                    // value with fewer than three parts, or with a part that is not a number,
                    // throws.
                    String[] values = value.split("-");
                    UnitStudyProgressBean progressBean = new UnitStudyProgressBean();
                    progressBean.chapter_num = chapter;
                    progressBean.task_num = task;
                    progressBean.progress_index = Integer.parseInt(values[0]);
                    progressBean.mode = Integer.parseInt(values[1]);
                    progressBean.word_id = Long.parseLong(values[2]);
                    // The completion flag is stored under the same key plus "-hasComplete" and is
                    // sent as the text "true" or "false".
                    progressBean.hasComplete = String.valueOf(DataStoreUtil.getBoolean(context, key.concat("-hasComplete")));
                    bookData.unitProgressList.add(progressBean);
                }
            }

            // Books 1 to 3 keep their accuracies in their own tables, the others in right.
            bookData.unitRightLevelList = new ArrayList<>();
            // Ids 1, 2 and 3 select the right1, right2 and right3 DAO. Every other id reads the
            // shared right table, filtered by book.
            if (bookId >= 1 && bookId <= 3) {
                List<Right> rights;
                if (bookId == 1) {
                    rights = new Right1DaoImpl(context).getRightsFromUid(userId);
                } else if (bookId == 2) {
                    rights = new Right2DaoImpl(context).getRightsFromUid(userId);
                } else {
                    rights = new Right3DaoImpl(context).getRightsFromUid(userId);
                }
                for (Right right : rights) {
                    BookData.UnitRightLevelBean levelBean = new BookData.UnitRightLevelBean();
                    levelBean.unitId = right.task_id;
                    levelBean.rightLevel = right.right_lv;
                    bookData.unitRightLevelList.add(levelBean);
                }
            } else {
                // Both branches map task_id to unitId and right_lv to rightLevel, so the upload
                // has the same shape whichever table the rows came from.
                for (RightOther right : new RightDaoImpl(context).getRightsFromUid(userId, bookId)) {
                    BookData.UnitRightLevelBean levelBean = new BookData.UnitRightLevelBean();
                    levelBean.unitId = right.task_id;
                    levelBean.rightLevel = right.right_lv;
                    bookData.unitRightLevelList.add(levelBean);
                }
            }
            bookDataList.add(bookData);
        }
    }

    /**
     * Holds the word lists of the upload: wrong and collected words come from the review DAO, and
     * right words from the word DAO.
     */
    public static class WordDataBean {
        public List<WrongWordBean> wrongList;
        public List<CollectionWordBean> collectionList;
        public List<RightWordBean> rightList;
    }

    /**
     * Holds everything uploaded for one unlocked book, filled in a single pass of the book loop.
     */
    public static class BookData {
        public long bookId;
        public PlanBean plan;
        public List<UnitStudyProgressBean> unitProgressList;
        public List<UnitRightLevelBean> unitRightLevelList;

        /**
         * The book's study plan: words a day, words studied in all, and words studied on date.
         */
        public static class PlanBean {
            public int planWordNum;
            public int totalHasStudy;
            public String date;
            public int todayHasStudy;
        }

        /**
         * Accuracy reached in a unit (the task_id of the right tables).
         */
        public static class UnitRightLevelBean {
            public long unitId;
            public int rightLevel;
        }
    }
}
