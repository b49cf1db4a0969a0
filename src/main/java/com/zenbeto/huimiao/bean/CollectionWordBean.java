package com.zenbeto.huimiao.bean;

/**
 * A collected word id with the time it was collected, as sent in the app data.
 */
public class CollectionWordBean {
    public long wordId;
    /**
     * Kept as text; no date format is checked here.
     */
    public String insertTime;

    public CollectionWordBean(long wordId, String insertTime) {
        this.wordId = wordId;
        this.insertTime = insertTime;
    }
}
