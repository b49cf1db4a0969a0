/*
 * Carries one WRONG_WORD row as seven String fields, set by an all-argument constructor and read
 * or changed through get/set pairs. Nothing is checked or converted, so ids and times stay text as
 * the table holds them.
 */
package com.zenbeto.huimiao;

/** A row of table WRONG_WORD. Every field is nullable TEXT. */
public class wrong_word {
    /**
     * Ids are text; the tests match rows with user_id='1' quoted.
     */
    private String user_id;
    private String surplus_one;
    private String surplus_three;
    private String insert_time;
    private String surplus_two;
    private String id;
    private String word_id;

    /**
     * Every argument is a String taken by position, so swapping two of them, for example id and
     * word_id, still compiles and stores the values in the wrong fields. Nulls are kept as given.
     */
    public wrong_word(String user_id, String surplus_one, String surplus_three, String insert_time, String surplus_two, String id, String word_id) {
        this.user_id = user_id;
        this.surplus_one = surplus_one;
        this.surplus_three = surplus_three;
        this.insert_time = insert_time;
        this.surplus_two = surplus_two;
        this.id = id;
        this.word_id = word_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSurplus_one() {
        return surplus_one;
    }

    public void setSurplus_one(String surplus_one) {
        this.surplus_one = surplus_one;
    }

    public String getSurplus_three() {
        return surplus_three;
    }

    public void setSurplus_three(String surplus_three) {
        this.surplus_three = surplus_three;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public String getSurplus_two() {
        return surplus_two;
    }

    public void setSurplus_two(String surplus_two) {
        this.surplus_two = surplus_two;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord_id() {
        return word_id;
    }

    public void setWord_id(String word_id) {
        this.word_id = word_id;
    }
}
