package com.zenbeto.huimiao;

/** A row of table NOTE; only the key column is mapped, no code reads more. */
public class Note {
    /**
     * Null until the row is inserted; NoteDao.updateKeyAfterInsert then sets it to the row id.
     */
    private Long id;

    public Note(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
