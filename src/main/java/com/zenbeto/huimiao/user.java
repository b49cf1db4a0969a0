package com.zenbeto.huimiao;

/** A row of table USER; only the key column is mapped, no code reads more. */
public class user {
    private Long id;

    /**
     * A null id lets SQLite assign one on insert, and userDao then writes it back here.
     */
    public user(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
