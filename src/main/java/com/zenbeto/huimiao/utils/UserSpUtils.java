/*
 * Reads and writes one user's study statistics, check-in flags and share flag in a preference
 * store named by that user's id through SharePreferencesUtils. Keys are fixed names or date-based
 * strings, shared with UpDateDataUtil, which fills totals and daily counts after a download.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.util.Log;

import java.util.Calendar;

public class UserSpUtils {

    SharePreferencesUtils sharePreferencesUtils;

    /**
     * Uses the user id stored in DataStoreUtil at construction time; after a change of user a new
     * instance is needed.
     */
    public UserSpUtils(Context mContext) {
        long userId = DataStoreUtil.getLong(mContext, DataStoreUtil.userid);
        sharePreferencesUtils = new SharePreferencesUtils(mContext, String.valueOf(userId));
    }

    public UserSpUtils(Context mContext, long userId) {
        this.sharePreferencesUtils = new SharePreferencesUtils(mContext, String.valueOf(userId));
    }

    /**
     * 保存某天学习量
     *
     * @param dateStr 时间
     * @param num     当天学习量
     */
    public void saveDayStudyNum(String dateStr, int num) {
        // The key is the date string itself, so the format used to write must match the one used
        // to read.
        sharePreferencesUtils.putData(dateStr, num);
    }

    /**
     * 获取一天记忆量（具体到天）
     *
     * @param dateStr 时间
     */
    public int getDayStudyNum(String dateStr) {
        return sharePreferencesUtils.getInt(dateStr);
    }

    /**
     * 保存总正确或错误量
     *
     * @param num   总量
     * @param isRight 正确或错误
     */
    public void saveRightOrWrongAnswerNum(int num, boolean isRight) {
        // isRight chooses between the "rightNum" and "wrongNum" keys.
        sharePreferencesUtils.putData(isRight ? "rightNum" : "wrongNum", num);
    }

    /**
     * 获取总正确或错误量
     *
     * @param isRight 正确或错误
     */
    public int getRightOrWrongAnswerNum(boolean isRight) {
        return sharePreferencesUtils.getInt(isRight ? "rightNum" : "wrongNum");
    }

    /**
     * 保存总学习时长
     *
     * @param time 总时间
     */
    public void saveTotalStudyTime(long time) {
        sharePreferencesUtils.putData("totalStudyTime", time);
    }

    /**
     * 获取总学习时长
     */
    public long getTotalStudyTime() {

        long totalTime;

        try {
            // If reading a long throws ClassCastException, the value is read as an int and written
            // back through putData from the long variable, and that int value is returned.
            totalTime = sharePreferencesUtils.getLong("totalStudyTime");
        } catch (ClassCastException e) {
            totalTime = sharePreferencesUtils.getInt("totalStudyTime");
            sharePreferencesUtils.putData("totalStudyTime", totalTime);
            e.printStackTrace();
            Log.d(getClass().getName(), "==error");
        }

        return totalTime;
    }

    /**
     * 获取用户签到数据
     */
    public String getCheckInStr() {
        return sharePreferencesUtils.getString("checkIn");
    }

    /**
     * 保存用户签到数据
     *
     * @param checkInStr 签到数据
     */
    public void saveCheckInStr(String checkInStr) {
        sharePreferencesUtils.putData("checkIn", checkInStr);
    }

    /**
     * 保存本地学习时长
     *
     * @param studyTime time
     */
    public void saveStudyTime(long studyTime) {
        // "studyTime" is a separate key from "totalStudyTime".
        sharePreferencesUtils.putData("studyTime", studyTime);
    }

    /**
     * 获取本地学习时长
     */
    public long getStudyTime() {
        return sharePreferencesUtils.getLong("studyTime");
    }

    /**
     * 签到
     */
    public void checkIn() {
        // The key is today's date in DATE_FORMAT_SIMPLE1 plus "_checkIn", the same key isCheckIn
        // builds, so the flag is kept per calendar day.
        String dateStr = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime());
        sharePreferencesUtils.putData(dateStr.concat("_checkIn"), true);
    }

    /**
     * 判断当天是否已签到
     */
    public boolean isCheckIn() {
        String dateStr = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, Calendar.getInstance().getTime());
        return sharePreferencesUtils.getBoolean(dateStr.concat("_checkIn"));
    }

    public boolean isShare() {
        // Reads the key from DataStoreUtil.CHECK_SHARE_KEY(), the same one shareCheckIn writes.
        return sharePreferencesUtils.getBoolean(DataStoreUtil.CHECK_SHARE_KEY());
    }

    public void shareCheckIn() {
        sharePreferencesUtils.putData(DataStoreUtil.CHECK_SHARE_KEY(), true);
    }

}
