/*
 * Syncs a user's learning data between the local store and the server in both directions. Upload
 * packs local data into JSON and Base64-encodes it on a worker thread, then posts it to the
 * handler, which sends it with the next data version. Download fetches the server copy and, only
 * when its version is newer, unpacks it on a worker thread into SQLite tables and preference
 * files. Worker threads and network callbacks report only through the handler, which turns SUCCESS
 * and FAILED messages into calls on the stored callback. mContext, platform and the callback are
 * shared instance fields: the public entry points set the context and callback, and
 * saveData(String, int) relies on values left by an earlier call.
 */
package com.zenbeto.huimiao.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenbeto.huimiao.base.BaseBean;
import com.zenbeto.huimiao.bean.CollectionWordBean;
import com.zenbeto.huimiao.bean.DataBean;
import com.zenbeto.huimiao.bean.LocalDataBean;
import com.zenbeto.huimiao.bean.RightWordBean;
import com.zenbeto.huimiao.bean.UnitStudyProgressBean;
import com.zenbeto.huimiao.bean.UserBean;
import com.zenbeto.huimiao.bean.WrongWordBean;
import com.zenbeto.huimiao.dao.Dao;
import com.zenbeto.huimiao.http.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户进行数据更新
 */
public class UpDateDataUtil {

    /**
     * Callback of the latest upDateData or downLoadData call; a second call on the same instance
     * replaces it before the first has finished reporting.
     */
    private DataRequestCallBack dataDownLoadCallBack;

    /**
     * Result of one sync; failed receives either the server status or a local code (-1 or 0), with
     * a message that may be empty.
     */
    public interface DataRequestCallBack {
        /**
         * @param status 异常状态码
         */
        void failed(int status, String msg);

        void success();
    }

    /**
     * Set by each entry point and read later by the worker threads and the handler; the upload
     * response callbacks set it back to null.
     */
    private Context mContext;

    /**
     * Values of Message.what that decide which branch of handler runs.
     */
    private final int SUCCESS = 0, FAILED = 1, DATA_PREPARED_COMPLETE = 2;

    /**
     * Set only by the four-argument saveData; when it equals "iOS", chapter numbers in unit
     * progress keys are shifted by 7.
     */
    private String platform;

    /**
     * 将本地数据打包并上传到服务器
     */
    public void upDateData(Context context, final DataRequestCallBack dataDownLoadCallBack) {
        mContext = context;
        // Read on the calling thread before the worker starts, so the id sent is the one stored at
        // call time.
        final String userId = String.valueOf(DataStoreUtil.getLong(mContext, DataStoreUtil.userid));

        this.dataDownLoadCallBack = dataDownLoadCallBack;

        // Packing and encoding run off the calling thread; the result goes back through handler,
        // which starts the network call.
        new Thread(new Runnable() {
            @Override
            public void run() {

                LocalDataBean localDataBean = new LocalDataBean();

                localDataBean.initUpDateData(mContext);

                Gson gson = new Gson();

                String dataJson = gson.toJson(localDataBean);


                final int dataVersion = DataStoreUtil.getInt(mContext, DataStoreUtil.LOCAL_DATA_VERSION);

                BaseUtils.log(getClass().getName(), "==localDataVersion:" + dataVersion);

                // Upload carries the next version: a stored version of 4 sends 5, and 5 is saved
                // only once the server answers with status 200.
                int localDataVersion = dataVersion + 1;

                String dataEncodeStr = null;
                try {
                    // NO_WRAP keeps the Base64 text on one line; if encoding throws, the thread
                    // returns without any callback.
                    dataEncodeStr = new String(Base64.encode(dataJson.getBytes(), Base64.NO_WRAP), "UTF-8");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return;
                }
                // arg1 carries the new version, obj the encoded payload and the bundle the user
                // id, all read back in the DATA_PREPARED_COMPLETE branch.
                Message msg = Message.obtain();

                Bundle bundle = new Bundle();

                bundle.putString("userId", userId);

                msg.what = DATA_PREPARED_COMPLETE;
                msg.arg1 = localDataVersion;
                msg.obj = dataEncodeStr;

                msg.setData(bundle);

                handler.sendMessage(msg);

            }
        }).start();


    }

    /**
     * 从网络下载数据保存到本地数据库
     *
     * @param userID 用户id
     */
    public void downLoadData(Context context, final DataRequestCallBack dataDownLoadCallBack, String userID) {

        this.mContext = context;
        this.dataDownLoadCallBack = dataDownLoadCallBack;


        // Every outcome of the request is turned into a handler message, so the callback runs on
        // the handler's thread.
        HttpUtils.getApiServer().getData(userID).enqueue(new Callback<DataBean>() {
            @Override
            public void onResponse(Response<DataBean> response) {
                final DataBean dataBean = response.body();

                // A reply whose body or data is null counts as failure with local code -1,
                // whatever its status.
                if ((dataBean != null && dataBean.data != null)) {

                    // A non-200 status is passed on with the server's own status and msg.
                    if (dataBean.status != 200) {

                        Message msg = Message.obtain();
                        msg.what = FAILED;
                        msg.arg1 = dataBean.status;
                        msg.obj = dataBean.msg;
                        handler.sendMessage(msg);

                    } else {
                        final int dataVersion = dataBean.data.dataVersion;
                        int localDataVersion = DataStoreUtil.getInt(mContext, DataStoreUtil.LOCAL_DATA_VERSION);

                        // Only a strictly newer server version is saved: server 5 against local 5
                        // ends in FAILED with -1 and the up-to-date message.
                        if (dataVersion <= localDataVersion) {
                            Message msg = Message.obtain();
                            msg.what = FAILED;
                            msg.arg1 = -1;
                            msg.obj = "本地数据库已是最新";
                            handler.sendMessage(msg);
                        } else {

                            // Parsing and database writes run on a new thread, and saveData
                            // reports through handler; platform keeps whatever an earlier
                            // four-argument saveData call on this instance set.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    saveData(dataBean.data.otherData, dataVersion);
                                }
                            }).start();
                        }
                    }


                } else {
                    Message msg = Message.obtain();
                    msg.what = FAILED;
                    msg.arg1 = -1;
                    msg.obj = "获取数据失败";
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFailure(Throwable t) {

                Message msg = Message.obtain();
                msg.what = FAILED;
                msg.arg1 = -1;
                msg.obj = "获取数据失败";
                handler.sendMessage(msg);

            }
        });

    }

    /**
     * 从网络下载数据保存到本地数据库
     */
    public void downLoadData(Context context, final DataRequestCallBack dataDownLoadCallBack) {
        // Uses the user id currently stored in DataStoreUtil, converted to text.
        downLoadData(context, dataDownLoadCallBack, String.valueOf(DataStoreUtil.getLong(context, DataStoreUtil.userid)));
    }

    /**
     * 将本地数据保存到本地数据库
     */
    public void saveData(Context context, final String dataStr, final int dataVersion, String platform) {

        // Sets context and platform before delegating; the work runs on the calling thread.
        mContext = context;
        this.platform = platform;

        saveData(dataStr, dataVersion);

    }


    /**
     * 将本地数据保存到本地数据库
     */
    public void saveData(final String dataStr, final int dataVersion) {

        // Decodes the Base64 payload, parses it into LocalDataBean and writes it: totals and daily
        // counts go to the user's preference store, word lists and right levels to SQLite in one
        // transaction, plan and progress to preferences. On success the given version becomes
        // LOCAL_DATA_VERSION and SUCCESS is posted; a parse failure posts FAILED with code 0
        // instead.
        long startTime = System.currentTimeMillis();

        String modelStr = new String(Base64.decode(dataStr, Base64.NO_WRAP));

        Gson gson = new Gson();
        LocalDataBean localDataBean = null;
        try {
            // A JsonSyntaxException leaves localDataBean null, which the next check reports as a
            // parse failure.
            localDataBean = gson.fromJson(modelStr, LocalDataBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (localDataBean == null) {
            Message msg = Message.obtain();
            msg.what = FAILED;
            msg.arg1 = 0;
            msg.obj = "数据解析失败";
            handler.sendMessage(msg);
        } else {
            Dao dao = new Dao(mContext);
            SQLiteDatabase sqLiteDatabase = dao.db;

            UserBean userBean = localDataBean.userBean;

            // The preference store is chosen by the id in the payload, not by the stored user id.
            UserSpUtils userSpUtils = new UserSpUtils(mContext, userBean.id);

            userSpUtils.saveTotalStudyTime(userBean.totalStudyTime);

            userSpUtils.saveRightOrWrongAnswerNum(userBean.rightAnswerNum, true);
            userSpUtils.saveRightOrWrongAnswerNum(userBean.wrongAnswerNum, false);

            List<UserBean.DayStudy> dayStudyList = userBean.studyWordNumList;

            if (dayStudyList != null) {
                for (UserBean.DayStudy dayStudy : dayStudyList) {
                    // Each entry's date string becomes the key and its count the value, the same
                    // keys getDayStudyNum reads.
                    userSpUtils.saveDayStudyNum(dayStudy.date, dayStudy.studyNum);
                }
            }

            DataStoreUtil.putInt(mContext, DataStoreUtil.totalExperience, userBean.experience);

            LocalDataBean.WordDataBean wordDataBean = localDataBean.wordData;

            // SQL writes up to setTransactionSuccessful form one transaction; the preference
            // writes above and inside the book loop are not part of it.
            sqLiteDatabase.beginTransaction();

            List<WrongWordBean> wrongWordBeanList = wordDataBean.wrongList;

            if (wrongWordBeanList != null) {

                // replace into swaps out a row that conflicts on a unique key instead of failing
                // the statement.
                String insertWrongWordSql = "replace into wrong_word (user_id,word_id,insert_time) values (?,?,?);";

                // Each id is appended with a leading comma and replaceFirst later removes only the
                // first one: ids 5 and 9 give "in (,'5','9'", then "in ('5','9')".
                String wrongWordIdCondition = "update word set word_right='1' where id in (";


                // A non-null wrongList replaces this user's wrong_word rows; other users' rows
                // stay, and a null list keeps the existing rows.
                sqLiteDatabase.execSQL("DELETE FROM wrong_word where user_id=?", new String[]{String.valueOf(userBean.id)});
                for (WrongWordBean wrongWordBean : wrongWordBeanList) {//错词
                    sqLiteDatabase.execSQL(insertWrongWordSql, new String[]{
                            String.valueOf(userBean.id), String.valueOf(wrongWordBean.wordId), wrongWordBean.insertTime});

                    wrongWordIdCondition = wrongWordIdCondition.concat(",'").concat(String.valueOf(wrongWordBean.wordId)).concat("'");
                }

                wrongWordIdCondition = wrongWordIdCondition.replaceFirst(",", "");
                wrongWordIdCondition = wrongWordIdCondition.concat(")");

                // Sets word_right to '1' in the word table for each listed id; this update has no
                // user filter.
                sqLiteDatabase.execSQL(wrongWordIdCondition);
            }

            List<CollectionWordBean> collectionWordBeanList = wordDataBean.collectionList;

            if (collectionWordBeanList != null) {//收藏
                // A non-null collection list likewise replaces this user's rows.
                sqLiteDatabase.execSQL("DELETE FROM collection where user_id=?", new String[]{String.valueOf(userBean.id)});

                // insert or ignore drops a row that conflicts on a unique constraint rather than
                // failing the transaction.
                String collectWordSql = "insert or ignore into collection (user_id,word_id,insert_time) " +
                        "values(?,?,?)";

                for (CollectionWordBean collectionWordBean : collectionWordBeanList) {
                    sqLiteDatabase.execSQL(collectWordSql, new String[]{String.valueOf(userBean.id), String.valueOf(collectionWordBean.wordId), collectionWordBean.insertTime});
                }
            }

            List<RightWordBean> rightWordBeanList = wordDataBean.rightList;

            if (rightWordBeanList!=null){
                // Runs after the wrong-word update, so an id in both lists ends with word_right
                // '2'; the comma trimming works as for the wrong list.
                String rightWordIdCondition = "update word set word_right='2' where id in (";

                for (RightWordBean rightWordBean : rightWordBeanList){
                    rightWordIdCondition =  rightWordIdCondition.concat(",'").concat(String.valueOf(rightWordBean.wordId)).concat("'");
                }

                rightWordIdCondition = rightWordIdCondition.replaceFirst(",","");
                rightWordIdCondition = rightWordIdCondition.concat(")");

                sqLiteDatabase.execSQL(rightWordIdCondition);
            }

            List<LocalDataBean.BookData> bookDataList = localDataBean.bookDataList;

            // For each book the lock is cleared first, then its plan, unit progress and right
            // levels are written.
            for (LocalDataBean.BookData bookData : bookDataList) {//书本剩余学习内容

                long bookId = bookData.bookId;

                //开放锁死书本
                sqLiteDatabase.execSQL("update book set islock= 0 where id='" + bookId + "';");

                LocalDataBean.BookData.PlanBean planBean = bookData.plan;

                // Preference file named by the user id followed directly by the book id, e.g. user
                // 12 and book 3 give "123".
                SharePreferencesUtils sharePreferencesUtils = new SharePreferencesUtils(mContext,
                        String.valueOf(userBean.id).concat(String.valueOf(bookId)));

                sharePreferencesUtils.putData(SharePreferencesUtils.PLAN_WORD_NUM, planBean.planWordNum);
                sharePreferencesUtils.putData(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM, planBean.totalHasStudy);
                // Today's count is stored under the plan date with "_study" appended.
                sharePreferencesUtils.putData(planBean.date.concat("_study"), planBean.todayHasStudy);

                List<UnitStudyProgressBean> progressBeanList = bookData.unitProgressList;

                if (progressBeanList != null) {//挑战视图进度

                    for (UnitStudyProgressBean progressBean : progressBeanList) {

                        int chapterNum = progressBean.chapter_num;

                        if (platform != null) {//适配IOS 模块变更 +7

                            if (platform.equals("iOS")) {
                                chapterNum += 7;
                            }
                        }

                        // Key is user-book-chapter-task: user 12, book 3, chapter 2 from iOS
                        // (shifted to 9), task 4 give "12-3-9-4"; the value is progress-mode-word,
                        // e.g. 6, 1 and 88 give "6-1-88".
                        String key = String.valueOf(userBean.id).concat("-").concat(String.valueOf(bookId)).concat("-")
                                .concat(String.valueOf(chapterNum)).concat("-")
                                .concat(String.valueOf(progressBean.task_num));

                        //拼接进度数据
                        String value = String.valueOf(progressBean.progress_index).concat("-")
                                .concat(String.valueOf(progressBean.mode)).concat("-")
                                .concat(String.valueOf(progressBean.word_id));

                        DataStoreUtil.put(mContext, key, value);

                        // Only "1" or "true" count as complete; null or any other text stores
                        // false.
                        boolean hasComplete = progressBean.hasComplete != null &&
                                (progressBean.hasComplete.equals("1") || progressBean.hasComplete.equals("true"));

                        DataStoreUtil.putboolean(mContext, key.concat("-hasComplete"), hasComplete);

                    }
                }

                List<LocalDataBean.BookData.UnitRightLevelBean> unitRightLevelBeanList = bookData.unitRightLevelList;

                if (unitRightLevelBeanList != null) {
                    for (LocalDataBean.BookData.UnitRightLevelBean unitRightLevelBean : unitRightLevelBeanList) {

                        // Books 1, 2 and 3 have their own tables with no book_id column, every
                        // other book goes into the shared right table with its book_id; insert or
                        // ignore keeps an existing row on conflict.
                        long unitId = unitRightLevelBean.unitId;

                        //将服务端正确率保存到本地right数据表中
                        if (bookId == 1) {

                            sqLiteDatabase.execSQL("insert or ignore into right1(user_id,task_id,right_lv) values(?,?,?)", new String[]{
                                    String.valueOf(userBean.id), String.valueOf(unitId), String.valueOf(unitRightLevelBean.rightLevel)
                            });

                        } else if (bookId == 2) {

                            sqLiteDatabase.execSQL("insert or ignore into right2(user_id,task_id,right_lv) values(?,?,?)", new String[]{
                                    String.valueOf(userBean.id), String.valueOf(unitId), String.valueOf(unitRightLevelBean.rightLevel)
                            });

                        } else if (bookId == 3) {
                            sqLiteDatabase.execSQL("insert or ignore into right3(user_id,task_id,right_lv) values(?,?,?)", new String[]{
                                    String.valueOf(userBean.id), String.valueOf(unitId), String.valueOf(unitRightLevelBean.rightLevel)
                            });
                        } else {

                            sqLiteDatabase.execSQL("insert or ignore into right(user_id,task_id,right_lv,book_id) values(?,?,?,?)", new String[]{
                                    String.valueOf(userBean.id), String.valueOf(unitId), String.valueOf(unitRightLevelBean.rightLevel), String.valueOf(bookId)
                            });
                        }
                    }
                }
            }

            // Commits everything since beginTransaction and closes the database, so the Dao's db
            // is not used again after this call.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
            sqLiteDatabase.close();

            long time = System.currentTimeMillis() - startTime;
            // Integer division logs whole seconds: 2500 ms logs 2.
            BaseUtils.log(getClass().getName(), "==costTime:" + time / 1000);

            // The version is stored only after all writes, so a run that stops earlier leaves the
            // old version and a later download of the same server version still passes the version
            // check.
            DataStoreUtil.putInt(mContext, DataStoreUtil.LOCAL_DATA_VERSION, dataVersion);

            // SUCCESS is posted only when a callback is set.
            if (dataDownLoadCallBack != null) {
                handler.sendEmptyMessage(SUCCESS);
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this instance and every callback runs on that thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case DATA_PREPARED_COMPLETE:

                    final int dataVersion = msg.arg1;
                    Bundle bundle = msg.getData();

                    // Sends the user id, the fixed platform "Android", the new version and the
                    // Base64 payload.
                    HttpUtils.getApiServer().updateData(bundle.getString("userId"), "Android", dataVersion, msg.obj.toString()).enqueue(new retrofit2.Callback<BaseBean>() {
                        @Override
                        public void onResponse(Response<BaseBean> response) {

                            BaseBean baseBean = response.body();

                            if (baseBean != null && baseBean.status == 200) {

                                // Only here does the local version advance for an upload.
                                DataStoreUtil.putInt(mContext, DataStoreUtil.LOCAL_DATA_VERSION, dataVersion);

                                if (dataDownLoadCallBack != null) {
                                    dataDownLoadCallBack.success();
                                }

                            } else {
                                if (dataDownLoadCallBack != null) {
                                    // A null body or a non-200 status gives code 0 with an empty
                                    // message.
                                    dataDownLoadCallBack.failed(0, "");
                                }
                            }
                            // The context is dropped once the upload ends; a later call must
                            // supply it again.
                            mContext = null;
                        }

                        @Override
                        public void onFailure(Throwable t) {
                            BaseUtils.log("", "==t:" + t);
                            if (dataDownLoadCallBack != null) {
                                dataDownLoadCallBack.failed(-1, "");
                            }

                            // The toast uses mContext before the next line clears it.
                            Toast.makeText(mContext, "数据传输失败,可能会出现数据同步错误", Toast.LENGTH_SHORT).show();
                            mContext = null;
                        }
                    });

                    break;

                case SUCCESS:
                    if (dataDownLoadCallBack != null) {
                        dataDownLoadCallBack.success();
                    }
                    break;

                case FAILED:
                    // obj holds the message text and arg1 the status, both passed on to failed.
                    String errorMsg = msg.obj.toString();
                    BaseUtils.log("", "==msg:" + errorMsg);
                    int errorStatus = msg.arg1;

                    if (dataDownLoadCallBack != null) {
                        dataDownLoadCallBack.failed(errorStatus, errorMsg);
                    }
                    break;
            }
        }
    };

}
