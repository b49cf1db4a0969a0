/*
 * Declares per-user storage of wrongly answered words: list them, insert one, delete one for a
 * book, or delete all.
 */
package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.WrongWordInfo;

import java.util.List;

public interface WrongWordDao {
	public List<WrongWordInfo> getWrongWordsFromUid (long uid);
	public void deleteAllItemsFromUid (long uid);
	public void insertData(long uid,long wordId,String bookId,String insertTime);
	/**
	 * 平常的 从错词集删除
	 * @param uid
	 * @param wordid
	 * @param role
	 */
	public void deleteWrongwordFromId (long uid,long wordid,long role);
}
