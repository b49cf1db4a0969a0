/*
 * Contract for recording the latest word id a user reached within a given book.
 */
package com.zenbeto.huimiao.dao;

public interface RoleDao {
    void updateOrReplaceLastedWord(Long wordid, long user_id,long book_id);
}
