/*
 * Stores and reads a user's collected words in the collection table, matched by user_id, book_id
 * and word_id, over the connection opened by the Dao constructor. Every method except
 * upDateCollectionWord closes that connection. After any of those calls the instance cannot run
 * another query, while upDateCollectionWord leaves the connection open.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionDaoImpl extends Dao implements CollectionDao {

	public CollectionDaoImpl(Context context) {
		super(context);
	}

	@Override
	public List<CollectionEntity> getCollectionWords(long userid, long book_id) {
		List<CollectionEntity> collectionWords = new ArrayList<CollectionEntity>();
		Cursor collectionCursor = db.rawQuery("select * from " + "collection"
				+ " where user_id = '" + userid + "' and book_id = '" + book_id
				+ "'", null);
		// book_id and user_id are copied from the arguments, not read from the row, since the
		// query already fixed them. The other fields are read by column name.
		while (collectionCursor.moveToNext()) {
			CollectionEntity info = new CollectionEntity();
			info.book_id = book_id;
			info.user_id = userid;
			info.insert_time = collectionCursor.getString(collectionCursor
					.getColumnIndex("insert_time"));
			info.word_id = collectionCursor.getLong(collectionCursor
					.getColumnIndex("word_id"));
			info.word_name = collectionCursor.getString(collectionCursor
					.getColumnIndex("word_name"));
			info.word_sound = collectionCursor.getString(collectionCursor
					.getColumnIndex("word_sound"));
			info.word_tran = collectionCursor.getString(collectionCursor
					.getColumnIndex("word_tran"));
			collectionWords.add(info);
		}
		collectionCursor.close();
		db.close();

		return collectionWords;
	}

	@Override
	public void deleteAllItemsFromUid(long user_id) {
		db.execSQL("delete from collection where user_id='" + user_id + "';");
		db.close();
	}

	/**
	 * insert or ignore drops a row without error when it would break a constraint of the
	 * collection table, so the row already stored stays as it was. word_sound is always stored as
	 * an empty string, whatever the entity holds.
	 */
	@Override
	public void insertData(CollectionEntity collection) {

		// values are bound as text, like the quoted literals they replace
		db.execSQL("insert or ignore into "
				+ "collection "
				+ "(user_id,book_id,word_name,word_sound,word_tran,word_id,insert_time) "
				+ "values(?,?,?,?,?,?,?);",
				new Object[] { String.valueOf(collection.user_id),
						String.valueOf(collection.book_id),
						String.valueOf(collection.word_name), "",
						String.valueOf(collection.word_tran),
						String.valueOf(collection.word_id),
						String.valueOf(collection.insert_time) });
		db.close();

	}

	/**
	 * Removes only the row that matches all three ids. Copies of the same word kept for other
	 * users or other books remain.
	 */
	@Override
	public void deleteCollectionwordFromId(long word_id, long book_id,
			long user_id) {
		db.execSQL("delete from collection where word_id='" + word_id
				+ "' and book_id = '" + book_id + "'"
				+ " and user_id = '" + user_id + "';");
		db.close();
	}

	/**
	 * Rewrites every column, including the three key columns with their own values, on rows
	 * matching the entity's user, book and word ids. No match means nothing is updated.
	 */
	@Override
	public void upDateCollectionWord(CollectionEntity collection) {
		ContentValues values = new ContentValues();
		values.put("user_id", collection.user_id);
		values.put("book_id", collection.book_id);
		values.put("word_name", collection.word_name);
		values.put("insert_time", collection.insert_time);
		values.put("word_sound", collection.word_sound);
		values.put("word_id", collection.word_id);
		values.put("word_tran", collection.word_tran);
		String whereClause = "user_id=? and book_id = ? and word_id = ?";
		String[] whereArgs = { String.valueOf(collection.user_id),
				String.valueOf(collection.book_id),
				String.valueOf(collection.word_id) };
		db.update("collection", values, whereClause, whereArgs);
	}

	@Override
	public List<CollectionEntity> getCollectionWords(long user_id,
			long book_id, boolean time) {
		List<CollectionEntity> collectionWords = new ArrayList<CollectionEntity>();
		Cursor collectionCursor;
		// When time is true the oldest insert_time comes first; when false the newest comes first.
		// Order follows how SQLite compares the stored insert_time values.
		if (time) {
			collectionCursor = db.rawQuery("select * from " + "collection"
					+ " where user_id = '" + user_id + "' and book_id = '"
					+ book_id + "' order by " + "insert_time" + " asc ", null);
		} else {
			collectionCursor = db.rawQuery("select * from " + "collection"
					+ " where user_id = '" + user_id + "' and book_id = '"
					+ book_id + "' order by " + "insert_time" + " desc ", null);
		}
		while (collectionCursor.moveToNext()) {
			CollectionEntity info = new CollectionEntity();
			info.book_id = book_id;
			info.user_id = user_id;
			info.insert_time = collectionCursor.getString(collectionCursor
					.getColumnIndex("insert_time"));
			info.word_id = collectionCursor.getLong(collectionCursor
					.getColumnIndex("word_id"));
			info.word_name = collectionCursor.getString(collectionCursor
					.getColumnIndex("word_name"));
			info.word_sound = collectionCursor.getString(collectionCursor
					.getColumnIndex("word_sound"));
			info.word_tran = collectionCursor.getString(collectionCursor
					.getColumnIndex("word_tran"));
			collectionWords.add(info);
		}
		collectionCursor.close();
		db.close();

		return collectionWords;
	}

	/**
	 * Matches on word_id alone, so a word collected by any user or in any book counts. Only the
	 * row count is used.
	 */
	@Override
	public boolean isInCollection(long wordId) {
		Cursor cur = db.rawQuery(
				"select * from collection where word_id = '" + wordId + "'",
				null);
		if (cur.getCount() > 0) {
			cur.close();
			db.close();
			return true;
		} else {
			cur.close();
			db.close();
			return false;
		}
	}
}
