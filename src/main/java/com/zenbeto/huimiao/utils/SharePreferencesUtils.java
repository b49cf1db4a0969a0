/*
 * Reads and writes typed values in the private SharedPreferences file named at construction; each
 * instance keeps that one file. Writes use commit, so they are on disk before the call returns,
 * and missing keys read as the zero value of their type.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per name (per user, or per user and book). Missing values read as
 * 0, false or "".
 */
public class SharePreferencesUtils {

    public static final String PLAN_WORD_NUM = "PLAN_WORD_NUM";
    public static final String PLAN_DAY_NUM = "PLAN_DAY_NUM";
    public static final String STUDY_PROGRESS = "STUDY_PROGRESS";
    public static final String TOTAL_STUDY_WORD_NUM = "TOTAL_STUDY_WORD_NUM";
    public static final String TOTAL_ANSWER_WORD_NUM = "TOTAL_ANSWER_WORD_NUM";
    public static final String TOTAL_RIGHT_WORD_NUM = "TOTAL_RIGHT_WORD_NUM";

    private SharedPreferences sp;

    public SharePreferencesUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * The overload is chosen by the argument's static type, so putData(key, 5) stores an int that
     * only getInt reads; getLong on that key throws ClassCastException.
     */
    public void putData(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    public void putData(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public void putData(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    public void putData(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public long getLong(String key) {
        return sp.getLong(key, 0L);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }
}
