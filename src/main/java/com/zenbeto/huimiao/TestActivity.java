/*
 * Runs a multiple-choice vocabulary quiz over the words of one task in a local SQLite database,
 * picking the word table (word, cet4 or nmet) from the stored role 1, 2 or 3. onCreate loads the
 * chapter's task ids and the task's words, then studyWord or studyWord2 shows the word at the
 * shared index i with four options. A click on an option goes to judgeAnswer, which records
 * progress and the word's word_right state, then either posts WHAT to the handler or shows the
 * detail panel rl_test. The handler moves i forward or back; after the last word of a task
 * numbered 4 it scores the chapter, shows the end screen and writes the rate to right1, right2 or
 * right3.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.utils.CXRadom;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.worddao.WordDao;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Works as its own click listener for the options and buttons; all shared state lives in fields
 * read by both the click path and the handler.
 */
public class TestActivity extends Activity implements OnClickListener{

	private static final String TAG = "TestActivity";
	private LinearLayout iv_back_task;
	private TextView textview1;
	private TextView textview6;
	private TextView textview2;
	private TextView textview3;
	private TextView textview4;
	private TextView textview5;
	private TextView tv_translation;
	private TextView tv_example;
	private RelativeLayout rl_test;
	private RelativeLayout rl_content;
	private TextView tv_title;
	private ImageView icon_save;
	private ImageView iv_lastone;
	private SQLiteDatabase db;
	/**
	 * Id of the task whose words are quizzed; it also gives the title number and decides when the
	 * chapter-end screen appears.
	 */
	private long taskid;
	private long wordid;
	private boolean isIntentCard;
	private ArrayList<WordInfo> wordlist;
	private Cursor cursor;
	private int wrongtype;
	private String headS;
	/**
	 * Count of words with word_right=2 across every task in tasklist, summed only when the
	 * chapter-end screen is built.
	 */
	private int rightcount;
	private Cursor isinwrong;
	private ProgressBar pb_test;
	private Long chapterid;
	private ImageView iv_sound;
	private RelativeLayout rl_end;
	private ImageView iv_live;
	private ImageView iv_playnext;
	private ImageView iv_starcount;
	private ImageView iv_playagain_die;
	/**
	 * Ids of the rows in table unit whose pid is the current chapterid, that is, every task of
	 * this chapter, used for chapter-wide scoring.
	 */
	private ArrayList<Long> tasklist;
	private Cursor rolecur;
	private String smonth;
	private String sday;
	/**
	 * Role read once in onCreate; 1, 2 and 3 select the word, cet4 and nmet tables and the
	 * role1/right1-style tables in the scoring code.
	 */
	private long role;
	private ImageView iv_playagain;
	private TextView tv_rightlv;
	private LinearLayout ll_study_expand;

	/**
	 * WHAT advances to the next word or finishes the task, and LASTWHAT steps back one word; both
	 * go through handler so that delayed posts can run after a short pause.
	 */
	private static final int WHAT = 0;
	private static final int LASTWHAT = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		
		ll_study_expand=(LinearLayout)findViewById(R.id.ll_study_expand);
		// chapterid is kept as a Long object because its toString() is passed as the SQL argument
		// below.
		chapterid=DataStoreUtil.getLong(this, DataStoreUtil.chapterid);
		role = DataStoreUtil.getLong(this, DataStoreUtil.ChooseRole);
		// Only role 1 clears completeFlag on entry; the handler sets it to true again when the
		// fourth task of the chapter is finished.
		if (role ==1) {
			DataStoreUtil.putboolean(this, DataStoreUtil.completeFlag, false);
		}
		
		//获取控件
		initView();

		//创建或打开数据库接口
		
		db = DBUtils.getInstance(this);
		//获取此章节下的所有任务列表
		tasklist=new ArrayList<Long>();
		Log.e("chapterid------", ""+chapterid);
		// Each unit row whose pid equals the chapter id is one task of that chapter, so this
		// collects the ids of the chapter's tasks in cursor order.
		String sql = "select * from unit where pid=?;";
		Cursor cursor1 = db.rawQuery(sql, new String[] { chapterid.toString() });
		while(cursor1.moveToNext()){
			long taskid = cursor1.getLong(cursor1.getColumnIndex("id"));
			tasklist.add(taskid);
		}
		if(cursor1!=null){
			cursor1.close();
		}
		//获取intent中的数据，将其中的word_id转换为taskid
		Intent intent = getIntent();
		taskid=0;
		
		// A nonzero word_id extra means the quiz was opened for a given word, so its task is
		// looked up through WordDao; otherwise the stored CHOOSETASK value is used.
		long wordid = intent.getLongExtra("word_id", 0L);
		if(wordid!=0){
			taskid=WordDao.getTaskidFromWordId(db, wordid,role);
			// Task number within a group of four: taskid 61 gives (61-57)%4+1 = 1, and taskid 60
			// gives 3%4+1 = 4, the value that later triggers the chapter-end screen.
			tv_title.setText("Task "+((taskid-57)%4+1));
			
		}else{
			taskid=DataStoreUtil.getLong(this, DataStoreUtil.CHOOSETASK);
		}
		tv_title.setText("Task "+((taskid-57)%4+1));
		
		// Progress starts at 1 because the first word is on screen at once; each WHAT step adds
		// one and each LASTWHAT step takes one away.
		pb_test.setProgress(1);
		//获取该任务对应的单词
		wordlist = new ArrayList<WordInfo>();
		
		// The role picks which table holds this task's words; every row whose pid is the task id
		// becomes one WordInfo, in cursor order.
		Cursor cursor = null;
		if(role==1){
			cursor = db.rawQuery("select * from word where pid=?",
					new String[] { taskid + "" });
		}else if(role==2){
			cursor = db.rawQuery("select * from cet4 where pid=?",
					new String[] { taskid + "" });
		}else if(role ==3){
			cursor = db.rawQuery("select * from nmet where pid=?",
					new String[] { taskid + "" });
		}
		
		Log.e("Taskid--------test", taskid+"");
		// Copies the id, spelling, example, translation, example translation, soundmark and pid of
		// each row, so the quiz never queries the word table for text again.
		while (cursor.moveToNext()) {
			WordInfo wordinfo = new WordInfo();
			wordinfo.id = cursor.getLong(cursor.getColumnIndex("id"));
			wordinfo.wname = cursor.getString(cursor
					.getColumnIndex("word_name"));
			wordinfo.wexamp = cursor.getString(cursor
					.getColumnIndex("word_example"));
			wordinfo.wtrans = cursor.getString(cursor
					.getColumnIndex("word_translation"));
			wordinfo.wex_tr = cursor.getString(cursor
					.getColumnIndex("word_example_translation"));
			wordinfo.wsoundm = cursor.getString(cursor
					.getColumnIndex("word_soundmark"));
			wordinfo.pid = cursor.getLong(cursor.getColumnIndex("pid"));
			
			wordlist.add(wordinfo);
		}
		if (cursor != null) {
			cursor.close();
		}
		//学习单词，初始化第一个单词
		
			studyWord(wordlist);
			// The maximum equals the word count, so progress reaches the end exactly when i
			// reaches the last index.
			pb_test.setMax(wordlist.size());
	}

	/**
	 * Word-to-translation mode: shows the word at index i with its soundmark and four translation
	 * options, and sets the save icon from the word's word_right value.
	 */
	private void studyWord(ArrayList<WordInfo> wordlist) {
		restoreColor();
		int wrongtype=0;
		long role = DataStoreUtil.getLong(TestActivity.this,"ChooseRole");
		Cursor isinwrong = null;
		if(role==1){
			// Reads the current row again so that word_right reflects any change made by earlier
			// answers or saves in this session.
			isinwrong = db.rawQuery("select * from word where id='"+wordlist.get(i).id+"';", null);
		}else if(role==2){
			isinwrong = db.rawQuery("select * from cet4 where id='"+wordlist.get(i).id+"';", null);
		}else if(role ==3){
			isinwrong = db.rawQuery("select * from nmet where id='"+wordlist.get(i).id+"';", null);
		}
		
		// If no row is found, wrongtype stays 0 and the unsaved icon is shown.
		if(isinwrong.moveToFirst()){
			wrongtype = isinwrong.getInt(isinwrong.getColumnIndex("word_right"));
			Log.e("TAG---wrongtype", wrongtype+"");
		}
		// word_right 0 gives icon_save and 1 gives icon_save1; any other value, such as 2 after a
		// right answer, leaves whatever icon was already showing.
		if(wrongtype==0){
			icon_save.setImageResource(R.drawable.icon_save);
		}else if(wrongtype==1){
			icon_save.setImageResource(R.drawable.icon_save1);
		}
		if(isinwrong!=null){
			isinwrong.close();
		}
		
		// 设置第一无个textview的学习单词
		textview1.setText(wordlist.get(i).wname);
		// The prompt uses 72 px while the options below use 48 px.
		textview1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 72);
		// 设置第六个textview的音标
		textview6.setText(wordlist.get(i).wsoundm);
		textview6.setVisibility(View.VISIBLE);

		// 设置其他几个textview的错误翻译或单词名
		List<String> answerList = CXRadom.getWrongAn(this, wordlist.get(i).wtrans);

		// position is 0 to 3 and picks which option view gets answerList entry 3; the other three
		// views take entries 0, 1 and 2 in view order. For example, position 2 puts entry 3 in
		// textview4 and entries 0, 1 and 2 in textview2, textview3 and textview5.
		int position = new Random().nextInt(4);

		int ps = Math.abs(position);
		// The answer check compares text, not view ids, so only the text placed in each option
		// view matters to judgeAnswer.
		switch (ps) {
		case 0:
			textview2.setText(answerList.get(3));
			textview3.setText(answerList.get(0));
			textview4.setText(answerList.get(1));
			textview5.setText(answerList.get(2));
			break;
		case 1:
			textview3.setText(answerList.get(3));
			textview2.setText(answerList.get(0));
			textview4.setText(answerList.get(1));
			textview5.setText(answerList.get(2));
			break;
		case 2:
			textview4.setText(answerList.get(3));
			textview2.setText(answerList.get(0));
			textview3.setText(answerList.get(1));
			textview5.setText(answerList.get(2));
			break;
		default:
			textview5.setText(answerList.get(3));
			textview2.setText(answerList.get(0));
			textview3.setText(answerList.get(1));
			textview4.setText(answerList.get(2));
			break;
		}
		// Option sizes are reset on every word because the same four views are reused for each
		// question.
		textview5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		textview3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		textview4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		// 添加监听
		addListener();
	}

	/**
	 * Translation-to-word mode: the same flow as studyWord, but it shows the translation, hides
	 * the soundmark and offers word spellings built by CXRadom.getWrongAn2 from the word name.
	 */
	private void studyWord2(ArrayList<WordInfo> wordlist) {
		restoreColor();
		int wrongtype=0;
		long role = DataStoreUtil.getLong(TestActivity.this,"ChooseRole");
		Cursor isinwrong = null;
		if(role==1){
			isinwrong = db.rawQuery("select * from word where id='"+wordlist.get(i).id+"';", null);
		}else if(role==2){
			isinwrong = db.rawQuery("select * from cet4 where id='"+wordlist.get(i).id+"';", null);
		}else if(role ==3){
			isinwrong = db.rawQuery("select * from nmet where id='"+wordlist.get(i).id+"';", null);
		}
		
		if(isinwrong.moveToFirst()){
			wrongtype = isinwrong.getInt(isinwrong.getColumnIndex("word_right"));
			Log.e("TAG---wrongtype", wrongtype+"");
		}
		if(wrongtype==0){
			icon_save.setImageResource(R.drawable.icon_save);
		}else if(wrongtype==1){
			icon_save.setImageResource(R.drawable.icon_save1);
		}
		if(isinwrong!=null){
			isinwrong.close();
		}
		
		
		// Options here are spellings, so judgeAnswer takes the branch that compares the choice
		// with wname, provided the chosen text has no period.
		textview1.setText(wordlist.get(i).wtrans);
		// 隐藏第六个textview的音标
		textview6.setVisibility(View.INVISIBLE);

		// 设置其他几个textview的错误单词名
		List<String> answerList = CXRadom.getWrongAn2(this, wordlist.get(i).wname);

		int position = new Random().nextInt(4);

		int ps = Math.abs(position);
		switch (ps) {
		case 0:
			textview2.setText(answerList.get(3));
			textview3.setText(answerList.get(0));
			textview4.setText(answerList.get(1));
			textview5.setText(answerList.get(2));
			break;
		case 1:
			textview3.setText(answerList.get(3));
			textview2.setText(answerList.get(0));
			textview4.setText(answerList.get(1));
			textview5.setText(answerList.get(2));
			break;
		case 2:
			textview4.setText(answerList.get(3));
			textview2.setText(answerList.get(0));
			textview3.setText(answerList.get(1));
			textview5.setText(answerList.get(2));
			break;
		default:
			textview5.setText(answerList.get(3));
			textview2.setText(answerList.get(0));
			textview3.setText(answerList.get(1));
			textview4.setText(answerList.get(2));
			break;
		}
		textview5.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		textview3.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		textview4.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48);
		// 添加监听
		addListener();
	}

	/**
	 * Must run before anything touches the views; onCreate calls it before the title and progress
	 * bar are set.
	 */
	private void initView() {
		textview1 = (TextView) findViewById(R.id.textView1);
		textview2 = (TextView) findViewById(R.id.textView2);
		textview3 = (TextView) findViewById(R.id.textView3);
		textview4 = (TextView) findViewById(R.id.textView4);
		textview5 = (TextView) findViewById(R.id.textView5);
		textview6 = (TextView) findViewById(R.id.textView6);
		tv_translation = (TextView) findViewById(R.id.tv_translation);
		tv_example = (TextView) findViewById(R.id.tv_example);
		icon_save = (ImageView) findViewById(R.id.iv_save);
		iv_lastone = (ImageView) findViewById(R.id.iv_lastone);
		iv_back_task = (LinearLayout) findViewById(R.id.iv_back_tomain);
		rl_test = (RelativeLayout) findViewById(R.id.rl_test);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		tv_title = (TextView) findViewById(R.id.tv_title);
		pb_test = (ProgressBar) findViewById(R.id.pb_test);
		iv_sound=(ImageView) findViewById(R.id.iv_sound);
		rl_end = (RelativeLayout) findViewById(R.id.rl_end);
		iv_live = (ImageView) findViewById(R.id.iv_live);
		iv_playnext = (ImageView) findViewById(R.id.iv_playnext);
		iv_starcount = (ImageView) findViewById(R.id.iv_starcount);
		iv_playagain_die = (ImageView) findViewById(R.id.iv_playagain_die);
		iv_playagain = (ImageView) findViewById(R.id.iv_playagain);
		tv_rightlv = (TextView) findViewById(R.id.tv_rightlv);
	}

	/**
	 * 添加监听
	 */
	private void addListener() {
		// setOnClickListener on a View also makes it clickable again, so calling this for each new
		// word undoes the setNoClick from the previous answer.
		textview2.setOnClickListener(this);
		textview3.setOnClickListener(this);
		textview4.setOnClickListener(this);
		textview5.setOnClickListener(this);
		iv_back_task.setOnClickListener(this);
		icon_save.setOnClickListener(this);
		iv_lastone.setOnClickListener(this);
		rl_test.setOnClickListener(this);
		iv_sound.setOnClickListener(this);
	}

	/**
	 * Index of the word on screen in wordlist; studyWord, studyWord2, judgeAnswer, saveWord, the
	 * sound case and the handler all read it, and only the handler changes it.
	 */
	private int i = 0;
	
	@Override
	public void onClick(View v) {
		// Clearing every option colour first means a wrong-answer highlight goes away on the next
		// click anywhere in the listened views.
		restoreColor();
		switch (v.getId()) {
		case R.id.textView3:
			judgeAnswer(textview3);
			break;

		case R.id.textView2:
			judgeAnswer(textview2);
			break;

		case R.id.textView4:
			judgeAnswer(textview4);
			break;

		case R.id.iv_sound:
			// Takes the first character of the word name; an empty name would throw here.
			wordlist.get(i).wname.substring(0, 1);
			// 转换成CharArray
			char[] tem = wordlist.get(i).wname.substring(0, 1).toCharArray();
			// 获取首字母的ASCII值
			int head = tem[0];
			// Codes 97 to 122 are ASCII a to z, so a lowercase first letter is stored upper-cased
			// in headS and any other first character is stored as it is.
			if ((head >= 97) && (head <= 122)) {
				// 小写字母
				headS = wordlist.get(i).wname.substring(0, 1).toUpperCase();
			} else {
				headS = wordlist.get(i).wname.substring(0, 1);
			}
			// Spaces inside the trimmed name become hyphens in the file name, so "ice cream" looks
			// for ice-cream.mp3.
			String wordname = wordlist.get(i).wname.trim();
			if (wordname.contains(" ")) {
				wordname=wordname.replace(" ", "-");
			}
			// The audio file is expected under the external storage directory in qimiao2/uk, named
			// after the word.
			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/qimiao2/uk/"
					+  wordname
					+ ".mp3";
			Log.e("TAG----", path);
			// A missing file or any player failure lands in the catch, which only shows a toast; a
			// new MediaPlayer is created for each tap.
			try {
				MediaPlayer music = new MediaPlayer();
				music.setDataSource(path);
				music.prepare();
				music.start();
			} catch (Exception e1) {
				Toast.makeText(this, "单词发音正在逐步完善中", Toast.LENGTH_SHORT).show();
				e1.printStackTrace();
			}
			break;

		case R.id.textView5:
			judgeAnswer(textview5);
			break;

		case R.id.iv_save:
			// 收藏或取消收藏该单词
			saveWord();
			break;

		case R.id.iv_lastone:
			handler.sendEmptyMessage(LASTWHAT);
			break;

		// Tapping the detail panel after a wrong answer hides it and advances after 200 ms, the
		// same WHAT path a right answer takes after 500 ms.
		case R.id.rl_test:
			rl_test.setVisibility(View.GONE);
			handler.sendEmptyMessageDelayed(WHAT, 200);
			
			
			break;
		// These three end-screen buttons only reach this switch after setOnListener has registered
		// them.
		case R.id.iv_playnext:
			startActivity(new Intent(TestActivity.this, MainActivity.class));
			finish();
			break;
		case R.id.iv_playagain_die:
			startActivity(new Intent(TestActivity.this, TaskActivity.class));
			finish();

			break;
		case R.id.iv_playagain:
			startActivity(new Intent(TestActivity.this, TaskActivity.class));
			finish();
			break;
		case R.id.iv_back_tomain:
			startActivity(new Intent(TestActivity.this, TaskActivity.class));
			finish();
			break;

		}
	}

	/**
	 * Toggles whether the current word is saved: word_right 0 adds a wrong_word row and sets 1,
	 * word_right 1 deletes the row and sets 0, and any other value changes nothing.
	 */
	private void saveWord() {
		long wordid = wordlist.get(i).id;
		long user_id = DataStoreUtil.getLong(this, "userid");
		// java.sql.Date prints as yyyy-mm-dd, so insert_time is stored as a day string with no
		// time part.
		Date date = new Date(System.currentTimeMillis());
		Log.e("time", date + "-----");

		int wrongtype=0;
		//查询此单词的状态，判断要执行添加操作还是删除操作
		long role = DataStoreUtil.getLong(TestActivity.this,"ChooseRole");
		Cursor isinwrong = null;
		if(role==1){
			isinwrong = db.rawQuery("select * from word where id='"+wordid+"';", null);
		}else if(role==2){
			isinwrong = db.rawQuery("select * from cet4 where id='"+wordid+"';", null);
		}else if(role ==3){
			isinwrong = db.rawQuery("select * from nmet where id='"+wordid+"';", null);
		}
		
		if(isinwrong.moveToFirst()){
			wrongtype = isinwrong.getInt(isinwrong.getColumnIndex("word_right"));
			Log.e("TAG---wrongtype", wrongtype+"");
		}
		
		// The role is stored in surplus_one, so the delete in the other branch removes rows for
		// this word and role across all user ids.
		if(wrongtype==0){
			//1.如果不在word表或wrong_word表中，则：添加进wrong_word表中，状态改为1
			db.execSQL("insert into wrong_word (user_id,word_id,surplus_one,insert_time) values ('"
					+ user_id + "','" + wordid + "','"+role+"','"+date+"');");
			if(role==1){
				db.execSQL("update word set word_right=1 where id='"+wordid+"';");
			}else if(role==2){
				db.execSQL("update cet4 set word_right=1 where id='"+wordid+"';");
			}else if(role ==3){
				db.execSQL("update nmet set word_right=1 where id='"+wordid+"';");
			}
			icon_save.setImageResource(R.drawable.icon_save1);
		}else if(wrongtype==1){
			//如果在wrong_word表中，则：删除wrong_word表中对应角色的对应数据，更改状态为0
			db.execSQL("delete from wrong_word where word_id = '"
					+ wordid + "' and surplus_one= '"+role+"';");
			if(role==1){
				db.execSQL("update word set word_right=0 where id='"+wordid+"';");
			}else if(role==2){
				db.execSQL("update cet4 set word_right=0 where id='"+wordid+"';");
			}else {
				db.execSQL("update nmet set word_right=0 where id='"+wordid+"';");
			}
			icon_save.setImageResource(R.drawable.icon_save);
		}
		// The cursor is closed only after the branches so that reading word_right came first.
		if(isinwrong!=null){
			isinwrong.close();
		}
	}

	/**
	 * 恢复选项的背景颜色
	 */
	private void restoreColor() {
		// Resets all four options to the default text_color drawable.
		textview2.setBackgroundResource(R.drawable.text_color);
		textview3.setBackgroundResource(R.drawable.text_color);
		textview4.setBackgroundResource(R.drawable.text_color);
		textview5.setBackgroundResource(R.drawable.text_color);
	}

	/**
	 * 判断答案 textview:用户所选的textview
	 */
	private void judgeAnswer(TextView textview) {
		// Before checking the answer, keeps the furthest word id reached by this user in role1,
		// role2 or role3, chosen by the stored role.
		long user_id = DataStoreUtil.getLong(this, DataStoreUtil.userid);
		long role_id = DataStoreUtil.getLong(this, DataStoreUtil.ChooseRole);
		long wordid = wordlist.get(i).id;
		//判断此会员目前最远做到哪一个单词，如果前者小于当前id，就更新
		if(role_id==1){
			Cursor role1Cursor = db.rawQuery("select * from role1 where user_id="+user_id+";", null);
			long lastid=0;
			if(role1Cursor.moveToFirst()){
				lastid = role1Cursor.getLong(role1Cursor.getColumnIndex("word_id"));
			}
			// The stored word_id only grows: with lastid 120, answering word 118 leaves it and
			// answering word 125 writes 125. With no row for the user, lastid is 0 and the update
			// matches nothing, since no row is inserted here.
			if(lastid<wordlist.get(i).id){
				//更新
				ContentValues v = new ContentValues();
				v.put("word_id", wordlist.get(i).id);
				db.update("role1", v, "user_id="+user_id+"", null);
			}
			if(role1Cursor!=null){
				role1Cursor.close();
			}
		}else if(role_id==2){
			Cursor role2Cursor = db.rawQuery("select * from role2 where user_id="+user_id+";", null);
			long lastid=0;
			if(role2Cursor.moveToFirst()){
				lastid = role2Cursor.getLong(role2Cursor.getColumnIndex("word_id"));
			}
			if(lastid<wordlist.get(i).id){
				//更新
				ContentValues v = new ContentValues();
				v.put("word_id", wordlist.get(i).id);
				db.update("role2", v, "user_id="+user_id+"", null);
			}
			if(role2Cursor!=null){
				role2Cursor.close();
			}
		}else {
			Cursor role3Cursor = db.rawQuery("select * from role3 where user_id="+user_id+";", null);
			long lastid=0;
			if(role3Cursor.moveToFirst()){
				lastid = role3Cursor.getLong(role3Cursor.getColumnIndex("word_id"));
			}
			if(lastid<wordlist.get(i).id){
				//更新
				ContentValues v = new ContentValues();
				v.put("word_id", wordlist.get(i).id);
				db.update("role3", v, "user_id="+user_id+"", null);
			}
			if(role3Cursor!=null){
				role3Cursor.close();
			}
		}
		
		
		
		// Resets the chosen view before it is coloured by the result below.
		textview.setBackgroundResource(R.drawable.text_color);

		// 获取用户所选答案
		String userAnswer = textview.getText().toString();

		// Text containing a period is checked against the translation, as shown by studyWord; text
		// without one is checked against the spelling, as shown by studyWord2.
		if (userAnswer.contains(".")) {
			// A right answer sets word_right to 2 in the role's table, the value counted later by
			// the chapter score query.
			if (userAnswer.equals(wordlist.get(i).wtrans)) {
				// 更新复习周期为2
				
					if(role ==1){
						ContentValues values = new ContentValues();
						values.put("word_right", 2);
						db.update("word", values, "id=?", new String[]{wordlist.get(i).id+""});
					}else if(role ==2){
						ContentValues values = new ContentValues();
						values.put("word_right", 2);
						db.update("cet4", values, "id=?", new String[]{wordlist.get(i).id+""});
					}else {
						ContentValues values = new ContentValues();
						values.put("word_right", 2);
						db.update("nmet", values, "id=?", new String[]{wordlist.get(i).id+""});
					}
				
				
				// Right answers turn the option light blue, block further option clicks and
				// advance after 500 ms with no detail panel.
				textview.setBackgroundColor(Color.rgb(162, 215, 221));
				setNoClick();
				handler.sendEmptyMessageDelayed(WHAT, 500);
			} else {
				textview.setBackgroundColor(Color.parseColor("#FF6B4D"));
				Date date = new Date(System.currentTimeMillis());
				Log.e("time", date + "-----");

				//查询此单词的状态，判断要执行添加操作还是删除操作
				long role = DataStoreUtil.getLong(TestActivity.this,"ChooseRole");
				// A wrong answer re-reads word_right into the wrongtype field before deciding
				// between inserting a wrong_word row and refreshing its time.
				if(role==1){
					isinwrong = db.rawQuery("select * from word where id='"+wordid+"';", null);
				}else if(role==2){
					isinwrong = db.rawQuery("select * from cet4 where id='"+wordid+"';", null);
				}else if(role ==3){
					isinwrong = db.rawQuery("select * from nmet where id='"+wordid+"';", null);
				}
				
				// If the row is missing, wrongtype keeps whatever value the field already held.
				if(isinwrong.moveToFirst()){
					wrongtype = isinwrong.getInt(isinwrong.getColumnIndex("word_right"));
					Log.e("TAG---wrongtype", wrongtype+"");
				}
				// word_right 0 adds a wrong_word row and sets the state to 1; any nonzero value, 2
				// included, only updates insert_time for rows with this word and role.
				if(wrongtype==0){
					//1.如果不在wrong_word表或word表中，则：添加进wrong_word表中，状态改为1
					Log.e("TAG----", wrongtype+"00");
					db.execSQL("insert into wrong_word (user_id,word_id,surplus_one,insert_time) values ('"
							+ user_id + "','" + wordid + "','"+role+"','"+date+"');");
					if(role==1){
						db.execSQL("update word set word_right=1 where id='"+wordid+"';");
					}else if(role==2){
						db.execSQL("update cet4 set word_right=1 where id='"+wordid+"';");
					}else if(role ==3){
						db.execSQL("update nmet set word_right=1 where id='"+wordid+"';");
					}
					
				}else {
					//如果在wrong_word已表中，则：修改wrong_word中对应用户的对应角色的单词的复习状态和收藏时间
					Log.e("TAG----", wrongtype+"1111");
					db.execSQL("update wrong_word set insert_time='"+date+"' where word_id='"+wordid+"' and surplus_one = '"+role+"';");
				}
				
				// 显示详细信息
				tv_translation.setText(wordlist.get(i).wtrans);// 翻译
				// The detail panel shows the translation and the example with its translation; it
				// stays up until rl_test is tapped, which then advances.
				tv_example.setText(wordlist.get(i).wexamp + "\n"
						+ wordlist.get(i).wex_tr);// 例句
				// Options stay blocked while the panel is visible, until addListener runs for the
				// next word.
				setNoClick();
				rl_test.setVisibility(View.VISIBLE);

			}
		} else {
			// Spelling mode: a right choice sets word_right to 2 in the table picked by the role
			// field, like the translation branch.
			if (userAnswer.equals(wordlist.get(i).wname)) {
				// 添加到已掌握表中
			
				if(role ==1){
					ContentValues values = new ContentValues();
					values.put("word_right", 2);
					db.update("word", values, "id=?", new String[]{wordlist.get(i).id+""});
				}else if(role ==2){
					ContentValues values = new ContentValues();
					values.put("word_right", 2);
					db.update("cet4", values, "id=?", new String[]{wordlist.get(i).id+""});
				}else {
					ContentValues values = new ContentValues();
					values.put("word_right", 2);
					db.update("nmet", values, "id=?", new String[]{wordlist.get(i).id+""});
				}
				
				textview.setBackgroundColor(Color.rgb(162, 215, 221));
				setNoClick();
				handler.sendEmptyMessageDelayed(WHAT, 500);
			} else {
				// The wrong-spelling path does the same record keeping as the wrong-translation
				// path, with the role re-read through the DataStoreUtil.ChooseRole key.
				textview.setBackgroundColor(Color.parseColor("#FF6B4D"));
				Date date = new Date(System.currentTimeMillis());

				//查询此单词的状态，判断要执行添加操作还是删除操作
				long role = DataStoreUtil.getLong(TestActivity.this,DataStoreUtil.ChooseRole);
				if(role==1){
					isinwrong = db.rawQuery("select * from word where id='"+wordid+"';", null);
				}else if(role==2){
					isinwrong = db.rawQuery("select * from cet4 where id='"+wordid+"';", null);
				}else if(role ==3){
					isinwrong = db.rawQuery("select * from nmet where id='"+wordid+"';", null);
				}
				
				if(isinwrong.moveToFirst()){
					wrongtype = isinwrong.getInt(isinwrong.getColumnIndex("word_right"));
					Log.e("TAG---wrongtype", wrongtype+"");
				}
				if(wrongtype==0){
					//1.如果不在wrong_word表或word表中，则：添加进wrong_word表中，状态改为1
					Log.e("TAG----", wrongtype+"00");
					// Unlike the other inserts, the ids and role are written here as bare numbers
					// rather than quoted strings.
					db.execSQL("insert into wrong_word (user_id,word_id,surplus_one,insert_time) values ("
							+ user_id + "," + wordid + "," +role+",'"+date+"');");
					if(role==1){
						db.execSQL("update word set word_right=1 where id='"+wordid+"';");
					}else if(role==2){
						db.execSQL("update cet4 set word_right=1 where id='"+wordid+"';");
					}else if(role ==3){
						db.execSQL("update nmet set word_right=1 where id='"+wordid+"';");
					}
				}else {
					//如果在wrong_word已表中，则：修改wrong_word中对应用户的对应角色的单词的复习状态和收藏时间
					Log.e("TAG----", wrongtype+"1111");
					db.execSQL("update wrong_word set insert_time='"+date+"' where word_id='"+wordid+"' and surplus_one ='"+role+"';");
				}
				
				// 显示详细信息
				tv_translation.setText(wordlist.get(i).wname);// 单词
				// bstart and bend locate the translation inside the example and are only logged;
				// an absent match gives bstart -1, and a null example would throw here.
				String str=wordlist.get(i).wexamp;
				int bstart=str.indexOf(wordlist.get(i).wtrans);
				int bend=bstart+wordlist.get(i).wtrans.length();
				Log.i(TAG, bstart+"...."+bend);
				// The builder holds the example and its translation as plain text with no spans
				// added.
				SpannableStringBuilder style =new SpannableStringBuilder(wordlist.get(i).wexamp + "\n"
						+ wordlist.get(i).wex_tr);
				
				tv_example.setText(style);// 例句
				setNoClick();
				rl_test.setVisibility(View.VISIBLE);
			}
		}
		// Closes the cursor held in the isinwrong field, which only the wrong-answer paths assign
		// in this method.
		if(isinwrong!=null){
			isinwrong.close();
		}
	}

	/**
	 * Blocks only the four option views; the save, back, sound and previous controls stay active.
	 */
	private void setNoClick() {
		textview2.setClickable(false);
		textview3.setClickable(false);
		textview4.setClickable(false);
		textview5.setClickable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 将界面跳转到下一页
	 */
	
	private Handler handler = new Handler() {
		// Runs on the thread that created the activity, so the view changes and database calls
		// below happen on the UI thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case WHAT:
				// Advances while i is below the last index; for a 10-word list this covers i from
				// 0 to 8, and at i = 9 the task is finished.
				if (i < wordlist.size() - 1) {
					i++;
					// a is 0 to 22, and the spelling-to-word mode (studyWord) is used when i < a,
					// so early words mostly use it; from i = 22 on, i < a is never true and
					// studyWord2 is always used.
					int a = new Random().nextInt(23);

					if (i < a) {
						studyWord(wordlist);
					} else {
						studyWord2(wordlist);
					}
					// Keeps the bar in step with i, moving up one for each WHAT step and down one
					// for each LASTWHAT step.
					pb_test.incrementProgressBy(1);
				} else {
					// Only the fourth task of a group ends the chapter; tasks 1 to 3 go to the
					// else branch and return to TaskActivity.
					if ((taskid - 57) % 4 + 1 == 4) {
						rl_end.setVisibility(View.VISIBLE);
						// Back is disabled so that the end screen is left through its own buttons.
						iv_back_task.setClickable(false);
						
						rightcount=0;
						
						Cursor cursor;
						// Counts right answers (word_right=2) in every task of the chapter, not
						// just the one quizzed here.
						for (int j = 0; j < tasklist.size(); j++) {
							if(role==1){
								cursor = db.rawQuery(
										"select id from word where pid ='"
												+ tasklist.get(j) + "' and word_right=2;",
										null);
							}else if(role==2){
								cursor = db.rawQuery(
										"select id from cet4 where pid ='"
												+ tasklist.get(j) + "' and word_right=2;",
										null);
							}else {
								cursor = db.rawQuery(
										"select id from nmet where pid ='"
												+ tasklist.get(j) + "' and word_right=2;",
										null);
							}
							
							// getCount on a query for ids alone gives the number of rows without
							// reading them.
							rightcount += cursor.getCount();
							if (cursor != null) {
								cursor.close();
							}
						}
						//记录当前关卡的完成状态
						Log.e("TAG", "tttte");
						// Marks the chapter as complete whatever the score; onCreate clears the
						// flag again for role 1.
						DataStoreUtil.putboolean(TestActivity.this, DataStoreUtil.completeFlag, true);
						// testNum is the stored selectChapter value minus 7; for example, a
						// selectChapter of 21 gives 14, which falls into the stricter branch
						// below.
						long testNum = DataStoreUtil.getLong(TestActivity.this, DataStoreUtil.selectChapter)-7;
						// The rate divides by 82.0: with 41 right, accuracy is 0.5 and the text
						// shows 50%; the int cast truncates, so 40 right shows 48%.
						double accuracy = rightcount / 82.0;
						Log.e("------", accuracy+"");
						tv_rightlv.setText((int)(100*accuracy)+"%");
						// testNum 7, 14, 21, 28, 35 and 42 need 0.5 and, when passed, show an
						// all-clear image that allClear turns into a win on tap; other chapters
						// use the star levels.
						if (testNum==7||testNum==14||testNum==21||testNum==28||testNum==35||testNum==42) {
							if (accuracy >= 0.5) {
								
								//把下一章节的id保存起来
								DataStoreUtil.putint(TestActivity.this, DataStoreUtil.chapterid,chapterid+1);
								iv_playagain.setVisibility(View.GONE);
								iv_playnext.setVisibility(View.GONE);
								tv_rightlv.setVisibility(View.GONE);
								iv_starcount.setVisibility(View.GONE);
								// Each of the six chapter numbers maps to its own allclear
								// drawable; the default case cannot be reached because the
								// enclosing if already limits testNum to these six.
								switch ((int)testNum) {
								case 7:
									iv_live.setBackgroundResource(R.drawable.allclear_1);
									allClear();
									break;
								case 14:
									iv_live.setBackgroundResource(R.drawable.allclear_2);
									allClear();
									break;
								case 21:
									iv_live.setBackgroundResource(R.drawable.allclear_3);
									allClear();
									break;
								case 28:
									iv_live.setBackgroundResource(R.drawable.allclear_4);
									allClear();
									break;
								case 35:
									iv_live.setBackgroundResource(R.drawable.allclear_5);
									allClear();
									break;
								case 42:
									iv_live.setBackgroundResource(R.drawable.allclear_6);
									allClear();
									break;

								default:
									break;
								}
							} else {
								iv_starcount.setVisibility(View.GONE);
								iv_live.setBackgroundResource(R.drawable.die);
								iv_playagain_die.setVisibility(View.VISIBLE);
								iv_playagain.setVisibility(View.GONE);
								iv_playnext.setVisibility(View.GONE);
							}
						} else {
							// Stars: 0.4 or more gives three, 0.3 or more gives two and 0.2 or
							// more gives one; below 0.2 shows the die screen. Only two or three
							// stars store chapterid+1 as the next chapter.
							if (accuracy >= 0.4) {
								//把下一章节的id保存起来
								DataStoreUtil.putint(TestActivity.this, DataStoreUtil.chapterid,chapterid+1);
								iv_starcount.setVisibility(View.VISIBLE);
								iv_starcount.setBackgroundResource(R.drawable.star_three);

							} else if (accuracy >= 0.3) {
								DataStoreUtil.putint(TestActivity.this, DataStoreUtil.chapterid,chapterid+1);
								iv_starcount.setVisibility(View.VISIBLE);
								iv_starcount.setBackgroundResource(R.drawable.star_two);

							} else if (accuracy >= 0.2) {
								iv_starcount.setVisibility(View.VISIBLE);
								iv_starcount.setBackgroundResource(R.drawable.star_one);

							} else {

								iv_starcount.setVisibility(View.GONE);
								iv_live.setBackgroundResource(R.drawable.die);
								iv_playagain_die.setVisibility(View.VISIBLE);
								iv_playagain.setVisibility(View.GONE);
								iv_playnext.setVisibility(View.GONE);
	
							}

						}
						
						//把当前章节信息存储到排行榜的数据库中
						long user_id = DataStoreUtil.getLong(TestActivity.this, DataStoreUtil.userid);
						long role_id = DataStoreUtil.getLong(TestActivity.this, DataStoreUtil.ChooseRole);
						// This local chapterid holds the selectChapter value and hides the field
						// of the same name, so the rate is stored under the chosen chapter, not
						// the unit pid used for tasklist.
						long chapterid = DataStoreUtil.getLong(TestActivity.this, DataStoreUtil.selectChapter);
						//判断数据库中有没有此会员此章节的记录，如果没有，则添加;如果有，则修改对应的章节、正确率
						if(role_id==1){
							// One row per user and chapter: the update below rewrites this chapter's
							// rate only.
							rolecur = db.rawQuery("select * from right1 where user_id ="+user_id+" and task_id = "+chapterid+"", null);
							// With no row for this user and chapter, a new row is inserted with
							// the rate as a percentage, such as 50.0 for accuracy 0.5.
							if(rolecur.getCount()==0){
								//如果没有数据，就添加
								db.execSQL("insert into right1 (user_id,task_id,right_lv) values ('"+user_id+"','"+chapterid+"','"+100*accuracy+"');");
							}else {
								//如果有数据，就更新
								ContentValues v = new ContentValues();
								v.put("task_id", chapterid);
								v.put("right_lv", 100*accuracy);
								// The update sets the rate on the row matching this user and
								// chapter id, replacing the earlier rate even when the new one is
								// lower.
								db.update("right1", v, "user_id="+user_id+" and task_id="+chapterid, null);
								
							}
						}else if(role_id==2){
							rolecur = db.rawQuery("select * from right2 where user_id ="+user_id+" and task_id = "+chapterid+"", null);
							if(rolecur.getCount()==0){
								//如果没有数据，就添加
								db.execSQL("insert into right2 (user_id,task_id,right_lv) values ("+user_id+","+chapterid+","+100*accuracy+");");
							}else {
								//如果有数据，就更新
								ContentValues v = new ContentValues();
								v.put("task_id", chapterid);
								v.put("right_lv", 100*accuracy);
								db.update("right2", v, "user_id="+user_id+" and task_id="+chapterid, null);
								
							}
						}else {
							rolecur = db.rawQuery("select * from right3 where user_id ="+user_id+" and task_id = "+chapterid+"", null);
							if(rolecur.getCount()==0){
								//如果没有数据，就添加
								db.execSQL("insert into right3 (user_id,task_id,right_lv) values ("+user_id+","+chapterid+","+100*accuracy+");");
							}else {
								//如果有数据，就更新
								ContentValues v = new ContentValues();
								v.put("task_id", chapterid);
								v.put("right_lv", 100*accuracy);
								db.update("right3", v, "user_id="+user_id+" and task_id="+chapterid, null);
							}
						}
						
						if(rolecur!=null){
							rolecur.close();
						}
						
						
						// Registers the end-screen buttons only now, after their visibility has
						// been set for this result.
						setOnListener();

					} else {
						Intent intent = new Intent(TestActivity.this,
								TaskActivity.class);
						// Each finished task below the fourth adds one to the stored selectNum
						// before returning to the task list.
						int selectNum = DataStoreUtil.getInt(TestActivity.this, "selectNum");
						selectNum++;
						DataStoreUtil.putintt(TestActivity.this,"selectNum", selectNum);
						startActivity(intent);
						finish();
					}
				}
				break;
			case LASTWHAT:
				// 返回上一个单词
				if (i > 0) {
					// Stepping back redraws the earlier word with a fresh random mode, so it may
					// come back in a different mode than before.
					i--;
					// The same 0 to 22 draw as the forward path, so the mode rule for i stays the
					// same.
					int a = new Random().nextInt(23);
					if (i < a) {
						studyWord(wordlist);
					} else {
						studyWord2(wordlist);
					}
					pb_test.incrementProgressBy(-1);
				} else {
					Toast.makeText(TestActivity.this, "已经第一个了....",Toast.LENGTH_SHORT).show();
				}
				break;
			}
		};
	};

	/**
	 * Used only for the all-clear cases: the first tap on iv_live swaps in the win image and
	 * reveals three stars, the next-level button and the rate.
	 */
	void allClear() {

		iv_live.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Making iv_live not clickable stops the reveal from running again on later taps.
				iv_live.setClickable(false);
				iv_starcount.setVisibility(View.VISIBLE);
				iv_starcount.setBackgroundResource(R.drawable.star_three);
				iv_playnext.setVisibility(View.VISIBLE);
				iv_live.setBackgroundResource(R.drawable.win);

				tv_rightlv.setVisibility(View.VISIBLE);

			}
		});
	}

	/**
	 * Routes the end-screen buttons to onClick, where each starts MainActivity or TaskActivity and
	 * finishes this activity.
	 */
	private void setOnListener() {
		iv_playagain.setOnClickListener(this);
		iv_playnext.setOnClickListener(this);
		iv_playagain_die.setOnClickListener(this);
	}

}
