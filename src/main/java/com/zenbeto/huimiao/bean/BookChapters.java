package com.zenbeto.huimiao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The saved book progress, kept as one serialized object.
 */
public class BookChapters implements Serializable {
    /**
     * Serialized whole, so every element must stay Serializable.
     */
    public List<BookChapter> chapterList;
}
