package com.zenbeto.huimiao;

/** A row of table FEEDBACK; only the key column is mapped, no code reads more. */
public class feedback {
    /**
     * Boxed so that an entity built with null can be inserted and get its id from SQLite.
     */
    private Long id;

    public feedback(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
