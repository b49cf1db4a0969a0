/*
 * Shows the words of one task as swipeable flashcards and lets the learner mark or unmark each
 * word in the wrong_word table. onCreate reads the stored task id and role, loads the matching
 * rows from the word, cet4 or nmet table into wordlist, and hands that list to StudyAdapter, which
 * builds one card per word. Each card binds its text, a pronunciation player, a two-face flip
 * animation and a MyAdapterClickListener. That listener flips the row's word_right flag, updates
 * wrong_word and asks the adapter to rebuild its pages. The rebuilt page at markPosition then
 * re-reads the flag to pick its save icon, and onPageSelected does the same for whichever page
 * becomes current.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.Rotate3dAnimation;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StudyActivity extends Activity {
	protected static final String TAG = "StudyActivity";

	private ViewPager vp_study;
	private StudyAdapter adapter;
	// 定义单词list集合
	private ArrayList<WordInfo> wordlist;
	// 定义数据库
	private SQLiteDatabase db;
	private int[] ids;
	private ProgressBar pb_study;

	private TextView tv_title;
	private String headS;
	private ImageView word_save;
	
	/**
	 * Holds the word_right state last read for a page: false for 0, true for any other value.
	 */
	private Boolean flag;

	private LinearLayout iv_back_tomain;
	// 定义数据库游标
	private Cursor cursor;

	private long wordid;

	private long user_id;

	private int WHAT = 0;

	private long role;
	
	//用于判定UI的Bitmap图像的变换
	private Map<Integer,Boolean> isChecked;
	/**
	 * Position of the page whose save icon was tapped last; it starts at 0, so the first card
	 * built reads its flag from the database.
	 */
	private int markPosition = 0;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_study);
		// 找控件
		vp_study = (ViewPager) findViewById(R.id.vp_study);
		// 创建适配器
		adapter = new StudyAdapter();
		// 进度条
		pb_study = (ProgressBar) findViewById(R.id.pb_study);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back_tomain = (LinearLayout) findViewById(R.id.iv_back_tomain);
		iv_back_tomain.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going back opens TaskActivity again and finishes this screen, so pressing back
				// from there does not return to these cards.
				startActivity(new Intent(StudyActivity.this,
						TaskActivity.class));
				StudyActivity.this.finish();
			}
		});

		// 取出Taskid
		final long taskid = DataStoreUtil.getLong(this, "CHOOSETASK");

		// 从本地获取角色
		role = DataStoreUtil.getLong(StudyActivity.this, "ChooseRole");
		// Maps the task id onto a repeating 1 to 3 label: taskid 57 gives "Task 1", 58 gives "Task
		// 2", 59 gives "Task 3", and 60 gives "Task 1" again.
		tv_title.setText("Task " + ((taskid - 57) % 3 + 1));

		pb_study.setProgress(0);
		// 数据库获取数据
		db = DBUtils.getInstance(getApplicationContext());
		wordlist = new ArrayList<WordInfo>();

		// The stored role picks the table: 1 reads word, 2 reads cet4, 3 reads nmet. All three are
		// read with the same column names below.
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
		// Seeds one false entry per row, keyed 0 to count-1, which are the same indexes the words
		// take in wordlist.
		isChecked = new HashMap<Integer, Boolean>();
		for (int i = 0; i < cursor.getCount(); i++) {
			isChecked.put(i, false);
		}
		Log.e("Taskid--------test", "" + taskid);

		// A fresh cursor sits before its first row, so each row is read once in query order, and
		// that order fixes every page position.
		while (cursor.moveToNext()) {
			WordInfo wordinfo = new WordInfo();
			wordinfo.id = cursor.getLong(cursor.getColumnIndex("id"));
			wordinfo.wname = cursor.getString(cursor.getColumnIndex("word_name"));
			wordinfo.wexamp = cursor.getString(cursor.getColumnIndex("word_example"));
			wordinfo.wtrans = cursor.getString(cursor.getColumnIndex("word_translation"));
			wordinfo.wex_tr = cursor.getString(cursor.getColumnIndex("word_example_translation"));
			wordinfo.wsoundm = cursor.getString(cursor.getColumnIndex("word_soundmark"));
			wordinfo.pid = cursor.getLong(cursor.getColumnIndex("pid"));

			wordlist.add(wordinfo);
		}
		// 关闭游标
		if (cursor != null) {
			cursor.close();
		}

	
		// 进度条的最大值
		pb_study.setMax(wordlist.size());

		// 界面展示的页面的个数
		vp_study.setOffscreenPageLimit(0);

		// 背景图片资源
		ids = new int[] { R.drawable.bg__01, R.drawable.bg__02, R.drawable.bg__03, R.drawable.bg__04, R.drawable.bg__05, R.drawable.bg__06 };

		// 界面滑动的监听事件
		vp_study.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


			// Runs when a page becomes current. It looks up that page's save icon by the Integer
			// tag set in instantiateItem, re-reads word_right for its word, and then sets the icon
			// and the isChecked entry.
			@Override
			public void onPageSelected(int position) {		
				// The icon of the selected page, found by its tag, not the last page built.
				ImageView word_save = (ImageView) vp_study.findViewWithTag(position);
				// If no row matches, the value stays 0 and the word is shown as not marked.
				int wrongtype = 0;
				Cursor isinwrong = null;
				if (role == 1) {
					isinwrong = db.rawQuery("select * from word where id='"
							+ wordlist.get(position).id + "';", null);
				} else if (role == 2) {
					isinwrong = db.rawQuery("select * from cet4 where id='"
							+ wordlist.get(position).id + "';", null);
				} else if (role == 3) {
					isinwrong = db.rawQuery("select * from nmet where id='"
							+ wordlist.get(position).id + "';", null);
				}

				if (isinwrong.moveToFirst()) {
					wrongtype = isinwrong.getInt(isinwrong
							.getColumnIndex("word_right"));
					Log.e("TAG---wrongtype", "" + wrongtype);
				}

				// word_right 0 shows icon_save; 1 or any other value shows icon_save1.
				if (wrongtype == 0) {
					flag = false;
					word_save.setTag(position);
					isChecked.put(position, flag);
					word_save.setImageResource(R.drawable.icon_save);
				} else {
					flag = true;
					word_save.setTag(position);
					isChecked.put(position, flag);
					word_save.setImageResource(R.drawable.icon_save1);
				}
				if (isinwrong != null) {
					isinwrong.close();
				}

			}

			// During a drag, position is the page on the left, so on the third of ten cards the
			// bar shows 3 of 10 until the next page takes over.
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// 进度条会随着界面划过而动态改变
				pb_study.setProgress(position + 1);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});

		// 将适配器添加给viewpager
		vp_study.setAdapter(adapter);

		// 手动设置首页显示的数据当前位置
		vp_study.setCurrentItem(0);

		// 预加载的一页就是不显示的那部分
		vp_study.setOffscreenPageLimit(0);
	}
	
	// 创建handler
		public Handler hander = new Handler() {

			// Expects msg.obj to be an ImageView. When what is 0, arg2 of 0 shows icon_save1 and
			// any other arg2 shows icon_save.
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// 相应点击事件，改变图片
					ImageView img = (ImageView) msg.obj;
					int arg1 = msg.arg1;
					if (msg.arg2 == 0) {
						img.setImageResource(R.drawable.icon_save1);
					} else {
						img.setImageResource(R.drawable.icon_save);
					}
					break;
				
				}

			}

		};

	/**
	 * Holds the position and word id from the moment the card was built, so a tap always toggles
	 * that card's word, whatever the activity's own wordid field holds at that time.
	 */
	public final class MyAdapterClickListener implements View.OnClickListener {
		private ImageView imageView;
		private int position;
		private long wordid;

		public MyAdapterClickListener(int position, ImageView imageView) {
			this.position = position;
			this.wordid = wordlist.get(position).id;
			this.imageView = imageView;
		}



		@Override
		public void onClick(View v) {

			// Recorded before the update so that the page rebuild started by notifyDataSetChanged
			// re-queries word_right for this card and redraws its icon.
			markPosition = position;

			int wrongtype = 0;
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


			// With no matching row, wrongtype stays 0 and the tap marks the word. A stored value
			// other than 0 or 1 matches neither branch below, so nothing changes.
			if (isinwrong.moveToFirst()) {

				wrongtype = isinwrong.getInt(isinwrong.getColumnIndex("word_right"));

			}

			if (wrongtype == 1) {

				// 在错词库中，删除错词
				db.execSQL("delete from wrong_word where word_id = '" + wordid + "' and surplus_one= '" + role + "';");

				// The final else here and in the insert branch also covers role 3 and any role
				// other than 1 or 2.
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
				// Because getItemPosition returns POSITION_NONE, this makes the ViewPager destroy
				// and re-instantiate its live pages, which is how the tapped icon is redrawn.
				adapter.notifyDataSetChanged();

			} else if (wrongtype == 0) {

				// java.sql.Date prints as yyyy-mm-dd, so insert_time stores the day only. user_id
				// is the activity field filled in instantiateItem from the stored "userid".
				Date date = new Date(System.currentTimeMillis()); 
				// 存入错词库
				db.execSQL("insert into wrong_word (user_id,word_id,surplus_one,insert_time) values ('"
						+ user_id
						+ "','"
						+ wordid
						+ "','"
						+ role
						+ "','"
						+ date
						+ "');");

				Log.i("StudyActivity", date.toString());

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

	/**
	 * Serves one page per wordlist entry. Every page is a freshly inflated study_item view.
	 */
	class StudyAdapter extends PagerAdapter implements View.OnClickListener {

		private LinearLayout ll_study;
		private TextView word_name;

		@Override
		public void onClick(View v) {

			   
		}



		@Override
		public int getCount() {

			return wordlist.size();
		}


		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The object returned by instantiateItem is the page view itself, so identity
			// comparison is enough.
			return object == view;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting every page as changed forces a full rebuild on each notifyDataSetChanged
			// call, not just a rebind.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// 使用view.inflate添加布局文件
			final View view = View.inflate(StudyActivity.this,
					R.layout.study_item, null);

			// 收藏
			word_save = (ImageView) view.findViewById(R.id.iv_studysave);
			// The tag lets onPageSelected find this icon with findViewWithTag(position).
			word_save.setTag(position);
			// 发音
			ImageView word_sound = (ImageView) view
					.findViewById(R.id.iv_study_sound);
			// 单词名称
			word_name = (TextView) view.findViewById(R.id.tv_study_word);
			// 音标
			TextView word_soundmark = (TextView) view
					.findViewById(R.id.tv_study_soundmark);
			// 释义
			TextView word_translation = (TextView) view
					.findViewById(R.id.tv_study_translation);
			// 例句
			final TextView word_exaptrans = (TextView) view
					.findViewById(R.id.tv_study_exaptrans);
			// 例句翻译
			TextView tv_example_translation = (TextView) view
					.findViewById(R.id.tv_example_translation);

			// 子布局
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.rl_study);

			// The card has two faces: rl_study_en is shown first, and rl_study_en_tran is shown
			// after a flip.
			final RelativeLayout rl_study_en = (RelativeLayout) view
					.findViewById(R.id.rl_study_en);
			final RelativeLayout rl_study_en_tran = (RelativeLayout) view
					.findViewById(R.id.rl_study_en_tran);


			// 数据库取值
			word_name.setText(wordlist.get(position).wname);
			word_soundmark.setText(wordlist.get(position).wsoundm);
			word_translation.setText(wordlist.get(position).wtrans);
			word_exaptrans.setText(wordlist.get(position).wexamp);
			tv_example_translation.setText(wordlist.get(position).wex_tr.trim());

			// Overwrites the activity fields each time a page is built. The save listener keeps
			// its own word id but reads user_id from here.
			wordid = wordlist.get(position).id;
			user_id = DataStoreUtil.getLong(StudyActivity.this, "userid");

			int wrongtype = 0;
			// Only the page at markPosition queries the database here. The other pages keep the
			// icon from the layout until onPageSelected sets it.
			if(position == markPosition) {
				Cursor isinwrong = null;
				if (role == 1) {
					isinwrong = db.rawQuery("select * from word where id='"
							+ wordlist.get(position).id + "';", null);
				} else if (role == 2) {
					isinwrong = db.rawQuery("select * from cet4 where id='"
							+ wordlist.get(position).id + "';", null);
				} else if (role == 3) {
					isinwrong = db.rawQuery("select * from nmet where id='"
							+ wordlist.get(position).id + "';", null);
				}
				
				if (isinwrong.moveToFirst()) {
					wrongtype = isinwrong.getInt(isinwrong
							.getColumnIndex("word_right"));
					Log.e("TAG---wrongtype", "" + wrongtype);
				}
				
				if (wrongtype == 0) {
					flag = false;
					word_save.setTag(position);
					isChecked.put(position, flag);
					word_save.setImageResource(R.drawable.icon_save);
				} else {
					flag = true;
					word_save.setTag(position);
					isChecked.put(position, flag);
					word_save.setImageResource(R.drawable.icon_save1);
				}
				if (isinwrong != null) {
					isinwrong.close();
				}
			}

			// 发音，点击实现
			word_sound.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// headS gets the word's first character, uppercased only when it is a
					// lowercase ASCII letter (codes 97 to 122): "apple" gives "A", "Apple" stays
					// "A".
					wordlist.get(position).wname.substring(0, 1);
					char[] tem = wordlist.get(position).wname.substring(0, 1)
							.toCharArray();
					int head = tem[0];
					if (head >= 97 && head <= 122) {
						headS = wordlist.get(position).wname.substring(0, 1)
								.toUpperCase();
					} else {
						headS = wordlist.get(position).wname.substring(0, 1);
					}
					// Spaces become hyphens in the file name, so "look after" is played from
					// <external storage>/qimiao2/uk/look-after.mp3.
					String wordname = wordlist.get(position).wname.trim();
					if (wordname.contains(" ")) {
						wordname = wordname.replace(" ", "-");
					}
					String path = Environment.getExternalStorageDirectory()
							.getAbsolutePath()
							+ "/qimiao2/uk/"
							+ wordname
							+ ".mp3";
					Log.e("TAG----", path);
					// The player is released when the clip ends or fails; a missing or unplayable
					// audio file only shows the toast.
					MediaPlayer music = new MediaPlayer();
					try {
						music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
						music.setDataSource(path);
						music.prepare();
						music.start();
					} catch (Exception e) {
						music.release();
						Toast.makeText(StudyActivity.this, "单词发音正在逐步完善中", Toast.LENGTH_SHORT)
								.show();
						e.printStackTrace();
					}

				}

			});

			// 界面的点击翻转事件
			rl_study_en.setOnClickListener(new View.OnClickListener() {

				// Front to back flip: the front face turns 0 to 90 degrees over 100 ms around its
				// centre. When that ends, it is hidden, and the back face is shown turning from
				// -90 to 0.
				@Override
				public void onClick(View arg0) {
					// 从第0度开始旋转到第90度,产生动画的view的中心点
					final float centerx = rl_study_en.getWidth() / 2.0f;
					final float centery = rl_study_en.getHeight() / 2.0f;
					Rotate3dAnimation rotation = new Rotate3dAnimation(
							StudyActivity.this, 0, 90, centerx, centery, 1.0f,
							true);
					rotation.setDuration(100);
					rotation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// 产生动画的view的中心点
							final float centerx = rl_study_en.getWidth() / 2.0f;
							final float centery = rl_study_en.getHeight() / 2.0f;
							rl_study_en.setVisibility(View.GONE);

							rl_study_en_tran.setVisibility(View.VISIBLE);
							rl_study_en_tran.requestFocus();
							// 动画再启动
							Rotate3dAnimation rotation = new Rotate3dAnimation(
									StudyActivity.this, -90, 0, centerx,
									centery, 1.0f, true);
							rotation.setDuration(100);

							// setAnimation, not startAnimation, so the rotation runs when the
							// newly visible face is next drawn.
							rl_study_en_tran.setAnimation(rotation);;
						}
					});
					rl_study_en.startAnimation(rotation);
				}
			});

			// Reverse flip from the back face to the front, using the front face's size for the
			// centre and false as the last argument instead of true.
			rl_study_en_tran.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 从第0度开始旋转到第90度,产生动画的view的中心点
					final float centerx = rl_study_en.getWidth() / 2.0f;
					final float centery = rl_study_en.getHeight() / 2.0f;
					Rotate3dAnimation rotation = new Rotate3dAnimation(
							StudyActivity.this, 0, 90, centerx, centery, 1.0f,
							false);
					rotation.setDuration(100);
					rotation.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation arg0) {

						}

						@Override
						public void onAnimationRepeat(Animation arg0) {

						}

						@Override
						public void onAnimationEnd(Animation arg0) {
							// 产生动画的view的中心点
							final float centerx = rl_study_en.getWidth() / 2.0f;
							final float centery = rl_study_en.getHeight() / 2.0f;
							rl_study_en_tran.setVisibility(View.GONE);

							rl_study_en.setVisibility(View.VISIBLE);
							rl_study_en.requestFocus();
							// 动画再启动
							Rotate3dAnimation rotation = new Rotate3dAnimation(
									StudyActivity.this, -90, 0, centerx,
									centery, 1.0f, false);
							rotation.setDuration(100);
							rl_study_en.setAnimation(rotation);
						}
					});
					rl_study_en_tran.startAnimation(rotation);
				}
			});

			// 对单词添加的收藏实现思路：数据库中会有一个错词库，用户选择了收藏该单词，数据库会将该条数据插入到错词表中
			// 收藏的响应事件
			word_save.setOnClickListener(new MyAdapterClickListener(position,
					word_save));

			// The inflated view must be added to the container before it is returned as this
			// page's key object.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added, because isViewFromObject treats
			// that view as the page's key.
			container.removeView((View) object);
		}

	}


}
