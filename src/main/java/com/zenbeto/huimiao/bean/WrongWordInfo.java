package com.zenbeto.huimiao.bean;

/**
 * A word to review. In the memory-curve list insert_time holds the group label ("1天前", "2天前",
 * ... "15天前"), and words sort by the number of days in it, most recent group first; in the
 * collected and wrong word lists it holds the date (yyyy-MM-dd), and words sort by it, oldest first.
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
        // The branch follows only this object's label, so one list must not mix kinds; "2天前" sorts
        // before "15天前", dates sort as text.
        return insert_time.endsWith("天前") ? days() - another.days() : insert_time.compareTo(another.insert_time);
    }

    private int days() {
        // The digits before 天, e.g. "15天前" gives 15; throws without a leading number.
        return Integer.parseInt(insert_time.substring(0, insert_time.indexOf("天")));
    }
}
