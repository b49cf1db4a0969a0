package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SQLdm {
	public static final String filePath = "data/data/com.zenbeto.huimiao/databases/jzjy.db";

	SQLiteDatabase database;
	String pathStr = "data/data/com.zenbeto.huimiao/databases";

	/**
	 * On first use, copies the bundled asset to the app's database path (filePath on a device)
	 * and then calls itself once to open the copy. If the copy fails, it returns null.
	 */
	public SQLiteDatabase openDatabase(Context context) {
		SQLiteDatabase database = null;
		System.out.println("filePath" +":" + filePath);
		File dbFile = context.getDatabasePath("jzjy.db");
		if (dbFile.exists()) {
			Log.i("test", "存在数据库");
			database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			return database;
		} else {
			File path = dbFile.getParentFile();
			// mkdir fails when the directory already exists; the copy goes ahead anyway.
			if (path.mkdir()) {
				Log.i("test", "创建成功");
			} else {
				Log.i("test", "创建失败");
			}
			;
			try {
				InputStream is = context.getAssets().open("databases/jzjy.db");
				FileOutputStream fos = new FileOutputStream(dbFile);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.flush();
				fos.close();
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
				return database;
			}
			database = openDatabase(context);
			return database;

		}
	}
}
