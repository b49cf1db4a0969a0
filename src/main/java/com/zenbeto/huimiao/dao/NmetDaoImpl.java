/*
 * Reads and updates word rows of the nmet table, where pid groups words and word_right holds an
 * int per word, mapping rows into WordInfo objects. Each method closes the connection opened by
 * the Dao constructor before returning, so one instance serves one call.
 */
package com.zenbeto.huimiao.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenbeto.huimiao.bean.WordInfo;

import java.util.ArrayList;
import java.util.List;

public class NmetDaoImpl extends Dao implements NmetDao {

	public NmetDaoImpl(Context context) {
		super(context);
	}

	/**
	 * Returns the id of the last row the query yields for this pid, or 0 when the pid has no rows.
	 */
	@Override
	public long getMaxIdFromPid(long pid) {
		long id = 0;
		Cursor nmetTask = db.rawQuery(
				"select * from nmet where pid=?", new String[] { pid + "" });
		if (nmetTask.moveToLast()) {
			id = nmetTask.getLong(nmetTask.getColumnIndex("id"));
		}
		db.close();
		return id;
	}

	/**
	 * Fills only the name, sound mark, translation, example, example translation and bold fields.
	 * id, pid and word_right stay at their default of 0, and no matching row gives a WordInfo with
	 * every field at its default.
	 */
	@Override
	public WordInfo getWordInfoFromId(long id) {
		WordInfo wordinfo = new WordInfo();
		Cursor wordInfoCur = db.rawQuery("select * from nmet " 
				+ "where id='" + id + "';", null);
		if (wordInfoCur.moveToFirst()) {
			wordinfo.wname = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_name"));
			wordinfo.wsoundm = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_soundmark"));
			wordinfo.wtrans = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_translation"));
			wordinfo.wex_tr = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example_translation"));
			wordinfo.wexamp = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("word_example"));
			wordinfo.bold = wordInfoCur.getString(wordInfoCur
					.getColumnIndex("bold"));
		}
        if(wordInfoCur!=null){
        	wordInfoCur.close();
        }
		db.close();
		return wordinfo;
	}

	/**
	 * Also sets id, pid and word_right, so each entry's id can be passed to
	 * updateWrongTypeFromWordId.
	 */
	@Override
	public List<WordInfo> getWordsFromPid(long pid) {
		List<WordInfo> words = new ArrayList<WordInfo>();
		Cursor cursor2 = db.rawQuery("select * from nmet where pid=?",
				new String[] { pid + "" });
		while (cursor2.moveToNext()) {
			WordInfo wordinfo = new WordInfo();
			wordinfo.id = cursor2.getLong(cursor2.getColumnIndex("id"));
			wordinfo.wname = cursor2.getString(cursor2
					.getColumnIndex("word_name"));
			wordinfo.wexamp = cursor2.getString(cursor2
					.getColumnIndex("word_example"));
			wordinfo.wtrans = cursor2.getString(cursor2
					.getColumnIndex("word_translation"));
			wordinfo.wex_tr = cursor2.getString(cursor2
					.getColumnIndex("word_example_translation"));
			wordinfo.wsoundm = cursor2.getString(cursor2
					.getColumnIndex("word_soundmark"));
			wordinfo.pid = cursor2.getLong(cursor2.getColumnIndex("pid"));
			wordinfo.bold = cursor2.getString(cursor2.getColumnIndex("bold"));
			wordinfo.word_right = cursor2.getInt(cursor2
					.getColumnIndex("word_right"));
			words.add(wordinfo);
		}
		db.close();
		return words;
	}

	@Override
	public void updateWrongTypeFromWordId(Long wordid, int wrongType) {

		ContentValues values = new ContentValues();
		// 设置更新的内容
		values.put("word_right", wrongType);

		// Sets word_right on the row whose id matches. If no row matches, nothing changes.
		db.update("nmet", values, "id=?", new String[] { wordid + "" });
		db.close();
	}

	/**
	 * Counts the rows under this pid whose word_right equals 2, using only the cursor's row count.
	 */
	@Override
	public int getRightSizeFromPid(long pid) {
		Cursor cursor2 = db.rawQuery(
				"select * from nmet where pid=? and word_right = ?",
				new String[] { pid + "", "2" });
		int size = cursor2.getCount();
		if(cursor2!=null){
			cursor2.close();
		}
		db.close();
		return size;
	}

	/**
	 * Counts every row whose pid equals taskid, so a task id here is the same value as a pid.
	 */
	@Override
	public int getWordsNumFromTaskId(long taskid) {
		Cursor cursor2 = db.rawQuery("select * from nmet where pid=?",
				new String[] { taskid + "" });
		int size = cursor2.getCount();
		if(cursor2!=null){
			cursor2.close();
		}
		db.close();
		return size;
	}
}
