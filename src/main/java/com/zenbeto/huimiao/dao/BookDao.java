/*
 * Declares book lookups by pid or by id, each in int and long forms, plus a list of shopped book
 * ids and an unlock operation.
 */
package com.zenbeto.huimiao.dao;

import com.zenbeto.huimiao.bean.Book;

import java.util.List;

public interface BookDao {

	public List<Book> getBookFromPid(int pid);

	public List<Book> getBookFromId(int id);

	public List<Book> getBookFromPid(long pid);

	public List<Book> getBookFromId(long id);

	public List<Long> getShopedBook();

	void UnLockBook(long id);

}
