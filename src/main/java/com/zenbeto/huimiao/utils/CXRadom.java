/*
 * Builds four-item multiple-choice lists from the SQLite word table. getWrongAn picks three other
 * translations that resemble the given one in part of speech and shape. getWrongAn2 picks three
 * other word names that share a listed prefix or suffix, or the same leading letters. Both methods
 * run queries from narrowest to broadest and fall back to the next one whenever fewer than three
 * rows come back. They then take three consecutive rows from a random start and append the correct
 * item last. Cursors are kept in static fields shared by both methods and are closed, with the
 * database, just before returning.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeto.huimiao.dao.MyDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 按照意义 / 词形 / 随机几项
 */
public class CXRadom {


    /**
     * Set only by the constructor; both static methods take their own Context parameter, which
     * shadows this field inside them.
     */
    private static Context mcontext;
    /**
     * Static cursor slots, one per query step; getWrongAn uses the four numbered ones and
     * getWrongAn2 uses the rest, each closing its own set before returning.
     */
    private static Cursor cursor_1;
    private static Cursor cursor_2;
    private static Cursor cursor_3;
    private static Cursor cursor_4;
    private static Cursor cursor;
    private static Cursor cursor2;
    private static Cursor cursor3;
    private static Cursor cursor4;
    private static Cursor cursor5;
    private static Cursor cursor6;
    private static Cursor cursor7;
    private static Cursor cursor8;
    /**
     * Every query in this class appends these as LIMIT and OFFSET, so each step reads at most the
     * first 10 matching rows; nothing here changes either value.
     */
    private static int limit = 10;
    private static long offset = 0;

    /**
     * Only stores the context in the static field, so a later instance replaces the context an
     * earlier one stored.
     */
    public CXRadom(Context context) {
        this.mcontext = context;
    }

    /**
     * Builds four answer choices: three other translations from the word table plus the given
     * translation last. The translation is expected to contain "." and "，"; when "." is missing,
     * partOfSpeech is empty.
     */
    public static List<String> getWrongAn(Context mcontext, String translation) {
        //判断词义
        String partOfSpeech = translation.substring(0, translation.indexOf(".") + 1);
        int commaIndex = translation.indexOf("，");//逗号的位置
        int length = translation.length();//总长
        String beforeCommaMask = "";
        String afterCommaMask = "";
        String wholeMask = "";
        // One "_" per character between the part of speech and the "，", assuming a two-character
        // prefix such as "n."; LIKE then asks for the same length before the comma. With no "，",
        // commaIndex is -1 and this loop adds nothing.
        for (int i = 0; i < commaIndex - 2; i++) {
            beforeCommaMask += "_";
        }
        for (int i = 0; i < length - commaIndex - 1; i++) {
            afterCommaMask += "_";
        }
        for (int i = 0; i < length; i++) {
            wholeMask += "_";
        }
        // The two placeholders bind the LIKE pattern and the translation itself, so the correct
        // answer can never come back as a distractor.
        String sql = "select word_translation from word where word_translation like ? and word_translation!=? limit '" + limit + "' offset '" + offset + "'";
        MyDatabase helper = new MyDatabase(mcontext);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> list = new ArrayList<>();
        // Example: "n.苹果，果实" (7 characters, comma at index 4) gives the pattern "n.__，__", which
        // matches other noun entries with two characters on each side of the comma. With no "，",
        // the pattern is the prefix, then "，", then one "_" per character of the translation.
        cursor_1 = db.rawQuery(sql, new String[]{partOfSpeech + beforeCommaMask + "，" + afterCommaMask, translation});
        while (cursor_1.moveToNext()) {
            String answer = cursor_1.getString(cursor_1.getColumnIndex("word_translation"));
            list.add(answer);
        }
        // Each fallback starts a fresh list, so rows from the narrower query are dropped rather
        // than combined with the new ones.
        if (list.size() < 3) {
            sql = "select word_translation from word where word_translation like ? and word_translation!=?  limit '" + limit + "' offset '" + offset + "'";
            list = new ArrayList<>();
            // The pattern is the part of speech plus one "_" per character of the whole
            // translation. For the 7-character example above, it matches 9-character entries
            // starting with "n.".
            cursor_2 = db.rawQuery(sql, new String[]{partOfSpeech + wholeMask, translation});
            while (cursor_2.moveToNext()) {
                String answer = cursor_2.getString(cursor_2.getColumnIndex("word_translation"));
                list.add(answer);
            }
            if (list.size() < 3) {
                sql = "select word_translation from word where word_translation like ? and word_translation!=? limit '" + limit + "' offset '" + offset + "'";
                list = new ArrayList<>();
                // Same part of speech at any length; when partOfSpeech is empty, the pattern "%"
                // matches every non-null translation.
                cursor_3 = db.rawQuery(sql, new String[]{partOfSpeech + "%", translation});
                while (cursor_3.moveToNext()) {
                    String answer = cursor_3.getString(cursor_3.getColumnIndex("word_translation"));
                    list.add(answer);
                }
                if (list.size() < 3) {
                    // Last resort with no pattern: the first ten translations that differ from the
                    // given one.
                    sql = "select word_translation from word where word_translation !=? limit '" + limit + "' offset '" + offset + "'";
                    list = new ArrayList<>();
                    cursor_4 = db.rawQuery(sql, new String[]{translation});
                    while (cursor_4.moveToNext()) {
                        String answer = cursor_4.getString(cursor_4.getColumnIndex("word_translation"));
                        list.add(answer);
                    }
                }
            }
        }



        List<String> choices = new ArrayList<>();
        // With 10 rows the bound is 8, so js runs 0..7 and js+2 is at most 9. With exactly 3 rows,
        // js is 0 and all three are taken.
        int j = new Random().nextInt(list.size() - 2);
        int js = Math.abs(j);
        choices.add(list.get(js));
        choices.add(list.get(js+1));
        choices.add(list.get(js+2));
        // The correct translation is always the fourth item, and the three before it keep the
        // query's row order.
        choices.add(translation);
        // Each field may still hold a cursor from an earlier call, so close runs on whatever the
        // field currently holds, not only on cursors opened in this call.
        if (cursor_1 != null) {
            cursor_1.close();
        }
        if (cursor_2 != null) {
            cursor_2.close();
        }
        if (cursor_3 != null) {
            cursor_3.close();
        }
        if (cursor_4 != null) {
            cursor_4.close();
        }
        if (db != null) {
            db.close();
        }
        return choices;
    }

    /**
     * Builds four spelling choices: three other word names that look like wordName, plus wordName
     * itself last. The match is tried in this order: a three-letter listed prefix, a two-letter
     * listed prefix, then listed suffixes of two, three and four letters, then the word's first
     * two letters, then its first letter, then any words.
     */
    public static List<String> getWrongAn2(Context mcontext, String wordName) {
        // wordName is spliced between single quotes in the SQL below, so an apostrophe would end
        // the literal; removing it also changes the returned answer, e.g. "don't" comes back as
        // "dont".
        wordName = wordName.replace("'", "");
        List<String> prefixes = new ArrayList<>();
        prefixes.add("con");
        prefixes.add("com");
        prefixes.add("de");
        prefixes.add("im");
        prefixes.add("in");
        prefixes.add("pre");
        prefixes.add("pro");
        prefixes.add("dis");
        prefixes.add("en");
        prefixes.add("em");
        List<String> suffixes = new ArrayList<>();
        suffixes.add("er");
        suffixes.add("ion");
        suffixes.add("tive");
        suffixes.add("ary");
        suffixes.add("cal");

        MyDatabase helper = new MyDatabase(mcontext);
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean flag = false;
        int wordLength = wordName.length();
        // For words shorter than three letters, the clamp makes prefix the whole word; "control"
        // gives "con", which hits the list and takes the branch at the end.
        String prefix = wordName.substring(0, (3 > wordName.length() ? wordName.length() : 3));//判断三位前缀
        String suffix2 = wordName.substring((wordLength - 2) < 0 ? 0 : (wordLength - 2), wordLength);//两位后缀
        String suffix3 = wordName.substring((wordLength - 3) < 0 ? 0 : (wordLength - 3), wordLength);//三位后缀
        String suffix4 = wordName.substring((wordLength - 4) < 0 ? 0 : (wordLength - 4), wordLength);//四位后缀
        // A two-letter list entry such as "in" can only match here when the whole word has two
        // letters. The loop never stops early; flag only ever turns true.
        for (int i = 0; i < prefixes.size(); i++) {
            if (prefix.equals(prefixes.get(i))) {
                flag = true;
            }
        }
        List<String> candidates = null;
        if (!flag) {//不是采用三位前缀，那么就采用两位前缀
            // Example: "deal" misses with "dea" and hits with "de"; three-letter entries cannot
            // match here unless the word itself is that short.
            prefix = wordName.substring(0, (2 > wordName.length() ? wordName.length() : 2));//判断两位前缀
            for (int i = 0; i < prefixes.size(); i++) {
                if (prefix.equals(prefixes.get(i))) {
                    flag = true;
                }
            }
            if (flag) {//当命中两位前缀时
                // Unlike the other branches, this query leaves out length(answer_one) = 0; fewer
                // than three rows fall back to any other words below.
                String sql = "select distinct word_name from word where word_name like '" + prefix + "%' and word_name!='" + wordName + "' limit '" + limit + "' offset '" + offset + "'";
                cursor = db.rawQuery(sql, null);
                candidates = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String answer = cursor.getString(cursor.getColumnIndex("word_name"));
                    candidates.add(answer);
                }
            } else {//不是前缀，那么就采用后缀
                // Suffixes are tried shortest first and the first length that hits wins. "station"
                // misses "on" and hits "ion"; "active" misses "ve" and "ive" and hits "tive".
                for (int i = 0; i < suffixes.size(); i++) {
                    //两位后缀判断
                    if (suffix2.equals(suffixes.get(i))) {
                        flag = true;
                    }
                }
                if (flag) {
                    //当命中两位后缀时
                    System.out.println("采用俩位后缀" + suffix2);
                    // length(answer_one) = 0 keeps only rows whose answer_one is empty text; rows
                    // where it is NULL fail this test as well, because length(NULL) is NULL.
                    String sql = "select distinct word_name from word where word_name like '%" + suffix2 + "' and word_name!='" + wordName + "' and length(answer_one) = 0  limit '" + limit + "' offset '" + offset + "'";
                    cursor2 = db.rawQuery(sql, null);
                    candidates = new ArrayList<>();
                    while (cursor2.moveToNext()) {
                        String answer = cursor2.getString(cursor2.getColumnIndex("word_name"));
                        candidates.add(answer);
                    }
                } else {//不是两位后缀
                    for (int i = 0; i < suffixes.size(); i++) {
                        //三位后缀判断
                        if (suffix3.equals(suffixes.get(i))) {
                            flag = true;
                        }
                    }
                    if (flag) {//采用三位后缀
                        System.out.println("采用三位后缀" + suffix3);
                        String sql = "select distinct word_name from word where word_name like '%" + suffix3 + "' and word_name!='" + wordName + "' and length(answer_one) = 0 limit '" + limit + "' offset '" + offset + "'";
                        cursor3 = db.rawQuery(sql, null);
                        candidates = new ArrayList<>();
                        while (cursor3.moveToNext()) {
                            String answer = cursor3.getString(cursor3.getColumnIndex("word_name"));
                            candidates.add(answer);
                        }
                    } else {
                        //没有命中三位后缀
                        for (int i = 0; i < suffixes.size(); i++) {
                            //四位后缀判断
                            if (suffix4.equals(suffixes.get(i))) {
                                flag = true;
                            }
                        }
                        if (flag) {//命中四位后缀
                            System.out.println("采用四位后缀" + suffix4);
                            String sql = "select distinct word_name from word where word_name like '%" + suffix4 + "' and word_name!='" + wordName + "' and length(answer_one) = 0 limit '" + limit + "' offset '" + offset + "'";
                            cursor4 = db.rawQuery(sql, null);
                            candidates = new ArrayList<>();
                            while (cursor4.moveToNext()) {
                                String answer = cursor4.getString(cursor4.getColumnIndex("word_name"));
                                candidates.add(answer);
                            }
                        } else {//没有命中四位后缀
                            //截取前两位

                            String head = wordName.substring(0, (2 > wordLength ? wordLength : 2));
                            String sql = "select distinct word_name from word where word_name like '" + head + "%' and word_name!='" + wordName + "' and length(answer_one) = 0 limit '" + limit + "' offset '" + offset + "'";
                            cursor5 = db.rawQuery(sql, null);
                            candidates = new ArrayList<>();
                            while (cursor5.moveToNext()) {
                                String answer = cursor5.getString(cursor5.getColumnIndex("word_name"));
                                candidates.add(answer);
                            }
                            //篩選之後可能只剩一两个了
                            if (candidates.size() < 3) {
                                // Widens to the first letter when two letters found fewer than
                                // three words.
                                head = wordName.substring(0, 1);
                                sql = "select distinct word_name from word where word_name like '" + head + "%' and word_name!='" + wordName + "' and length(answer_one) = 0 limit '" + limit + "' offset '" + offset + "'";
                                cursor6 = db.rawQuery(sql, null);
                                candidates = new ArrayList<>();
                                while (cursor6.moveToNext()) {
                                    String answer = cursor6.getString(cursor6.getColumnIndex("word_name"));
                                    candidates.add(answer);
                                }
                                if (candidates.size() < 3) {
                                    // This query has no filter at all, so it returns the first ten
                                    // distinct names in the table.
                                    sql = "select distinct word_name from word  limit '" + limit + "' offset '" + offset + "'";
                                    cursor7 = db.rawQuery(sql, null);
                                    candidates = new ArrayList<>();
                                    while (cursor7.moveToNext()) {
                                        String answer = cursor7.getString(cursor7.getColumnIndex("word_name"));
                                        candidates.add(answer);
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } else {//三位前缀
            System.out.println(prefix + "前缀采用三位前缀");
            String sql = "select distinct word_name from word where word_name like '" + prefix + "%' and word_name!='" + wordName + "' and length(answer_one) = 0  limit '" + limit + "' offset '" + offset + "'";
            cursor8 = db.rawQuery(sql, null);
            candidates = new ArrayList<>();
            while (cursor8.moveToNext()) {
                String answer = cursor8.getString(cursor8.getColumnIndex("word_name"));
                candidates.add(answer);
            }
        }

        if (candidates.size() < 3) {//前缀或后缀命中的单词不足三个时，任取其他单词
            Cursor others = db.rawQuery("select distinct word_name from word where word_name!=? limit '" + limit + "' offset '" + offset + "'", new String[]{wordName});
            candidates = new ArrayList<>();
            while (others.moveToNext()) {
                candidates.add(others.getString(others.getColumnIndex("word_name")));
            }
            others.close();
        }

        List<String> choices = new ArrayList<>();
        // Needs at least three entries in candidates, which only a table of fewer than four words
        // leaves short; nextInt then gets a bound of zero or less and throws.
        int j = new Random().nextInt(candidates.size() - 2);
        int js = Math.abs(j);
        choices.add(candidates.get(js));
        choices.add(candidates.get(js+1));
        choices.add(candidates.get(js+2));
        // The answer added last is the name after apostrophe removal, not the caller's original
        // string.
        choices.add(wordName);
        if (cursor != null) {
            cursor.close();
        }
        if (cursor2 != null) {
            cursor2.close();
        }
        if (cursor3 != null) {
            cursor3.close();
        }
        if (cursor4 != null) {
            cursor4.close();
        }
        if (cursor5 != null) {
            cursor5.close();
        }
        if (cursor6 != null) {
            cursor6.close();
        }
        if (cursor7 != null) {
            cursor7.close();
        }
        if (cursor8 != null) {
            cursor8.close();
        }
        // The database comes from a new helper opened at the start of this call, so it is closed
        // here on every path that reaches the return.
        db.close();
        return choices;
    }


}
