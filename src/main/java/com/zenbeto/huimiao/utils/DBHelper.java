/*
 * Manages the local SQLite schema. On first creation it runs the asset script jzjy/word.sql. On
 * upgrade it runs one asset script per version step, in ascending order. Separately, the static
 * GetDataBasePath copies a prebuilt right1.db from the same asset folder into the app's databases
 * directory when it is absent, and returns that path.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	private Context mcontext;
	/**
	 * Reassigned to "right1.db" on every GetDataBasePath call; unrelated to Configuration.DB_NAME.
	 */
	private static String DB_NAME;

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
		this.mcontext = context;
	}

	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		executeAssetsSQL(db, Configuration.DB_NAME);
		Log.e("文件---------", "right1.db");
		System.out.println("创建表");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			Configuration.oldVersion = oldVersion;
			int changeCnt = newVersion - oldVersion;
			for (int i = 0; i < changeCnt; i++) {
				// Going from version 1 to 3 runs update1_2.sql, then update2_3.sql.
				String schemaName = "update" + (oldVersion + i) + "_"
						+ (oldVersion + i + 1) + ".sql";
				executeAssetsSQL(db, schemaName);
			}
		}
	}

	/**
	 * 执行指定的sql文件
	 */
	private void executeAssetsSQL(SQLiteDatabase db, String schemaName) {
		BufferedReader in = null;
		try {
			in = new BufferedReader(new InputStreamReader(mcontext.getAssets()
					.open(Configuration.DB_PATH + "/" + schemaName)));
			Log.e("路径---------", in.toString());
			System.out.println("路径：" + Configuration.DB_PATH + "/"
					+ schemaName);
			String line;
			// Lines of one statement are joined with no separator, so a continued line must carry
			// its own leading or trailing space.
			String buffer = "";
			while ((line = in.readLine()) != null) {
				buffer += line;
				// A statement ends only at a line whose trimmed text ends with ';'; text after the
				// last such line is never executed.
				if (line.trim().endsWith(";")) {
					// Removes every ';' in the collected statement, not just the terminator, since
					// execSQL takes a single statement.
					db.execSQL(buffer.replace(";", ""));
					buffer = "";
				}
			}
		} catch (IOException e) {
			// A missing asset is only logged, so onCreate then finishes with no script run.
			Log.e("db-error", e.toString());
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String GetDataBasePath(Context context) {
		DB_NAME = "right1.db";
		String DB_PATH = "/data/data/com.zenbeto.huimiao" + "/databases/"
				+ DB_NAME;
		// Copies only when no file exists, so an existing database is never replaced by a newer
		// asset.
		if ((new File(DB_PATH)).exists() == false) {
			try {
				File dir = new File(DB_PATH).getParentFile();
				if (!dir.exists()) {
					// mkdir creates only the last directory level.
					dir.mkdir();
				}
				InputStream is = context.getAssets().open(
						Configuration.DB_PATH + "/" + DB_NAME);
				OutputStream os = new FileOutputStream(DB_PATH);
				byte[] buffer = new byte[1024];
				int length;
				// read returns -1 at end of stream, which ends the loop.
				while ((length = is.read(buffer)) > 0) {
					os.write(buffer, 0, length);
				}
				os.flush();
				os.close();
				is.close();
			} catch (Exception e) {
				// The path is still returned after a failure, even if the file is missing or
				// partly written.
				e.printStackTrace();
			}
		}
		return DB_PATH;

	}
}
