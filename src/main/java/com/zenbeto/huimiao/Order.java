package com.zenbeto.huimiao;

/** A row of table ORDERS; only the key column is mapped, no code reads more. */
public class Order {
    /**
     * Null until the row is inserted; OrderDao.updateKeyAfterInsert then sets it to the row id.
     */
    private Long id;

    public Order(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
