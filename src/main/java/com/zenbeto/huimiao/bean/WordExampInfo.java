package com.zenbeto.huimiao.bean;

/**
 * A word with its example sentence and the three wrong answers of the sentence task.
 */
public class WordExampInfo {
    public long wordid;
    public String bold;
    public String word_example;
    public String word_ex_tra;
    public String word_translation;
    public String answer_one;
    public String answer_two;
    public String answer_three;
    public int word_right;
}
