/*
 * Contract for recording the latest word id a user reached.
 */
package com.zenbeto.huimiao.dao;

public interface Role1Dao {
    void updateOrReplaceLastedWord(Long wordid, long user_id);
}
