/*
 * Reads a user's study progress from the app's SQLite tables and sends wrong-answer marks to the
 * DAO that owns the book's word table. The two lookups run through queryLong on a database the
 * caller opened and still owns. getJsonObjectRightLv instead opens its own readable database via
 * MyDatabase, reads the latest word id and each task's rate, then closes it before nesting the
 * result under Person.
 */
package com.zenbeto.huimiao.worddao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.dao.NmetDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.utils.MathUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Word lookups by user and role/book. The methods that take a database leave it open for the caller.
 */
public class WordDao {

    /** 用户在该角色下学到的最后一个单词 id（role1/role2/role3 表），没有记录时为 0 */
    public static long getLatestWordId(SQLiteDatabase db, long userid, long roleid) {
        // roleid is spliced into the table name, so only values with an existing roleN table can
        // run; roleid 2 reads role2.
        return queryLong(db, "select word_id from role" + roleid + " where user_id=?", String.valueOf(userid));
    }

    /** 单词所在的任务（单元 id，即单词的 pid）；角色 1、2、3 对应 word、cet4、nmet 表 */
    public static long getTaskidFromWordId(SQLiteDatabase db, long wordid, long role) {
        // Any role other than 2 or 3, such as 0 or 4, falls through to the word table.
        String table = role == 2 ? "cet4" : role == 3 ? "nmet" : "word";
        return queryLong(db, "select pid from " + table + " where id=?", String.valueOf(wordid));
    }

    /** 设置单词的 word_right（1 答错，2 答对）；书 3 的单词在 nmet 表，其余在 word 表 */
    public static void UpdateWrongTypeFromWordId(Context context, long wordId, long role, int type) {
        if (role == 3) {
            new NmetDaoImpl(context).updateWrongTypeFromWordId(wordId, type);
        } else {
            new WordDaoImpl(context).updateWrongTypeFromWordId(wordId, type);
        }
    }

    /**
     * 提交正确率用的 {"Person":{"role","uid","word","right":[{"userId","taskId","rightLv"}]}}。
     * 书 1 到 3 用 roleN/rightN 表，其他书用带 book_id 的 role/right 表。
     */
    public static JSONObject getJsonObjectRightLv(Context context, long uid, long role) throws JSONException {
        String roleSql;
        String rightSql;
        String[] args;
        // Role 2 reads role2 and right2 with args {uid}; role 5 reads the shared tables with args
        // {uid, 5}. Both queries reuse one args array, so it must fit both placeholder counts.
        if (role >= 1 && role <= 3) {
            roleSql = "select word_id from role" + role + " where user_id=?";
            rightSql = "select task_id,right_lv from right" + role + " where user_id=?";
            args = new String[]{String.valueOf(uid)};
        } else {
            roleSql = "select word_id from role where user_id=? and book_id=?";
            rightSql = "select task_id,right_lv from right where user_id=? and book_id=?";
            args = new String[]{String.valueOf(uid), String.valueOf(role)};
        }
        SQLiteDatabase db = new MyDatabase(context).getReadableDatabase();
        JSONObject person = new JSONObject();
        person.put("role", role);
        person.put("uid", uid);
        person.put("word", queryLong(db, roleSql, args));
        JSONArray rights = new JSONArray();
        Cursor cursor = db.rawQuery(rightSql, args);
        while (cursor.moveToNext()) {
            JSONObject right = new JSONObject();
            right.put("userId", uid);
            right.put("taskId", cursor.getLong(0));
            // right_lv is stored as a float and goes through MathUtils.reverseFloatToInt before it
            // is sent.
            right.put("rightLv", MathUtils.reverseFloatToInt(cursor.getFloat(1)));
            rights.put(right);
        }
        cursor.close();
        db.close();
        person.put("right", rights);
        JSONObject params = new JSONObject();
        params.put("Person", person);
        return params;
    }

    /**
     * Returns the first column of the first row, or 0 when no row matches, so a missing row and a
     * stored 0 look alike. The cursor is closed here but the database is not.
     */
    private static long queryLong(SQLiteDatabase db, String sql, String... args) {
        Cursor cursor = db.rawQuery(sql, args);
        long value = cursor.moveToFirst() ? cursor.getLong(0) : 0;
        cursor.close();
        return value;
    }
}
