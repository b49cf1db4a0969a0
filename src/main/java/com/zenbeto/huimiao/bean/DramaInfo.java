package com.zenbeto.huimiao.bean;

/**
 * One line of a chapter's story and the number of its picture.
 */
public class DramaInfo {
    public String content;
    public int pic_number;
}
