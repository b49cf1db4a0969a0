/*
 * Shows the units of one chapter as a four-card gallery, lights each card by comparing the user's
 * latest word id with the unit's first word id, and enlarges the selected card. onCreate takes the
 * chapter from stored preferences or the launching intent, picks the area title and backgrounds
 * from it, plays a story overlay once for each newly reached chapter, and loads the unit ids
 * behind the cards. Selecting a card writes its unit id and position through DataStoreUtil. The
 * click handlers read that stored unit id back before opening the study or test screens.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.zenbeto.huimiao.bean.DramaInfo;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.DetialGallery;
import com.zenbeto.huimiao.worddao.WordDao;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends Activity implements View.OnClickListener {

	/**
	 * Holds 20 density-independent pixels converted to pixels and rounded to nearest: at density
	 * 2.0 it is (int)(40.0 + 0.5) = 40.
	 */
	private int FLINGTHRESHOLD;

	private LinearLayout iv_back_main;

	private Boolean flag = false;
	private BaseAnimatorSet mBasIn;
	private BaseAnimatorSet mBasOut;

	private ImageView task1, task2, task3, task4;
	private Intent tintent;
	private TextView tv_title;
	private RelativeLayout rl_drama, rl_task;
	private ImageView iv_drama_bg, iv_mountain;
	private TextView tv_drama_drama;
	private List<DramaInfo> dramainfos;
	/**
	 * Index into dramainfos of the overlay line on screen; it starts at 0 and only grows, one step
	 * per overlay tap.
	 */
	private int dramaIndex;

	private TextView study;
	private TextView emigrated;

	/**
	 * Unit ids whose pid is the current chapter, in query order; gallery position i maps to entry
	 * i.
	 */
	private ArrayList<Long> tasklist;
	/**
	 * Zero-based gallery position of the current card. getView uses it to pick the enlarged card,
	 * and onClick uses it to choose between study and test.
	 */
	private int selectNum;
	private MyAdapter adapter;

	private int[] ids;
	private long taskid;
	private Long chaptercount;
	private long roleid;
	private String taskNickName;

	/**
	 * Unlit card drawables for role 1, with images2 holding the lit ones. For roles 2 and 3 the
	 * order is reversed: images3 is lit and images4 unlit. Each array has one entry per gallery
	 * position.
	 */
	private int[] images = null;
	private int[] images2;

	private int[] images3;
	private int[] images4;

	private int[] mImageResourceIds;
	private Cursor cursor;
	private DetialGallery gallery;

	private Long savedrama;
	private SQLiteDatabase db;
	Cursor chapteridcur, lastidcur;
	private long chaptercountid;
	private long userid;

	// 记录gallery选中的位置
	private int spSelectNum = 0;

	long lastid = 0;
	long taskNumber = 0;
	private long newChapterid = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_old);
		float scale = getResources().getDisplayMetrics().density;  
		FLINGTHRESHOLD = (int) (20.0f * scale + 0.5f);

		Intent intent = getIntent();

		flag = intent.getBooleanExtra("dialog", false);
		newChapterid = DataStoreUtil.getLong(this,DataStoreUtil.selectChapter);//选择
		
		// The stored chapter is the default; a nonzero "chapterid" extra from the launching intent
		// overrides it, because 0 is what getLongExtra returns when the extra is absent.
		if(intent.getLongExtra("chapterid", 0)!=0){
			newChapterid = intent.getLongExtra("chapterid", 0);
		}

		userid = DataStoreUtil.getLong(this, DataStoreUtil.userid);
		roleid = DataStoreUtil.getLong(this, DataStoreUtil.ChooseRole);

		initview();
		mBasIn = new BounceTopEnter();
		mBasOut = new SlideBottomExit();

		db = DBUtils.getInstance(TaskActivity.this);

		chaptercount = newChapterid;
		Log.e("chapterid", "" + chaptercount);
		//判断角色 加载不同的task
		if (roleid == 1) {

			// Only roles 1 to 3 fill image arrays, and getView reads only the pair matching the
			// role.
			images = new int[] { R.drawable.task_1_unlight,
					R.drawable.task_2_unlight, R.drawable.task_3_unlight,
					R.drawable.task_4_unlight };

			images2 = new int[] { R.drawable.task_1_light,
					R.drawable.task_2_light, R.drawable.task_3_light,
					R.drawable.task_4_light };
		}

		if (roleid == 2 || roleid == 3) {
			images3 = new int[] { R.drawable.task_1_cet4_light,
					R.drawable.task_2_cet4_light, R.drawable.task_3_cet4_light,
					R.drawable.task_4_cet4_light };
			images4 = new int[] { R.drawable.task_1_cet4_unlight,
					R.drawable.task_2_cet4_unlight,
					R.drawable.task_3_cet4_unlight,
					R.drawable.task_4_cet4_unlight };

		}
		// The area is chaptercountid / 7, but an exact multiple of 7 stays in the lower area.
		// Chapter 10 gives 3, and 3 / 7 = 0, so it is the first area with the title "景诺学院-第3关".
		// Chapter 21 gives 14: the first branch fails, and the "== 14" test in the second branch
		// matches before the division would reach area 2.
		chaptercountid = chaptercount - 7;

		if (chaptercountid / 7 == 0 || chaptercountid == 7) {

			taskNickName = "景诺学院";
			rl_task.setBackgroundResource(R.drawable.task_bg1);
			iv_mountain.setBackgroundResource(R.drawable.tack_m1);

		} else if (chaptercountid / 7 == 1 || chaptercountid == 14) {
			iv_mountain.setBackgroundResource(R.drawable.tack_m2);
			taskNickName = "迷雾森林";
			rl_task.setBackgroundResource(R.drawable.task_bg2);

		} else if (chaptercountid / 7 == 2 || chaptercountid == 21) {

			taskNickName = "海滨迷城";
			iv_mountain.setBackgroundResource(R.drawable.tack_m3);
			rl_task.setBackgroundResource(R.drawable.task_bg3);
		} else if (chaptercountid / 7 == 3 || chaptercountid == 28) {
			taskNickName = "如烟幻世";
			rl_task.setBackgroundResource(R.drawable.task_bg4);
			iv_mountain.setBackgroundResource(R.drawable.tack_m4);
		} else if (chaptercountid / 7 == 4 || chaptercountid == 35) {
			taskNickName = "楼兰幻境";
			rl_task.setBackgroundResource(R.drawable.task_bg5);

			iv_mountain.setBackgroundResource(R.drawable.tack_m5);

		} else if (chaptercountid / 7 == 5 || chaptercountid == 42) {
			rl_task.setBackgroundResource(R.drawable.task_bg6);

			iv_mountain.setBackgroundResource(R.drawable.tack_m6);

			taskNickName = "银月神殿";

		} else if (chaptercountid / 7 == 6 || chaptercountid == 49) {
			taskNickName = "时光沙漏";
			iv_mountain.setBackgroundResource(R.drawable.tack_m7);
			rl_task.setBackgroundResource(R.drawable.task_bg7);
		}

		taskNickName += ("-" + "第" + chaptercountid + "关");
		tv_title.setText(taskNickName);

		// Highest chapter whose story has been shown. Because the overlay opens only when the
		// current chapter is higher, it appears once per new chapter and never on a return to that
		// chapter or an earlier one.
		savedrama = DataStoreUtil.getLong(TaskActivity.this, "SHOWDRAMA");

		if (savedrama < chaptercount) {
			ids = new int[] { R.drawable.drama_bg0, R.drawable.drama_bg1,
					R.drawable.drama_bg2, R.drawable.drama_bg3,
					R.drawable.drama_bg4, R.drawable.drama_bg5,
					R.drawable.drama_bg6, R.drawable.drama_bg7,
					R.drawable.drama_bg8, R.drawable.drama_bg9 };
			showDrama();
			DataStoreUtil.putint(TaskActivity.this, "SHOWDRAMA", chaptercount);

		}

		tasklist = new ArrayList<Long>();

		String sql = "select * from unit where pid=?;";
		// This cursor stays open in a field and is closed in onDestroy.
		cursor = db.rawQuery(sql, new String[] { chaptercount.toString() });
		while (cursor.moveToNext()) {
			long taskid = cursor.getLong(cursor.getColumnIndex("id"));
			Log.e("taskid----", "" + taskid);
			tasklist.add(taskid);
		}

		adapter = new MyAdapter();

		gallery = (DetialGallery) findViewById(R.id.gallery1);

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				selectNum = position;

				// Redrawing is what resizes the cards, since getView compares each position with
				// selectNum.
				adapter.notifyDataSetChanged();

				// This is the only write of CHOOSETASK in this class, so the click handlers rely
				// on a card having been selected first.
				DataStoreUtil.putint(TaskActivity.this,
						DataStoreUtil.CHOOSETASK, tasklist.get(position));
				DataStoreUtil.putintt(TaskActivity.this,"selectNum", selectNum);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		gallery.setAdapter(adapter);
		// Restores the last selected position, capped at 3 because the adapter always reports four
		// items.
		spSelectNum = DataStoreUtil.getInt(TaskActivity.this,
				"selectNum");
		if (spSelectNum >= 4) {
			spSelectNum = 3;
		}

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				taskid = DataStoreUtil.getLong(TaskActivity.this,
						DataStoreUtil.CHOOSETASK);

					DataStoreUtil.putint(TaskActivity.this,
							DataStoreUtil.chapterid, newChapterid);

				// The fourth card opens a test without checking for a chosen unit id:
				// Test4Activity for role 1 and TestActivity for every other role. Cards 1 to 3
				// need a nonzero stored unit id.
				if (position + 1 == 4) {
					if (roleid != 1) {
						startActivity(new Intent(TaskActivity.this,
								TestActivity.class));
					} else {
						startActivity(new Intent(TaskActivity.this,
								Test4Activity.class));
					}

					finish();
				} else {
					if (taskid == 0) {
						Toast.makeText(TaskActivity.this, "请选择TASK",
								Toast.LENGTH_SHORT).show();
					} else {
						startActivity(new Intent(TaskActivity.this,
								TestActivity.class));
						
						finish();
					}
				}
			}

		});

		gallery.setSelection(spSelectNum);

	}

	/**
	 * Reads every drama row for the chapter into dramainfos, shows the overlay with the line at
	 * dramaIndex, and hands overlay taps to onClick, which advances the line. rl_task is disabled
	 * as the overlay opens.
	 */
	private void showDrama() {

		Cursor dramacur = db.rawQuery("select * from drama where chapter_id = "
				+ chaptercount, null);

		dramainfos = new ArrayList<DramaInfo>();

		while (dramacur.moveToNext()) {
			DramaInfo dramainfo = new DramaInfo();

			dramainfo.content = dramacur.getString(dramacur
					.getColumnIndex("content"));
			dramainfo.pic_number = dramacur.getInt(dramacur
					.getColumnIndex("pic_number"));
			dramainfos.add(dramainfo);
		}
		if (dramacur != null) {
			dramacur.close();
		}

		rl_drama.setVisibility(View.VISIBLE);
		rl_task.setEnabled(false);
		changeDrama(dramaIndex);

		rl_drama.setOnClickListener(this);
	}

	/**
	 * Shows entry index, taking the background from ids through its pic_number, which must be 0 to
	 * 9 to index the ten drawables. Once index reaches the list size, or at once for an empty
	 * list, the overlay is hidden.
	 */
	private void changeDrama(int index) {

		if (index < dramainfos.size()) {
			iv_drama_bg
					.setBackgroundResource(ids[dramainfos.get(index).pic_number]);
			tv_drama_drama.setText(dramainfos.get(index).content);
		} else {
			rl_drama.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before any view field is used, since it binds them and, through addListener, makes
	 * this activity their click listener.
	 */
	private void initview() {
		task1 = (ImageView) findViewById(R.id.iv_task1);
		task2 = (ImageView) findViewById(R.id.iv_task2);
		task3 = (ImageView) findViewById(R.id.iv_task3);
		task4 = (ImageView) findViewById(R.id.iv_task4);
		study = (TextView) findViewById(R.id.btn_study);
		tv_title = (TextView) findViewById(R.id.tv_title);
		emigrated = (TextView) findViewById(R.id.btn_emigrated);
		iv_back_main = (LinearLayout) findViewById(R.id.iv_back_tomain);
		rl_drama = (RelativeLayout) findViewById(R.id.rl_drama);
		rl_task = (RelativeLayout) findViewById(R.id.rl_task);
		iv_drama_bg = (ImageView) findViewById(R.id.iv_drama_bg);
		iv_mountain = (ImageView) findViewById(R.id.iv_mountain);
		tv_drama_drama = (TextView) findViewById(R.id.tv_drama_drama);
		addListener();

	}

	private void addListener() {
		study.setOnClickListener(this);
		emigrated.setOnClickListener(this);
		iv_back_main.setOnClickListener(this);
		task1.setOnClickListener(this);
		task2.setOnClickListener(this);
		task3.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (chapteridcur != null) {
			chapteridcur.close();
		}

		if (lastidcur != null) {
			lastidcur.close();
		}

		if (cursor != null) {
			cursor.close();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Follows the same flow as a gallery click, but uses selectNum instead of the clicked
		// position.
		case R.id.btn_emigrated:

			DataStoreUtil.putint(TaskActivity.this, DataStoreUtil.chapterid,
					newChapterid);

			taskid = DataStoreUtil.getLong(TaskActivity.this,
					DataStoreUtil.CHOOSETASK);

			if (selectNum + 1 == 4) {

				if (roleid != 1) {
					startActivity(new Intent(TaskActivity.this,
							TestActivity.class));
				} else {
					startActivity(new Intent(TaskActivity.this,
							Test4Activity.class));
				}


				finish();

			} else {

				if (taskid == 0) {
					Toast.makeText(TaskActivity.this, "请选择TASK",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(TaskActivity.this,
							TestActivity.class));
					finish();
				}
			}

			break;
		// Opens StudyActivity only for cards 1 to 3, and only when a unit id has been stored.
		case R.id.btn_study:
			taskid = DataStoreUtil.getLong(TaskActivity.this,
					DataStoreUtil.CHOOSETASK);

			// selectNum is zero-based, so this tests the fourth gallery item, which has no study cards.
			if (selectNum + 1 == 4) {
				Toast.makeText(TaskActivity.this, "task4不能学习哟",
						Toast.LENGTH_SHORT).show();
			} else {

				if (taskid == 0) {
					Toast.makeText(TaskActivity.this, "请选择TASK",
							Toast.LENGTH_SHORT).show();
				} else {
					startActivity(new Intent(TaskActivity.this,
							StudyActivity.class));
					finish();
				}

			}
			break;

		case R.id.rl_drama:

			// Each tap on the overlay moves to the next drama line; dramaIndex starts at 0.
			dramaIndex++;

			changeDrama(dramaIndex);

			break;

		// Returns to MainActivity and closes this screen, so back navigation does not come here.
		case R.id.iv_back_tomain:
			startActivity(new Intent(TaskActivity.this, MainActivity.class));

			finish();

			break;
		}

	}

	/**
	 * Always reports four cards. getView reads tasklist at each position from 0 to 3, and getItem
	 * and getItemId return placeholders that nothing here relies on.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			System.out.println("调用了getCount");
			return 4;
		}

		@Override
		public Object getItem(int position) {
			System.out.println("调用了getItem,当前Position为" + position);
			return null;
		}

		@Override
		public long getItemId(int position) {
			System.out.println("调用了getItemId,当前Position为" + position);
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(TaskActivity.this,
						R.layout.task_item, null);
				holder.image = (ImageView) convertView
						.findViewById(R.id.taskimage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A card is lit when the latest word id for this user and role is greater than the id
			// of the first word in that card's unit, looked up in the role's table (word, cet4 or
			// nmet). With a latest id of 120, a unit starting at 101 is lit and one starting at
			// 150 is not.
			long wordid = WordDao.getLatestWordId(db, userid,
					roleid);
			long firstWordId = 0;
			Cursor wordTask = null;
			taskid = DataStoreUtil.getLong(TaskActivity.this,
					DataStoreUtil.CHOOSETASK);

			if (roleid == 1) {
				wordTask = db.rawQuery("select * from word where pid=?",
						new String[] { tasklist.get(position) + "" });
			} else if (roleid == 2) {
				wordTask = db.rawQuery("select * from cet4 where pid=?",
						new String[] { tasklist.get(position) + "" });
			} else if (roleid == 3) {
				wordTask = db.rawQuery("select * from nmet where pid=?",
						new String[] { tasklist.get(position) + "" });
			}

			// For an empty unit firstWordId stays 0, so any positive latest word id lights it.
			if (wordTask.moveToNext()) {

				firstWordId = wordTask.getLong(wordTask.getColumnIndex("id"));

			}

			if (roleid == 1) {
			if (wordid > firstWordId) {
				holder.image.setImageResource(images2[position]);
			} else {
				holder.image.setImageResource(images[position]);
			}
			}
			
			if (roleid == 2||roleid == 3) {

			if (wordid > firstWordId) {
				holder.image.setImageResource(images3[position]);
			} else {
				holder.image.setImageResource(images4[position]);
			}
			}
			if (wordTask != null) {
				wordTask.close();
			}
			// 选中的item放大并加深不透明度
			if (selectNum == position) {
				// The selected card is 784 by 964 pixels at alpha 250 of 255; the others are 584
				// by 664 at alpha 100.
				holder.image.setLayoutParams(new RelativeLayout.LayoutParams(
						784, 964));
				holder.image.setAlpha(250);

			} else {
				holder.image.setLayoutParams(new RelativeLayout.LayoutParams(
						584, 664));
				holder.image.setAlpha(100);
			}

			return convertView;
		}

		// 内部类， 复用item
		class ViewHolder {
			ImageView image;
		}
	}

}
