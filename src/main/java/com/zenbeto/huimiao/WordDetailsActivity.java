/*
 * Shows the full record of one word, whose name is read from the "xiangqing" preference, and plays
 * its pronunciation clip on tap. onCreate copies the matching row from the role's table into a
 * WordInfo and closes the cursor and the database right away. The sound handler therefore works
 * only from wordinfo and never queries again.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.SQLdm;

public class WordDetailsActivity extends Activity implements View.OnClickListener {

	private LinearLayout iv_back_tomain;
	private TextView tv_wdetail_word, tv_wdetail_soundmark,
			tv_wdetail_translation, tv_translation,tv_wdetail_exaptrans;
	private ImageView iv_wdetail_sound;
	private Cursor wordInfoCur;
	private WordInfo wordinfo;
	private String headS;
	private SQLiteDatabase db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_word_details);

		initview();
		SQLdm s = new SQLdm();
		db = s.openDatabase(getApplicationContext());
		String word = DataStoreUtil.getString(this,"xiangqing");

		long role=DataStoreUtil.getLong(WordDetailsActivity.this, "ChooseRole");
		// The table is chosen by role as elsewhere; any other role reads nmet, as role 3.
		if(role==1){
			wordInfoCur = db.rawQuery("select * from word where word_name=?;",
					new String[] { String.valueOf(word) });
		}else if(role==2){
			wordInfoCur=db.rawQuery("select * from cet4 where word_name=?;",
					new String[] { String.valueOf(word) });
		}else{
			wordInfoCur=db.rawQuery("select * from nmet where word_name=?;",
					new String[] { String.valueOf(word) });
		}

		wordinfo = new WordInfo();
		// Only the first matching row is used; with no match, no field of wordinfo is assigned
		// here.
		if (wordInfoCur.moveToFirst()) {
			wordinfo.wname = wordInfoCur.getString(wordInfoCur.getColumnIndex("word_name"));
			wordinfo.wsoundm = wordInfoCur.getString(wordInfoCur.getColumnIndex("word_soundmark"));
			wordinfo.wtrans = wordInfoCur.getString(wordInfoCur.getColumnIndex("word_translation"));
			wordinfo.wex_tr = wordInfoCur.getString(wordInfoCur.getColumnIndex("word_example_translation"));
			wordinfo.wexamp = wordInfoCur.getString(wordInfoCur.getColumnIndex("word_example"));
		}

		if (wordInfoCur != null) {
			wordInfoCur.close();
		}
		// The database is closed before the views are filled because every value they need has
		// already been copied into wordinfo.
		if (db != null) {
			db.close();
		}
		tv_wdetail_word.setText(wordinfo.wname);

		tv_wdetail_soundmark.setText(wordinfo.wsoundm);
		tv_wdetail_translation.setText(wordinfo.wtrans);
		
		// The view named for the example translation gets the example sentence, and tv_translation
		// gets the example's translation.
		tv_wdetail_exaptrans.setText(wordinfo.wexamp);
		tv_translation.setText(wordinfo.wex_tr);
		iv_wdetail_sound.setOnClickListener(this);
		iv_back_tomain.setOnClickListener(this);
	}

	private void initview() {
		tv_wdetail_word = (TextView) findViewById(R.id.tv_wdetail_word);
		tv_wdetail_soundmark = (TextView) findViewById(R.id.tv_wdetail_soundmark);
		tv_wdetail_translation = (TextView) findViewById(R.id.tv_wdetail_translation);
		tv_wdetail_exaptrans=(TextView) findViewById(R.id.tv_wdetail_exaptrans);
		iv_wdetail_sound = (ImageView) findViewById(R.id.iv_wdetail_sound);

		iv_back_tomain = (LinearLayout) findViewById(R.id.iv_back_tomain);
		
		tv_translation = (TextView) findViewById(R.id.tv_translation); 
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_wdetail_sound:
			MediaPlayer music;
			// A word with no row has no name and no clip.
			if (wordinfo.wname == null) {
				break;
			}
			wordinfo.wname.substring(0, 1);
			// headS is the word's first character, upper-cased only when it is an ASCII letter
			// from a to z (codes 97 to 122).
			char[] tem = wordinfo.wname.substring(0, 1).toCharArray();
			int head = tem[0];
			if (head >= 97 && head <= 122) {
				headS = wordinfo.wname.substring(0, 1).toUpperCase();
			} else {
				headS = wordinfo.wname.substring(0, 1);
			}

			
			// The clip file name is the trimmed word with each space turned into a hyphen: "ice
			// cream" plays /qimiao2/uk/ice-cream.mp3 under external storage.
			String wordname = wordinfo.wname;
			wordname = wordname.trim();
			if (wordname.contains(" ")) {
				wordname = wordname.replace(" ", "-");
			}
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/qimiao2/uk/" + wordname + ".mp3";

			Log.e("发音", path);

			// prepare() loads the file synchronously before start(). Any failure, such as a
			// missing file, shows a toast and closes this screen.
			try {
				music = new MediaPlayer();
				music.setDataSource(path);
				music.prepare();
				music.start();
			} catch (Exception e) {
				Toast.makeText(WordDetailsActivity.this,
						"单词发音正在逐步完善中", Toast.LENGTH_SHORT).show();

				finish();
				e.printStackTrace();
			}

			break;
		case R.id.iv_back_tomain:
			finish();
			break;
		}

		}

}
