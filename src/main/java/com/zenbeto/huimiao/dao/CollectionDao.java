/*
 * Declares operations on collected words: listing them by user and book, optionally ordered by
 * time; inserting, updating and deleting entries per word or per user; and checking whether a word
 * is collected.
 */
package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.CollectionEntity;

import java.util.List;

public interface CollectionDao {

	public List<CollectionEntity> getCollectionWords(long userid, long book_id);

	public List<CollectionEntity> getCollectionWords(long user_id,
			long book_id, boolean time);

	public void deleteAllItemsFromUid(long user_id);

	public void insertData(CollectionEntity collection);

	public void deleteCollectionwordFromId(long word_id, long book_id,
			long user_id);

	public void upDateCollectionWord(CollectionEntity collection);

	public boolean isInCollection(long wordId);
}
