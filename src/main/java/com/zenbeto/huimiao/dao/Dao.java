/*
 * Opens a writable database through MyDatabase when constructed and exposes it to subclasses as
 * db, which their methods query and then close.
 */
package com.zenbeto.huimiao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Dao {
	protected MyDatabase helper;
	public SQLiteDatabase db;
	protected Context mContext;

	public Dao(Context context) {
		this.mContext = context;
		helper = new MyDatabase(mContext);
		db = helper.getWritableDatabase();
	}

}
