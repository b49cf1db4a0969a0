/*
 * Keeps one process-wide database handle and greenDAO objects in static fields, each created
 * lazily on first request. getDaoSession builds a DaoMaster, which calls getGreenDao; that first
 * runs getInstance, so SQLdm's asset copy happens before DevOpenHelper opens the file. After
 * getGreenDao, the shared db field holds the helper's database, and later getInstance calls return
 * that handle.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenbeto.huimiao.DaoMaster;
import com.zenbeto.huimiao.DaoSession;

/**
 * Description: 数据库工具
 */
public class DBUtils {
	private static SQLiteDatabase db = null;
	private static DaoMaster.DevOpenHelper helper;
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;

	private DBUtils() {
	};

	public static SQLiteDatabase getInstance(Context context) {
		
		if (db == null) {
			SQLdm s = new SQLdm();
			db = s.openDatabase(context);
		}
		return db;
	}

	public static SQLiteDatabase getGreenDao(Context context) {

		// Called for its side effect only: it makes SQLdm copy and open the bundled database on
		// first use.
		getInstance(context);
		if (helper == null) {
			helper = new DaoMaster.DevOpenHelper(context, "databases/jzjy.db",
					null);
		}
		// Overwrites the cached handle on every call, replacing whatever getInstance stored.
		db = helper.getWritableDatabase();
		return db;
	}
	
	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			daoSession = getDaoMaster(context).newSession();
		}
		return daoSession;
	}

	public static DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			daoMaster = new DaoMaster(getGreenDao(context));
		}
		return daoMaster;
	}

}
