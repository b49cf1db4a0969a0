package com.zenbeto.huimiao.bean;

/**
 * Progress of one task of a chapter, as sent in the app data. hasComplete is "true" or "false"
 * ("1" is read as true as well).
 */
public class UnitStudyProgressBean {
    public int chapter_num;
    public int task_num;
    public int progress_index;
    public int mode;
    public long word_id;
    /**
     * Text, not boolean, so both "true" and "1" must be read as true.
     */
    public String hasComplete;
}
