/*
 * Shows the words of one task as swipeable flashcards, reading them from one of three word tables
 * picked by the stored book id (1 word, 2 cet4, 3 nmet). onCreate opens the database, loads the
 * rows whose pid matches the chosen task into wordlist, and hands them to StudyAdapter, which
 * builds a page per word with highlighted examples, a sound button, a save icon and a flip
 * animation between two faces. A page-change listener refreshes the selected page's save icon from
 * the word_right column and speaks the word. MyAdapterClickListener toggles that column together
 * with a wrong_word row, then calls notifyDataSetChanged so every live page is rebuilt. The shared
 * db, role, wordlist, word_save and markPosition fields tie these parts together, and db must be
 * opened before any of them runs.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbeto.huimiao.DaoMaster;
import com.zenbeto.huimiao.DaoSession;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.pop.GuidePopup;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.Rotate3dAnimation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudyActivity extends BaseActivity {
	protected static final String TAG = "StudyActivity";

	private long user_id;

	private MyDatabase helper;

	private SQLiteDatabase db;

	private Cursor cursor;
	/**
	 * Set in instantiateItem, so it ends up holding the id of the last page built;
	 * MyAdapterClickListener uses its own field of the same name, not this one.
	 */
	private long wordid;// 单词的id

	private DaoMaster daoMaster;

	private DaoSession daoSession;

	private ArrayList<WordInfo> wordlist;

	private LinearLayout iv_back_tomain;// 返回首页

	private TextView tv_title;

	private int[] ids;
	private ViewPager vp_study;
	private ProgressBar pb_study;

	private ImageView word_save;// 是否收藏
	/**
	 * Last save state written for a page: true when word_right is 1, false when it is 0 or 2.
	 */
	private Boolean flag;// 标记 ture 选中 false 未选中

	/**
	 * Keys are page positions, prefilled with false for each row of the task before the rows are
	 * read, and overwritten whenever a page's save icon is refreshed.
	 */
	private Map<Integer, Boolean> isChecked; // 用于保存所有item checmbox的选中与否
	private StudyAdapter adapter;

	/**
	 * First letter of the word last given to the sound button, upper-cased when it is a lower-case
	 * ASCII letter.
	 */
	private String headS;

	/**
	 * Stored book id that picks the table: 1 word, 2 cet4, 3 nmet. Only books 1 and 2 have the
	 * second and third example columns.
	 */
	private long role;
	
	private int WHAT = 0;

	/**
	 * Rebuilt for every page in instantiateItem and handed straight to a TextView, so each one
	 * only holds the text of the last page built.
	 */
	SpannableString msp = null;
	SpannableString msp1 = null;
	SpannableString msp2 = null;

	/**
	 * Position of the last page whose save icon was clicked; instantiateItem re-reads the save
	 * state only for this page. It starts at 0, so the first page gets its icon on the first
	 * build.
	 */
	private int markPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_study);
		initView();

		vp_study = (ViewPager) findViewById(R.id.vp_study);

		adapter = new StudyAdapter();

		pb_study = (ProgressBar) findViewById(R.id.pb_study);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back_tomain = (LinearLayout) findViewById(R.id.btn_titleBar_back);
		iv_back_tomain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(StudyActivity.this, TaskActivity.class));
				finish();
			}
		});

		// The task id is used as the pid filter for the word rows.
		long taskid = DataStoreUtil.getLong(this, "CHOOSETASK");
		role = DataStoreUtil.getLong(this, "CurrentBookId");
		// Maps the task id to a one-based number cycling through 1 to 4, e.g. taskid 57 gives Task
		// 1, 60 gives Task 4 and 61 gives Task 1 again.
		tv_title.setText("Task " + ((taskid - 57) % 4 + 1));

		pb_study.setProgress(0);

		initDataBase();

		wordlist = new ArrayList<WordInfo>();

		// Only roles 1 to 3 run a query; pid is bound as a string argument.
		if (role == 1) {
			cursor = db.rawQuery("select * from word where pid=?",
					new String[] { taskid + "" });
		} else if (role == 2) {
			cursor = db.rawQuery("select * from cet4 where pid=?",
					new String[] { taskid + "" });
		} else if (role == 3) {
			cursor = db.rawQuery("select * from nmet where pid=?",
					new String[] { taskid + "" });
		}

		isChecked = new HashMap<Integer, Boolean>();
		for (int i = 0; i < cursor.getCount(); i++) {
			isChecked.put(i, false);
		}

		BaseUtils.log("Taskid--------test", taskid + "");

		// Each row becomes a WordInfo, with columns looked up by name, so the list order is the
		// cursor order.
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

			// nmet rows carry only one example, so for book 3 the second and third example fields
			// stay unset.
			if (role != 3) {

				wordinfo.wexamp2 = cursor.getString(cursor
						.getColumnIndex("word_example_1"));
				wordinfo.wex_tr2 = cursor.getString(cursor
						.getColumnIndex("word_example_translation_1"));
				wordinfo.wexamp3 = cursor.getString(cursor
						.getColumnIndex("word_example_2"));
				wordinfo.wex_tr3 = cursor.getString(cursor
						.getColumnIndex("word_example_translation_2"));

			}

			wordlist.add(wordinfo);
		}

		if (cursor != null) {
			cursor.close();
		}

		// The maximum equals the word count, and onPageScrolled sets the progress to position + 1,
		// so with 20 words the last page (index 19) fills the bar at 20/20.
		pb_study.setMax(wordlist.size());

		// ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
		// built ahead of time.
		vp_study.setOffscreenPageLimit(0);

		ids = new int[] { R.drawable.bg__01, R.drawable.bg__02,
				R.drawable.bg__03, R.drawable.bg__04, R.drawable.bg__07,
				R.drawable.bg__07 };

		// On each page change the save icon of the selected page, found by its tag, is refreshed
		// from the database.
		vp_study.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(final int position) {
				// 页面选中的监听
				word_save = (ImageView) vp_study.findViewWithTag(position);
				Cursor isinwrong = null;
				if (role == 1) {
					isinwrong = db.rawQuery(
							"select * from word where id='"
									+ wordlist.get(position).id + "';", null);
				} else if (role == 2) {
					isinwrong = db
							.rawQuery(
									"select * from cet4 where id='"
											+ wordlist.get(position).id + "';",
									null);
				} else if (role == 3) {
					isinwrong = db
							.rawQuery(
									"select * from nmet where id='"
											+ wordlist.get(position).id + "';",
									null);
				}

				// A missing row leaves 0. The values 0 and 2 show the unsaved icon and 1 shows the
				// saved one; any other value leaves the icon unchanged.
				int wrongtype = 0;
				if (isinwrong.moveToFirst()) {
					wrongtype = isinwrong.getInt(isinwrong
							.getColumnIndex("word_right"));

					BaseUtils.log("TAG---wrongtype", wrongtype + "");
				}
				if (wrongtype == 0 || wrongtype == 2) {

					flag = false;
					word_save.setTag(position);
					isChecked.put(position, flag);

					word_save
							.setImageResource(R.drawable.icon_save);

				} else if (wrongtype == 1) {
					flag = true;
					word_save.setTag(position);
					isChecked.put(position, flag);

					word_save.setImageResource(R.drawable.icon_save1);

				}
				
				if(isinwrong != null){
					isinwrong.close();
				}
				// Every page selection speaks the word, subject to the auto-speak setting checked
				// in speakEnglish.
				speakEnglish(wordlist.get(position).wname);
			}

			@Override
			public void onPageScrolled(int position, float arg1, int arg2) {
				// 滚动过程中的监听
				pb_study.setProgress(position + 1);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// 页面滚动状态发生改变的监听
			}

		});

		// The listener is registered before the adapter is set. The first page's sound comes from
		// onResume, and its icon from instantiateItem through markPosition 0.
		vp_study.setAdapter(adapter);
		vp_study.setCurrentItem(0);
		vp_study.setOffscreenPageLimit(0);

	}
	
	/**
	 * 在第一次进入的时候弹出引导页
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Speaks the first word on every resume, which needs onCreate to have filled wordlist with
		// at least one word.
		speakEnglish(wordlist.get(0).wname);
		// Defers message 1 so the guide popup is shown from the handler after onResume has
		// returned.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1);
	}

	private void initView() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter and the click listeners all share this connection, so it is closed only when
		// the activity is destroyed.
		if (db != null) {
			db.close();
		}
	}

	/**
	 * Must run before the word query in onCreate. The database is opened writable because
	 * MyAdapterClickListener updates rows, and daoMaster and daoSession wrap the same connection.
	 */
	private void initDataBase() {
		helper = new MyDatabase(getApplicationContext());
		db = helper.getWritableDatabase();

		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	/**
	 * When auto-speak is on, spaces become hyphens (e.g. "look up" becomes "look-up"). The asset
	 * uk/look-up.mp3 is copied to /qimiao2/uk/look-up.mp3 on external storage and then played from
	 * there. A failed copy is only printed, and playback is still tried, so a copy left by an
	 * earlier call can still play.
	 */
	private void speakEnglish(String wordname) {
		// 判读是否自动发音
		boolean isAutoSpeak = DataStoreUtil.getBoolean(
				getApplicationContext(), DataStoreUtil.autoSpeak);
		if (isAutoSpeak) {
			
			if(wordname.contains(" ")){
				wordname = wordname.replace(" ", "-");
			}
			
			InputStream fis;
			FileOutputStream fos;
			try {
				AssetManager am = getApplicationContext().getAssets();
				fis = am.open("uk/" + wordname + ".mp3");
				File file = new File(
						Environment.getExternalStorageDirectory()
								.getAbsolutePath() + "/qimiao2/uk");
				if (!file.exists()) {
					file.mkdirs();
				}
				fos = new FileOutputStream(Environment
						.getExternalStorageDirectory().getAbsolutePath()
						+ "/qimiao2/uk/" + wordname + ".mp3");

				// Each read fills at most this buffer, and exactly n bytes are written per pass
				// until read returns -1.
				byte[] b = new byte[1024000];
				int n;
				while ((n = fis.read(b)) != -1) {
					fos.write(b, 0, n);
				}
				fis.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			String path = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/qimiao2/uk/" + wordname + ".mp3";

			BaseUtils.log("TAG----", path);

			try {
				// A new player is created and prepared synchronously on each call, so playback
				// starts on the UI thread once preparation finishes.
				MediaPlayer music = new MediaPlayer();
				music.setDataSource(path);
				music.prepare();
				music.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds one page per entry of wordlist; the page count follows the list size.
	 */
	class StudyAdapter extends PagerAdapter implements OnClickListener {

		@Override
		public int getCount() {

			return wordlist.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged destroy and rebuild every live
			// page, which is how a save-icon change becomes visible after a click.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			// instantiateItem returns the inflated view itself, so the key object and the page
			// view are the same.
			return object == view;
		}

		private LinearLayout ll_study;
		/**
		 * Shared across pages and reassigned on each instantiateItem call.
		 */
		private TextView word_name;

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			final View view = View.inflate(StudyActivity.this,
					R.layout.study_item, null);

			// Each new page overwrites the shared word_save field; the icon is tagged with its
			// position so that onPageSelected finds the selected page's own icon.
			word_save = (ImageView) view.findViewById(R.id.iv_studysave);
			word_save.setTag(position);

			ImageView word_sound = (ImageView) view
					.findViewById(R.id.iv_study_sound);

			word_name = (TextView) view.findViewById(R.id.tv_study_word);
			TextView word_soundmark = (TextView) view
					.findViewById(R.id.tv_study_soundmark);
			TextView word_translation = (TextView) view
					.findViewById(R.id.tv_study_translation);
			TextView word_exaptrans = (TextView) view
					.findViewById(R.id.tv_study_exaptrans);

			TextView tv_example_translation = (TextView) view
					.findViewById(R.id.tv_example_translation);
			TextView tv_example_translation1 = (TextView) view
					.findViewById(R.id.tv_example_translation1);
			ImageView iv_example_translation = (ImageView) view
					.findViewById(R.id.iv_example_translation);
			ImageView iv_example_translation1 = (ImageView) view
					.findViewById(R.id.iv_example_translation1);

			final RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.rl_study);
			final RelativeLayout rl_study_en = (RelativeLayout) view
					.findViewById(R.id.rl_study_en);
			final RelativeLayout layout1 = (RelativeLayout) view
					.findViewById(R.id.rl_study_en_tran);
			final ScrollView sl_study_en = (ScrollView) view
					.findViewById(R.id.sl_study_en);
			final ScrollView sl_study_en_tran = (ScrollView) view
					.findViewById(R.id.sl_study_en_tran);

			// ####数据库
			String boldStr = null;
			String boldStr1 = null;
			String boldStr2 = null;
			Cursor boldCursor = null;
			// Each book reads the bold words from the table its word list came from.
			if (role == 1) {
				boldCursor = db.rawQuery("select * from word where id='"
						+ wordlist.get(position).id + "';", null);
			} else if (role == 3) {
				boldCursor = db.rawQuery("select * from nmet where id='"
						+ wordlist.get(position).id + "';", null);
			} else {
				boldCursor = db.rawQuery("select * from cet4 where id='"
						+ wordlist.get(position).id + "';", null);
			}

			// bold holds the word to highlight in the first example, and Bold_1 and Bold_2 hold
			// the words for the second and third examples. Book 3 reads only bold.
			if (boldCursor.moveToNext()) {
				boldStr = boldCursor.getString(boldCursor
						.getColumnIndex("bold"));

				if (role != 3) {
					boldStr1 = boldCursor.getString(boldCursor
							.getColumnIndex("Bold_1"));
					boldStr2 = boldCursor.getString(boldCursor
							.getColumnIndex("Bold_2"));
				}
			}

			if (boldCursor != null) {
				boldCursor.close();
			}
			// 对例句中的单词改变颜色
			msp = new SpannableString(wordlist.get(position).wexamp + "\n"
					+ wordlist.get(position).wex_tr);

			int start = -1;
			int end = 0;

			// Needs the row to have been found, since boldStr is otherwise still null.
			boldStr = boldStr.trim();

			start = wordlist.get(position).wexamp.indexOf(boldStr);
			end = boldStr.length();

			msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6b4c")),
					start == -1 ? 0 : start, start + end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

			word_name.setText(wordlist.get(position).wname);

			// The phonetic text uses a font loaded from assets each time a page is built.
			Typeface mFace = Typeface.createFromAsset(getAssets(),
					"segoeui.ttf");
			word_soundmark.setTypeface(mFace);
			word_soundmark.setText(wordlist.get(position).wsoundm);

			word_translation.setText(wordlist.get(position).wtrans);

			word_exaptrans.setText(msp);

			// Books 1 and 2 get two more highlighted examples, built by the same range rule. Book
			// 3 blanks those texts and hides their icons.
			if (role != 3) {
				msp1 = new SpannableString(wordlist.get(position).wexamp2
						+ "\n" + wordlist.get(position).wex_tr2);

				start = wordlist.get(position).wexamp2.indexOf(boldStr1);
				end = boldStr1.length();
				msp1.setSpan(
						new ForegroundColorSpan(Color.parseColor("#ff6b4c")),
						start == -1 ? 0 : start, start + end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				tv_example_translation.setText(msp1);

				msp2 = new SpannableString(wordlist.get(position).wexamp3
						+ "\n" + wordlist.get(position).wex_tr3);

				start = wordlist.get(position).wexamp3.indexOf(boldStr2);
				end = boldStr2.length();
				msp2.setSpan(
						new ForegroundColorSpan(Color.parseColor("#ff6b4c")),
						start == -1 ? 0 : start, start + end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);

				tv_example_translation1.setText(msp2);
			} else {
				tv_example_translation.setText("");
				tv_example_translation1.setText("");

				iv_example_translation.setVisibility(View.GONE);
				iv_example_translation1.setVisibility(View.GONE);
			}

			wordid = wordlist.get(position).id;

			// Read on each page build, so user_id is set before any save click can use it in the
			// wrong_word statements.
			user_id = DataStoreUtil.getLong(StudyActivity.this, "userid");

			// Only the last-clicked page re-reads its state here. Unlike onPageSelected, any value
			// other than 0 or 2 shows the saved icon.
			if (position == markPosition) {
				// 是否收藏 查询数据库 收藏 word_right==1
				Cursor isinwrong = null;
				if (role == 1) {
					isinwrong = db.rawQuery(
							"select * from word where id='"
									+ wordlist.get(position).id + "';", null);
				} else if (role == 2) {
					isinwrong = db
							.rawQuery(
									"select * from cet4 where id='"
											+ wordlist.get(position).id + "';",
									null);
				} else if (role == 3) {
					isinwrong = db
							.rawQuery(
									"select * from nmet where id='"
											+ wordlist.get(position).id + "';",
									null);
				}

				int wrongtype = 0;
				if (isinwrong.moveToFirst()) {
					wrongtype = isinwrong.getInt(isinwrong
							.getColumnIndex("word_right"));

					BaseUtils.log("TAG---wrongtype", wrongtype + "");
				}
				if (wrongtype == 0 || wrongtype == 2) {

					flag = false;
					word_save.setTag(position);
					isChecked.put(position, flag);

					word_save
							.setImageResource(R.drawable.icon_save);

				} else {
					flag = true;
					word_save.setTag(position);
					isChecked.put(position, flag);

					word_save
							.setImageResource(R.drawable.icon_save1);

				}
				
				if(isinwrong != null){
					isinwrong.close();
				}
			}

			word_sound.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// 点击添加播放音频的功能

					headS = wordlist.get(position).wname.substring(0, 1);
					char[] tem = headS.toCharArray();
					int head = tem[0];
					if (head >= 97 && head <= 122) {
						headS = wordlist.get(position).wname.substring(0, 1)
								.toUpperCase();
					} else {
						headS = wordlist.get(position).wname.substring(0, 1);
					}
					
					// Uses the same space-to-hyphen naming as speakEnglish so it reaches that
					// method's copy.
					String wordname = wordlist.get(position).wname.trim();
					if(wordname.contains(" ")){
						wordname = wordname.replace(" ", "-");
					}

					// Plays the copy made by speakEnglish; if auto-speak is off no copy may exist,
					// and the catch then says so.
					String path = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/qimiao2/uk/"
							+ wordname + ".mp3";

					BaseUtils.log("TAG----", path);

					try {
						MediaPlayer music = new MediaPlayer();
						music.setDataSource(path);
						music.prepare();
						music.start();
					} catch (Exception e) {
						// On failure the user sees a toast saying the pronunciation is still being
						// completed.
						toastInfo("单词发音正在逐步完善中");
						e.printStackTrace();
					}
				}
			});

			// Tapping the front face turns it from 0 to 90 degrees in 100 ms. When that ends, the
			// faces swap visibility and the back turns from -90 to 0, which makes one continuous
			// flip.
			sl_study_en.getChildAt(0).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					BaseUtils.log("========", "点击正面");

					float centerX = rl_study_en.getWidth() / 2.0f;
					float centerY = sl_study_en.getHeight() / 2.0f;
					// 创建旋转动画对象，从0到90，因为是90所以图片只会旋转到一半就变成侧立的样子
					// 在三维平面上进行旋转，深度（z轴）是1
					final Rotate3dAnimation rotation = new Rotate3dAnimation(
							StudyActivity.this, 0, 90, centerX, centerY, 1.0f,
							true);

					rotation.setDuration(100);

					rotation.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {

						}

						@Override
						public void onAnimationRepeat(Animation animation) {

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							// The centre is recomputed at the end of the turn, from the
							// container's width and height.
							float centerX = rl_study_en.getWidth() / 2.0f;
							float centerY = rl_study_en.getHeight() / 2.0f;

							sl_study_en.setVisibility(View.GONE);
							sl_study_en_tran.setVisibility(View.VISIBLE);

							sl_study_en_tran.requestFocus();

							// 从-90到0旋转，因为装载原始图片的imageview从侧面看会翻转
							Rotate3dAnimation rotation = new Rotate3dAnimation(
									StudyActivity.this, -90, 0, centerX,
									centerY, 1.0f, true);
							rotation.setDuration(100);
							sl_study_en_tran.setAnimation(rotation);
						}
					});

					sl_study_en.startAnimation(rotation);

				}
			});

			// The back face mirrors the front: it turns 0 to 90, swaps to the front, and the front
			// turns from -90 to 0.
			sl_study_en_tran.getChildAt(0).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							BaseUtils.log("========", "点击反面");
							// 转到反面
							final float centerX = rl_study_en.getWidth() / 2.0f;
							final float centerY = rl_study_en.getHeight() / 2.0f;

							final Rotate3dAnimation rotation = new Rotate3dAnimation(
									StudyActivity.this, 0, 90, centerX,
									centerY, 1.0f, false);
							rotation.setDuration(100);
							rotation.setAnimationListener(new AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {
									

								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									float centerX = rl_study_en.getWidth() / 2.0f;
									float centerY = rl_study_en.getHeight() / 2.0f;

									sl_study_en_tran.setVisibility(View.GONE);
									sl_study_en.setVisibility(View.VISIBLE);

									sl_study_en.requestFocus();

									// 从-90到0旋转，因为装载原始图片的imageview从侧面看会翻转
									Rotate3dAnimation rotation = new Rotate3dAnimation(
											StudyActivity.this, -90, 0,
											centerX, centerY, 1.0f, false);
									rotation.setDuration(100);
									sl_study_en.setAnimation(rotation);
								}
							});

							sl_study_en_tran.startAnimation(rotation);
						}
					});

			// Each page's icon gets its own listener, which carries that page's position and word
			// id.
			word_save.setOnClickListener(new MyAdapterClickListener(position,
					word_save));
			// The page must be added to the container and returned, because isViewFromObject
			// matches pages by that returned view.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public void onClick(View v) {

		}
	}

	/**
	 * Toggles whether a word is saved: it reads word_right, flips it between 0 and 1 in the book's
	 * table, and adds or removes the matching wrong_word row.
	 */
	public final class MyAdapterClickListener implements OnClickListener {
		private int position;

		public MyAdapterClickListener(int position, ImageView imageView) {
			this.position = position;
			// Inside this class the unqualified wordid refers to this class's own field, so the
			// activity's wordid is left untouched.
			wordid = wordlist.get(position).id;

			this.imageView = imageView;
		}

		private long wordid;// 单词的id
		private ImageView imageView;

		@Override
		public void onClick(View v) {

			// Recorded before the rebuild so that instantiateItem re-reads this page's icon state.
			markPosition = position;

			// 是否收藏 查询数据库 收藏 word_right==1
			Cursor isinwrong = null;
			if (role == 1) {
				isinwrong = db.rawQuery("select * from word where id='"
						+ wordid + "';", null);
			} else if (role == 2) {
				isinwrong = db.rawQuery("select * from cet4 where id='"
						+ wordid + "';", null);
			} else if (role == 3) {
				isinwrong = db.rawQuery("select * from nmet where id='"
						+ wordid + "';", null);
			}

			// A missing row counts as 0 and so takes the save branch. A value outside 0 to 2
			// changes nothing.
			int wrongtype = 0;
			if (isinwrong.moveToFirst()) {
				wrongtype = isinwrong.getInt(isinwrong
						.getColumnIndex("word_right"));
			}

			if (isinwrong != null) {
				isinwrong.close();
			}

			// Un-saving deletes the wrong_word row for this user, word and book (surplus_one holds
			// role), resets word_right to 0, then rebuilds the pages.
			if (wrongtype == 1) {

				// update 设置为未选中
				db.execSQL("delete from wrong_word where user_id = '" + user_id
						+ "' and word_id = '" + wordid
						+ "' and surplus_one= '" + role + "';");
				if (role == 1) {
					db.execSQL("update word set word_right=0 where id='"
							+ wordid + "';");
				} else if (role == 2) {
					db.execSQL("update cet4 set word_right=0 where id='"
							+ wordid + "';");
				} else {
					db.execSQL("update nmet set word_right=0 where id='"
							+ wordid + "';");
				}
				adapter.notifyDataSetChanged();

			} else if (wrongtype == 0 || wrongtype == 2) {

				// update 设置为选中
				Date date = new Date(System.currentTimeMillis());
				// java.sql.Date prints as yyyy-mm-dd, so insert_time stores only the day.
				db.execSQL("insert into wrong_word (user_id,word_id,surplus_one,insert_time) values ('"
						+ user_id + "','" + wordid + "','" + role + "','"
						+ date + "');");

				Log.i(TAG, date.toString());

				// Any role other than 1 or 2 falls through to the nmet table here.
				if (role == 1) {
					db.execSQL("update word set word_right=1 where id='"
							+ wordid + "';");
				} else if (role == 2) {
					db.execSQL("update cet4 set word_right=1 where id='"
							+ wordid + "';");
				} else {
					db.execSQL("update nmet set word_right=1 where id='"
							+ wordid + "';");
				}
				adapter.notifyDataSetChanged();
			}

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A first press of back goes to TaskActivity, just like the title-bar button, and returns
		// true so the default finish is not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(StudyActivity.this, TaskActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Message 0 sets the ImageView in obj to the saved icon when arg2 is 0 and to the unsaved icon
	 * otherwise. Message 1 shows the study guide once.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 0: {
				ImageView img = (ImageView) msg.obj;
				int value = msg.arg1;
				
				if(msg.arg2 == 0){
					img.setImageResource(R.drawable.icon_save1);
				}else{
					img.setImageResource(R.drawable.icon_save);
				}
				
				break;
			}
			case 1:
				// The flag is written after the popup is shown, so later visits skip it; the popup
				// is centred over the pager.
				boolean hasInStudy = DataStoreUtil.getBoolean(StudyActivity.this, "hasInStudy");
				if(!hasInStudy){
					GuidePopup p = new GuidePopup(StudyActivity.this, 1L);
					p.showAtLocation(vp_study, Gravity.CENTER, 0, 0);
					DataStoreUtil.putboolean(StudyActivity.this, "hasInStudy", true);
				}
				break;
			}
		};
	};
}
