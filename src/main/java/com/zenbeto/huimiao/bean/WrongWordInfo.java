package com.zenbeto.huimiao.bean;

/**
 * A word to review. In the review list insert_time holds the group label ("1天前", "2天前", ...
 * "15天前"), and words sort by the number of days in it, most recent group first.
 */
public class WrongWordInfo implements Comparable<WrongWordInfo> {
    public String book_id;
    public String word_id;
    public String word_name;
    public String word_soundmark;
    public String word_translation;
    public String insert_time;
    public boolean isShowTranslate;

    @Override
    public int compareTo(WrongWordInfo another) {
        return days() - another.days();
    }

    private int days() {
        return Integer.parseInt(insert_time.substring(0, insert_time.indexOf("天")));
    }
}
