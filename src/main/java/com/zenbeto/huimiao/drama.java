/*
 * Holds one DRAMA row for dramaDao: text content plus pic_number and chapter_id, boxed so a NULL
 * column reads back as null.
 */
package com.zenbeto.huimiao;

public class drama {
    /**
     * Stored in a NOT NULL column, so it must be set before dramaDao binds it.
     */
    private String content;
    private Integer pic_number;
    private Integer chapter_id;

    public drama() {
    }

    public drama(String content, Integer pic_number, Integer chapter_id) {
        this.content = content;
        this.pic_number = pic_number;
        this.chapter_id = chapter_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getPic_number() {
        return pic_number;
    }

    public void setPic_number(Integer pic_number) {
        this.pic_number = pic_number;
    }

    public Integer getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(Integer chapter_id) {
        this.chapter_id = chapter_id;
    }
}
