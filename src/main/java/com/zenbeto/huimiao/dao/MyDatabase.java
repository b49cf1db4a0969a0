/*
 * Opens the SQLite database jzjy.db at version 1 through SQLiteAssetHelper. On first open, that
 * library copies the database file shipped in the app's assets.
 */
package com.zenbeto.huimiao.dao;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyDatabase extends SQLiteAssetHelper {

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "jzjy.db";

	public MyDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

}
