/*
 * Builds four-option multiple-choice lists for the word database: three wrong options drawn from
 * the word table, with the correct answer always added last. Both static methods open the database
 * through SQLdm using the static context, so an instance must be constructed first. They share the
 * static cursor, and each call closes it and the database before returning.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CXRadom_bak {

	/**
	 * Set only by the constructor, yet read by the static methods.
	 */
	private static Context mcontext;
	private static Cursor cursor;
	public CXRadom_bak(Context context){
		this.mcontext=context;
	}
	/*获取容易答错选项*/
	public static List<String> getWrongAn(String translation) {
		// Takes the text before the first dot, e.g. "n" from "n.管；隧道". A translation with no dot
		// makes indexOf return -1, and substring then throws.
		String aa = translation.substring(0, translation.indexOf("."));
		SQLdm s = new SQLdm();
		SQLiteDatabase database = s.openDatabase(mcontext);
		List<String> data = new ArrayList<String>();
		// Selects every other translation starting with that same prefix, excluding the correct
		// one.
		cursor = database.rawQuery("select word_translation from word where word_translation like ? and word_translation!=?;", new String[]{aa + "%", translation});
		while (cursor.moveToNext()) {
			data.add(cursor.getString(cursor
					.getColumnIndex("word_translation")));
		}

		List<String> mean = new ArrayList<String>();
		// At least three candidates are needed to fill three consecutive slots.
		if (data.size()>2) {
			Random r = new Random();
			// nextInt(size - 2) yields 0 to size - 3, so js + 2 is always a valid index. For
			// example, with 5 rows, j is 0, 1 or 2. Math.abs changes nothing, since nextInt is
			// never negative.
			int j = r.nextInt(data.size() - 2);
			int js = Math.abs(j);
			mean.add(data.get(js));
			mean.add(data.get(js + 1));
			mean.add(data.get(js + 2));
			mean.add(translation);
		} else {
			mean.add("n.管；隧道；电视机");
			mean.add("n.带子v.脱衣；剥夺");
			mean.add("v.催促；强烈要求");
			mean.add(translation);
		}
		System.out.println(mean);
		
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
		return mean;
	}

	/*获取容易答错选项*/
	public static List<String> getWrongAn2(String word) {
		// Uses the first character as the prefix; an empty word throws here.
		String aa = word.substring(0, 1);
		SQLdm s = new SQLdm();
		SQLiteDatabase database = s.openDatabase(mcontext);
		List<String> data = new ArrayList<String>();

		cursor = database.rawQuery("select word_name from word where word_name like ? and word_name!=?;", new String[]{aa + "%", word});
		while (cursor.moveToNext()) {
			data.add(cursor.getString(cursor.getColumnIndex("word_name")));
		}

		List<String> mean = new ArrayList<String>();
		if (data.size()>2) {
			Random r = new Random();
			int j = r.nextInt(data.size() - 2);
			int js = Math.abs(j);

			mean.add(data.get(js));
			mean.add(data.get(js + 1));
			mean.add(data.get(js + 2));
			mean.add(word);
		} else {
			mean.add("add");
			mean.add("append");
			mean.add("DJ");
			mean.add(word);
		}
		System.out.println(mean);
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
		return mean;
	}
}
