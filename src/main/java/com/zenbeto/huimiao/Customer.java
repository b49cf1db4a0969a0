package com.zenbeto.huimiao;

/** A row of table CUSTOMER; only the key column is mapped, no code reads more. */
public class Customer {
    /**
     * Null until the row is inserted; CustomerDao.updateKeyAfterInsert then sets it to the row id.
     */
    private Long id;

    public Customer(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
