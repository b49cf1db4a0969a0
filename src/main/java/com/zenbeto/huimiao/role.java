package com.zenbeto.huimiao;

/** A row of table ROLE. The numeric fields are boxed so that null stays distinct from 0. */
public class role {
    /**
     * Null is written to the table as SQL NULL by roleDao, not as 0.
     */
    private Long user_id;
    private Long word_id;
    private Long book_id;

    /**
     * Any argument may be null; roleDao passes null for each NULL column it reads.
     */
    public role(Long user_id, Long word_id, Long book_id) {
        this.user_id = user_id;
        this.word_id = word_id;
        this.book_id = book_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getWord_id() {
        return word_id;
    }

    public void setWord_id(Long word_id) {
        this.word_id = word_id;
    }

    public Long getBook_id() {
        return book_id;
    }

    public void setBook_id(Long book_id) {
        this.book_id = book_id;
    }
}
