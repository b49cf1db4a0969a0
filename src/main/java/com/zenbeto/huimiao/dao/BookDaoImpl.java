/*
 * Reads rows of the book table into Book objects or id lists, and clears a book's islock flag,
 * using the SQLite connection opened by the Dao constructor. Every method here closes that
 * connection before returning. One instance therefore serves one call, and the next query needs a
 * new BookDaoImpl.
 */
package com.zenbeto.huimiao.dao;

import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.Book;

import java.util.ArrayList;
import java.util.List;

public class BookDaoImpl extends Dao implements BookDao {

	public BookDaoImpl(Context context) {
		super(context);
	}

	/**
	 * The int and long overloads run the same query and row mapping. The value is put into the SQL
	 * text as a quoted literal, so pid 3 becomes where pid = '3'.
	 */
	@Override
	public List<Book> getBookFromPid(int pid) {

		List<Book> bookList = new ArrayList<Book>();
		Cursor cursor = db.rawQuery(
				"select * from book where pid = '" + pid + "'", null);

		// Each row becomes one Book, with its columns looked up by name. No matching row gives an
		// empty list, not null.
		while (cursor.moveToNext()) {
			Book book = new Book();
			book.id = cursor.getInt(cursor.getColumnIndex("id"));
			book.islock = cursor.getInt(cursor.getColumnIndex("islock"));
			book.name = cursor.getString(cursor.getColumnIndex("name"));
			book.pid = cursor.getInt(cursor.getColumnIndex("pid"));
			book.price = cursor.getInt(cursor.getColumnIndex("price"));
			book.totalround = cursor.getInt(cursor.getColumnIndex("totalround"));

			book.url = cursor.getString(cursor.getColumnIndex("url"));
			bookList.add(book);
		}
		if (cursor != null) {
			cursor.close();
		}
		// This closes the connection held in the shared Dao field db.
		db.close();
		return bookList;
	}

	/**
	 * Same query and row mapping as getBookFromPid, filtered on the id column instead.
	 */
	@Override
	public List<Book> getBookFromId(int id) {
		List<Book> bookList = new ArrayList<Book>();
		Cursor cursor = db.rawQuery("select * from book where id = '" + id
				+ "'", null);

		while (cursor.moveToNext()) {
			Book book = new Book();
			book.id = cursor.getInt(cursor.getColumnIndex("id"));
			book.islock = cursor.getInt(cursor.getColumnIndex("islock"));
			book.name = cursor.getString(cursor.getColumnIndex("name"));
			book.pid = cursor.getInt(cursor.getColumnIndex("pid"));
			book.price = cursor.getInt(cursor.getColumnIndex("price"));
			book.totalround = cursor.getInt(cursor.getColumnIndex("totalround"));

			book.url = cursor.getString(cursor.getColumnIndex("url"));
			bookList.add(book);
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return bookList;
	}

	@Override
	public List<Book> getBookFromPid(long pid) {
		List<Book> bookList = new ArrayList<Book>();
		Cursor cursor = db.rawQuery(
				"select * from book where pid = '" + pid + "'", null);

		while (cursor.moveToNext()) {
			Book book = new Book();
			book.id = cursor.getInt(cursor.getColumnIndex("id"));
			book.islock = cursor.getInt(cursor.getColumnIndex("islock"));
			book.name = cursor.getString(cursor.getColumnIndex("name"));
			book.pid = cursor.getInt(cursor.getColumnIndex("pid"));
			book.price = cursor.getInt(cursor.getColumnIndex("price"));
			book.totalround = cursor.getInt(cursor.getColumnIndex("totalround"));

			book.url = cursor.getString(cursor.getColumnIndex("url"));
			bookList.add(book);
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return bookList;
	}

	@Override
	public List<Book> getBookFromId(long id) {
		List<Book> bookList = new ArrayList<Book>();
		Cursor cursor = db.rawQuery("select * from book where id = '" + id
				+ "'", null);

		while (cursor.moveToNext()) {
			Book book = new Book();
			book.id = cursor.getInt(cursor.getColumnIndex("id"));
			book.islock = cursor.getInt(cursor.getColumnIndex("islock"));
			book.name = cursor.getString(cursor.getColumnIndex("name"));
			book.pid = cursor.getInt(cursor.getColumnIndex("pid"));
			book.price = cursor.getInt(cursor.getColumnIndex("price"));
			book.totalround = cursor.getInt(cursor.getColumnIndex("totalround"));

			book.url = cursor.getString(cursor.getColumnIndex("url"));
			bookList.add(book);
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return bookList;
	}

	/**
	 * Collects the id of every row whose islock is 0, which is the value UnLockBook writes.
	 * Returns an empty list when no row matches.
	 */
	@Override
	public List<Long> getShopedBook() {
		List<Long> locks = new ArrayList<Long>();
		Cursor cursor = db.rawQuery("select * from book where islock = 0", null);
		while (cursor.moveToNext()) {
			Long lock = cursor.getLong(cursor.getColumnIndex("id"));
			locks.add(lock);
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return locks;
	}

	/**
	 * Sets islock to 0 on the row with this id. An unknown id changes nothing and raises no error.
	 */
	@Override
	public void UnLockBook(long id) {
		db.execSQL("update book set islock= 0 where id="+"'"+id+"'"+";");
		db.close();
	}

}
