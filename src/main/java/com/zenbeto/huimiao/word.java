/*
 * Holds one row of the WORD table as eighteen fields, seventeen Strings and one Integer. The
 * fields are filled either all at once by the constructor or one by one through the setters.
 * wordDao reads values in the same column order for both ways of building an object, and through
 * the getters to write them back. The class has no logic beyond plain field access.
 */
package com.zenbeto.huimiao;

/** A row of table WORD. The numeric fields are boxed so that null stays distinct from 0. */
public class word {
    /**
     * Stored as text and not used as a key; wordDao treats it as an ordinary column and reports no
     * key for the entity.
     */
    private String id;
    private String word_name;
    private String word_soundmark;
    private String word_translation;
    private String word_example;
    private String word_example_translation;
    private String pid;
    /**
     * The only numeric field and the only one stored as INTEGER; null stands for a NULL column,
     * not for zero.
     */
    private Integer word_right;
    private String bold;
    private String answer_one;
    private String answer_two;
    private String answer_three;
    private String word_example_1;
    private String word_example_translation_1;
    private String word_example_2;
    private String word_example_translation_2;
    private String bold_1;
    private String bold_2;

    /**
     * Parameter order is the column order 0 to 17 in which wordDao.readEntity passes values.
     * Seventeen parameters are Strings, so swapping two of them still compiles but moves data
     * between fields.
     */
    public word(String id, String word_name, String word_soundmark, String word_translation, String word_example, String word_example_translation, String pid, Integer word_right, String bold, String answer_one, String answer_two, String answer_three, String word_example_1, String word_example_translation_1, String word_example_2, String word_example_translation_2, String bold_1, String bold_2) {
        this.id = id;
        this.word_name = word_name;
        this.word_soundmark = word_soundmark;
        this.word_translation = word_translation;
        this.word_example = word_example;
        this.word_example_translation = word_example_translation;
        this.pid = pid;
        this.word_right = word_right;
        this.bold = bold;
        this.answer_one = answer_one;
        this.answer_two = answer_two;
        this.answer_three = answer_three;
        this.word_example_1 = word_example_1;
        this.word_example_translation_1 = word_example_translation_1;
        this.word_example_2 = word_example_2;
        this.word_example_translation_2 = word_example_translation_2;
        this.bold_1 = bold_1;
        this.bold_2 = bold_2;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters are plain assignments with no checks; wordDao's in-place readEntity uses them to
     * refill an existing object from a cursor row.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public String getWord_soundmark() {
        return word_soundmark;
    }

    public void setWord_soundmark(String word_soundmark) {
        this.word_soundmark = word_soundmark;
    }

    public String getWord_translation() {
        return word_translation;
    }

    public void setWord_translation(String word_translation) {
        this.word_translation = word_translation;
    }

    public String getWord_example() {
        return word_example;
    }

    public void setWord_example(String word_example) {
        this.word_example = word_example;
    }

    public String getWord_example_translation() {
        return word_example_translation;
    }

    public void setWord_example_translation(String word_example_translation) {
        this.word_example_translation = word_example_translation;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * May return null, and unboxing it into an int then throws NullPointerException.
     */
    public Integer getWord_right() {
        return word_right;
    }

    /**
     * Accepts null, which wordDao.bindValues leaves unbound so the column is written as NULL.
     */
    public void setWord_right(Integer word_right) {
        this.word_right = word_right;
    }

    public String getBold() {
        return bold;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public String getAnswer_one() {
        return answer_one;
    }

    public void setAnswer_one(String answer_one) {
        this.answer_one = answer_one;
    }

    public String getAnswer_two() {
        return answer_two;
    }

    public void setAnswer_two(String answer_two) {
        this.answer_two = answer_two;
    }

    public String getAnswer_three() {
        return answer_three;
    }

    public void setAnswer_three(String answer_three) {
        this.answer_three = answer_three;
    }

    public String getWord_example_1() {
        return word_example_1;
    }

    public void setWord_example_1(String word_example_1) {
        this.word_example_1 = word_example_1;
    }

    public String getWord_example_translation_1() {
        return word_example_translation_1;
    }

    public void setWord_example_translation_1(String word_example_translation_1) {
        this.word_example_translation_1 = word_example_translation_1;
    }

    public String getWord_example_2() {
        return word_example_2;
    }

    public void setWord_example_2(String word_example_2) {
        this.word_example_2 = word_example_2;
    }

    public String getWord_example_translation_2() {
        return word_example_translation_2;
    }

    public void setWord_example_translation_2(String word_example_translation_2) {
        this.word_example_translation_2 = word_example_translation_2;
    }

    public String getBold_1() {
        return bold_1;
    }

    public void setBold_1(String bold_1) {
        this.bold_1 = bold_1;
    }

    public String getBold_2() {
        return bold_2;
    }

    public void setBold_2(String bold_2) {
        this.bold_2 = bold_2;
    }
}
