/*
 * Wraps one private SharedPreferences file for app-wide settings. It offers typed put and get
 * helpers, a key that changes each day, and Java serialization of objects stored as Base64 text.
 * Every helper opens the file again through sp(context), so callers may pass any Context and this
 * class holds no state. readObject undoes what saveObject wrote under the same key.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's settings, kept in one SharedPreferences file. Each key's value is its constant's name,
 * so code that uses the literal ("userid", "ChooseRole", ...) reads the same entry. Missing values
 * read as 0, false or "".
 */
public class DataStoreUtil {

    /**
     * Name of the preferences file; changing it would leave every stored setting behind in the old
     * file.
     */
    private static final String FILE_NAME = "qimiao";

    public static final String TOKEN = "TOKEN";
    public static final String DEVICE_ID = "DEVICE_ID";
    public static final String userid = "userid";
    public static final String username = "username";
    public static final String userpass = "userpass";
    public static final String totalExperience = "totalExperience";
    public static final String school = "school";
    public static final String userAvatar = "userAvatar";
    public static final String NICKNAME = "NICKNAME";
    public static final String SEX = "SEX";
    public static final String AGE = "AGE";
    public static final String ARE = "ARE";
    public static final String headpicfile = "headpicfile";
    public static final String studytime = "studytime";
    public static final String currentime = "currentime";
    public static final String SplashUrl = "SplashUrl";
    public static final String AD_URL = "AD_URL";
    public static final String AD_ID = "AD_ID";
    public static final String AD_TYPE = "AD_TYPE";
    public static final String DataBaseVersion = "DataBaseVersion";
    public static final String dialogFlag = "dialogFlag";
    public static final String autoSpeak = "autoSpeak";
    public static final String hasInMain = "hasInMain";
    public static final String CHANGETHEME = "CHANGETHEME";
    public static final String BACKGROUND_DRAWABLE = "BACKGROUND_DRAWABLE";
    public static final String BACKCOLOR = "BACKCOLOR";
    public static final String ChooseRole = "ChooseRole";
    public static final String CurrentBookId = "CurrentBookId";
    public static final String BOOKNAME = "BOOKNAME";
    public static final String totalChapter = "totalChapter";
    public static final String chapterid = "chapterid";
    public static final String selectChapter = "selectChapter";
    public static final String selectNum = "selectNum";
    public static final String CHOOSETASK = "CHOOSETASK";
    public static final String completeFlag = "completeFlag";
    public static final String charactors = "charactors";
    public static final String BOOKPROCESS = "BOOKPROCESS";
    public static final String LOCAL_DATA_VERSION = "LOCAL_DATA_VERSION";

    /** Properties file of the old per-chapter word progress (HistoryWordIdProperties). */
    public static final String PropertiesPath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/qimiao2/historyWordId.properties";

    /**
     * getSharedPreferences returns a per-process cached instance for a given name, so calling it
     * on every access does not reload the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Key of today's "check-in shared" flag; it changes with the date. */
    public static String CHECK_SHARE_KEY() {
        // Made from the device's local date in yyyy-MM-dd form followed by "_share", so a flag
        // stored on an earlier day is not found and getBoolean reads it as false; the keys of
        // earlier days stay in the file.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()).concat("_share");
    }

    public static void put(Context context, String key, String value) {
        // commit writes to disk before it returns, so a read that follows in any call sees the
        // value; its boolean result is not passed back to callers.
        sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putboolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).commit();
    }

    /** Same as putInt; kept for the callers that use this name. */
    public static void putintt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static int getInt(Context context, String key) {
        // Each getter must match the type the key was stored with: a long stored by putint or
        // putLong under this key makes getInt throw ClassCastException.
        return sp(context).getInt(key, 0);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).commit();
    }

    /** Stores a long despite its name: its values are read back with getLong. */
    public static void putint(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    /** Whether the right/wrong answer sounds play; on unless turned off. */
    public static boolean isAutoPlayTipSound(Context context) {
        // Unlike getBoolean, the default here is true, so before anything is stored the sounds
        // play; the key is a literal with no constant above.
        return sp(context).getBoolean("autoPlayTipSound", true);
    }

    /** Stores a Serializable object as Base64 text. */
    public static void saveObject(Context context, String key, Object object) {
        try {
            // The object and everything it references must be Serializable, or writeObject throws;
            // the exception is then only printed and nothing is stored.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.close();
            // Base64.DEFAULT wraps long output with line breaks, which Base64.decode in readObject
            // accepts.
            put(context, key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Reads an object stored by saveObject; null when there is none. */
    public static Object readObject(Context context, String key) {
        String str = getString(context, key);
        // An absent key reads as "" through getString, so a length of zero means nothing has been
        // stored.
        if (str.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(
                    new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void clear(Context context) {
        // Removes every key in this file, including TOKEN and DEVICE_ID.
        sp(context).edit().clear().commit();
    }
}
