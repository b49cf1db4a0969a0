package com.zenbeto.huimiao.bean;

/**
 * One row of the collection table.
 */
public class CollectionEntity {
    public long user_id;
    public long book_id;
    public long word_id;
    public String word_name;
    public String word_sound;
    public String word_tran;
    public String insert_time;
}
