/*
 * Plain holder for one record of sixteen values, fourteen of them Strings and two boxed Integers.
 * It is built either empty and filled through setters or in one call through the full constructor.
 * It has no logic of its own: every getter returns the field as stored and every setter assigns
 * its argument unchanged.
 */
package com.zenbeto.huimiao;

/**
 * No equals or hashCode is defined, so two instances with the same field values compare equal only
 * when they are the same object.
 */
public class cet4 {
    private String word_name;
    private String surplus_two;
    private String bold;
    private String word_example_translation;
    private String surplus_one;
    private String pid;
    private String word_translation;
    private String answer_one;
    private String surplus_three;
    /**
     * Boxed so an absent value stays null rather than becoming 0; unboxing getWrong_type() into an
     * int when it is null throws NullPointerException.
     */
    private Integer wrong_type;
    private String answer_three;
    private String answer_two;
    private String word_soundmark;
    /**
     * Also boxed and nullable, so unboxing it has the same NullPointerException case as
     * wrong_type.
     */
    private Integer word_right;
    /**
     * Kept as a String, so ids compare as text: "10" sorts before "9" under String.compareTo.
     */
    private String id;
    private String word_example;

    public cet4() {
    }

    /**
     * Parameters follow the field declaration order, not grouped by meaning; since fourteen are
     * Strings, swapping two neighbours such as answer_three and answer_two compiles and silently
     * stores each in the other's field.
     */
    public cet4(String word_name, String surplus_two, String bold, String word_example_translation, String surplus_one, String pid, String word_translation, String answer_one, String surplus_three, Integer wrong_type, String answer_three, String answer_two, String word_soundmark, Integer word_right, String id, String word_example) {
        this.word_name = word_name;
        this.surplus_two = surplus_two;
        this.bold = bold;
        this.word_example_translation = word_example_translation;
        this.surplus_one = surplus_one;
        this.pid = pid;
        this.word_translation = word_translation;
        this.answer_one = answer_one;
        this.surplus_three = surplus_three;
        this.wrong_type = wrong_type;
        this.answer_three = answer_three;
        this.answer_two = answer_two;
        this.word_soundmark = word_soundmark;
        this.word_right = word_right;
        this.id = id;
        this.word_example = word_example;
    }

    public String getWord_name() {
        return word_name;
    }

    /**
     * Setters accept null and do no checks on length or format.
     */
    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public String getSurplus_two() {
        return surplus_two;
    }

    public void setSurplus_two(String surplus_two) {
        this.surplus_two = surplus_two;
    }

    public String getBold() {
        return bold;
    }

    public void setBold(String bold) {
        this.bold = bold;
    }

    public String getWord_example_translation() {
        return word_example_translation;
    }

    public void setWord_example_translation(String word_example_translation) {
        this.word_example_translation = word_example_translation;
    }

    public String getSurplus_one() {
        return surplus_one;
    }

    public void setSurplus_one(String surplus_one) {
        this.surplus_one = surplus_one;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getWord_translation() {
        return word_translation;
    }

    public void setWord_translation(String word_translation) {
        this.word_translation = word_translation;
    }

    public String getAnswer_one() {
        return answer_one;
    }

    public void setAnswer_one(String answer_one) {
        this.answer_one = answer_one;
    }

    public String getSurplus_three() {
        return surplus_three;
    }

    public void setSurplus_three(String surplus_three) {
        this.surplus_three = surplus_three;
    }

    public Integer getWrong_type() {
        return wrong_type;
    }

    public void setWrong_type(Integer wrong_type) {
        this.wrong_type = wrong_type;
    }

    public String getAnswer_three() {
        return answer_three;
    }

    public void setAnswer_three(String answer_three) {
        this.answer_three = answer_three;
    }

    public String getAnswer_two() {
        return answer_two;
    }

    public void setAnswer_two(String answer_two) {
        this.answer_two = answer_two;
    }

    public String getWord_soundmark() {
        return word_soundmark;
    }

    public void setWord_soundmark(String word_soundmark) {
        this.word_soundmark = word_soundmark;
    }

    public Integer getWord_right() {
        return word_right;
    }

    public void setWord_right(Integer word_right) {
        this.word_right = word_right;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWord_example() {
        return word_example;
    }

    public void setWord_example(String word_example) {
        this.word_example = word_example;
    }
}
