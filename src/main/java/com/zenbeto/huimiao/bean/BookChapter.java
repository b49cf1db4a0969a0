package com.zenbeto.huimiao.bean;

import java.io.Serializable;

/**
 * A chapter reached in a book: role is the book id, chapterid the stored chapter number.
 */
public class BookChapter implements Serializable {
    /**
     * Holds the book id, a long while Book.id is an int.
     */
    public long role;
    public long chapterid;
}
