/*
 * Opens the database through SQLdm, reads the word row with id 1 and shows its word_name,
 * word_translation and word_example in three TextViews.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

import com.zenbeto.huimiao.utils.SQLdm;

public class DatabActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datab);
		SQLdm s = new SQLdm();
		SQLiteDatabase db = s.openDatabase(getApplicationContext());
		String name=null;
		String translation=null;
		String example=null;
		TextView textv = (TextView) findViewById(R.id.textv);
		TextView tv_translation = (TextView) findViewById(R.id.tv_translation);
		TextView tv_example = (TextView) findViewById(R.id.tv_example);
		// The id is passed as a bound string argument. If no row matches, the three strings stay
		// null and the TextViews show empty text.
		Cursor cursor = db.rawQuery("select * from word where id=?", new String[] { "1" });
		if (cursor.moveToFirst()) {
			name = cursor.getString(cursor
					.getColumnIndex("word_name"));
			translation = cursor.getString(cursor
					.getColumnIndex("word_translation"));
			example = cursor.getString(cursor
					.getColumnIndex("word_example"));
		}
		textv.setText(name);
		tv_translation.setText(translation);
		tv_example.setText(example);
		cursor.close();
	}

}
