package com.zenbeto.huimiao.bean;

/**
 * Id of a word answered right, as sent in the app data.
 */
public class RightWordBean {
    /**
     * Only the id is sent for a word answered right.
     */
    public long wordId;

    public RightWordBean(long wordId) {
        this.wordId = wordId;
    }
}
