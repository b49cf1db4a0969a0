/*
 * Shows three roles as ViewPager pages, with a red dot that slides along a row of grey dots as the
 * user scrolls. Tapping the enter image starts a worker thread. That thread stores the chosen role
 * in preferences and reads the local progress for that role: word_id from the matching roleN table
 * and every row of rightN. It posts this as JSON to CanstantUtils.choose_url, parses the reply
 * with Gson, and rewrites the local roleN and rightN tables for the role the reply names. It then
 * signals the handler, which opens MainActivity. The database opened in onCreate is shared by the
 * UI and worker threads, and is closed either by the handler or by onDestroy.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zenbeto.huimiao.bean.RoleInfo;
import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.DensityUtil;
import com.zenbeto.huimiao.utils.MathUtils;
import com.zenbeto.huimiao.utils.SQLdm;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选角色界面
 */
public class ChooseRoleActivity extends Activity implements View.OnClickListener {
	/**
	 * Page images for the three roles, indexed by ViewPager position 0 to 2; RoleAdapter uses one
	 * per page.
	 */
	private int[] ids;
	/**
	 * Backgrounds for the enter image, one per role; onPageSelected picks one by page index.
	 */
	private int[] ids2;
	/**
	 * Opened once in onCreate and used later by the worker thread in onClick; whichever of the
	 * handler or onDestroy runs first closes it.
	 */
	private SQLiteDatabase db;
	private Button btn_to_main;
	/**
	 * Created on the main thread, so handleMessage runs there and can start MainActivity after the
	 * worker has finished its database writes.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT:

				startActivity(new Intent(ChooseRoleActivity.this,
						MainActivity.class));
				if (db != null) {
					db.close();
				}
				finish();
				break;
			default:
				break;
			}
		};

	};
	private ImageView iv_last;
	private ImageView iv_next;
	private ImageView iv_choose_red_point;
	private ImageView iv_enter;
	private ImageView iv_content;
	/**
	 * Side of one indicator dot in pixels (10dp converted by DensityUtil); also the size of the
	 * red dot's layout params.
	 */
	private int px;
	/**
	 * Content images, one per role, swapped with ids2 in onPageSelected.
	 */
	private int[] ids3;
	private LinearLayout ll_chooserole_point_gp;
	protected static final int WHAT = 0;
	/**
	 * Red dot offset in pixels, recomputed on every onPageScrolled call.
	 */
	private double leftMargin;
	/**
	 * Pixel distance between the left edges of the first two dots, set by
	 * GuideOnGlobalLayoutListener; it stays 0 until the first layout, so a scroll before then
	 * keeps the red dot at offset 0.
	 */
	private int maxleft;
	public static String rolenum;
 	public static String wordId;
	private int itempisition;
	private int uid;
	private String responseData;
	private ViewPager vp_role;
	private Cursor rolecur;
	private Cursor rightcur;
	private Cursor wordIdCur;
	private RoleInfo.RightInfo[] rightinfo;
	private long word_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_role);
		SQLdm s = new SQLdm();
		db = s.openDatabase(getApplicationContext());
		btn_to_main = (Button) findViewById(R.id.btn_to_main);
		vp_role = (ViewPager) findViewById(R.id.vp_role);
		iv_next = (ImageView) findViewById(R.id.iv_next);
		iv_enter = (ImageView) findViewById(R.id.iv_enter);
		iv_content = (ImageView) findViewById(R.id.iv_content);
		iv_last = (ImageView) findViewById(R.id.iv_last);
		ll_chooserole_point_gp = (LinearLayout) findViewById(R.id.ll_chooserole_point_gp);
		iv_choose_red_point = (ImageView) findViewById(R.id.iv_choose_red_point);
		ids = new int[] { R.drawable.role_1_03, R.drawable.role_2_03,
				R.drawable.role_3_03 };
		ids2 = new int[] { R.drawable.role_1_04, R.drawable.role_2_04,
				R.drawable.role_3_04 };
		ids3 = new int[] { R.drawable.role_1_05, R.drawable.role_2_05,
				R.drawable.role_3_05 };
		// One grey dot per role image. Each dot after the first gets a left margin of 2*px, so in
		// a row the left edges sit 3*px apart; for example px=30 puts them at 0, 90 and 180.
		for (int i = 0; i < ids.length; i++) {
			// 初始化小点
			ImageView point = new ImageView(this);
			point.setBackgroundResource(R.drawable.point_unfocused);
			px = (DensityUtil.dip2px(this, 10));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
			if (i != 0) {
				params.leftMargin = px * 2;

			}
			point.setLayoutParams(params);
			ll_chooserole_point_gp.addView(point);

			// A new listener is added on each pass (three in all); each one removes itself on its
			// first callback, and each writes the same maxleft.
			iv_choose_red_point.getViewTreeObserver().addOnGlobalLayoutListener(
					new GuideOnGlobalLayoutListener());

		}
		btn_to_main.setOnClickListener(this);
		addListener();
		vp_role.setAdapter(new RoleAdapter());
		// onPageSelected swaps the enter and content images, and onPageScrolled moves the red dot;
		// both rely on ids2, ids3 and the page count all being three.
		vp_role.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				iv_enter.setBackgroundResource(ids2[position]);
				iv_content.setBackgroundResource(ids3[position]);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Offset = maxleft * (position + positionOffset); with maxleft 90, position 1 and
				// offset 0.5 this gives 135 px, halfway between the second and third dots.
				leftMargin = maxleft * position + positionOffset
						* maxleft;
				// Fresh RelativeLayout params are built on each scroll frame, so only leftMargin
				// and size carry over and no other rules stay set on the red dot.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						px, px);
				params.leftMargin = (int) leftMargin;
				iv_choose_red_point.setLayoutParams(params);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Fixed three-page adapter. instantiateItem returns the inflated view itself, which is why
	 * isViewFromObject can compare by identity and destroyItem can cast the object back to View.
	 */
	class RoleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(getApplicationContext(),
					R.layout.chooserole_item, null);
			ImageView role = (ImageView) view.findViewById(R.id.imageView);
			role.setBackgroundResource(ids[position]);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * Deletes a path, recursing into directories so that their children are removed before the
	 * folder itself. A path that does not exist returns true; otherwise the result comes only from
	 * the final delete call, and child results are not checked.
	 */
	public static boolean deleteFoder(File file) {
		// 判断文件是否存在
		if (file.exists()) {
			if (file.isFile()) {
				// 是文件直接删除
				file.delete();
			} else if (file.isDirectory()) {
				// 如果是文件夹
				// 读取文件夹下面的所有文件
				File[] files = file.listFiles();
				// listFiles can return null when the directory cannot be read; then the loop is
				// skipped.
				if (files != null) {
					// 递归删除文件夹里面的文件
					for (int i = 0; i < files.length; i++) {
						deleteFoder(files[i]);
					}
				}
			}
			// 删除文件
			boolean isSuccess = file.delete();
			if (!isSuccess) {
				return false;
			}
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}

	private void addListener() {
		iv_next.setOnClickListener(this);
		iv_enter.setOnClickListener(this);
		iv_last.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only iv_enter has a case; clicks from iv_next and iv_last arrive here but match none.
		switch (v.getId()) {
		case R.id.iv_enter:
			// The request and the table updates run on a worker thread; the handler opens MainActivity.
			new Thread() {
				@Override
				public void run() {
			try {
				RoleInfo roleinfo = new RoleInfo();
				// The role is the 1-based page index: page 0 is role 1 and page 2 is role 3.
				roleinfo.role = vp_role.getCurrentItem() + 1;
				DataStoreUtil.putint(ChooseRoleActivity.this,
						DataStoreUtil.ChooseRole , vp_role.getCurrentItem() + 1);
				// The old MainFragment reads the chosen role as the current book (role N uses book N).
				DataStoreUtil.putLong(ChooseRoleActivity.this, DataStoreUtil.CurrentBookId, vp_role.getCurrentItem() + 1);
				// This local uid is the one put into the request and into every SQL string below;
				// it hides the int field of the same name.
				Long uid = DataStoreUtil.getLong(ChooseRoleActivity.this,
						DataStoreUtil.userid);
				roleinfo.uid = uid;
				JSONObject ClientKey = new JSONObject();
				ClientKey.put("role", roleinfo.role);
				ClientKey.put("uid", roleinfo.uid);
				// The three branches differ only in the table names roleN and rightN used for the
				// chosen role.
				if (vp_role.getCurrentItem() + 1 == 1) {
					wordIdCur = db
							.rawQuery("select * from role1 where user_id="
									+ uid + ";", null);
					// Only the first matching row is read; when there is none, word_id keeps its
					// earlier value, which is 0 on the first tap.
					if (wordIdCur.moveToFirst()) {
						word_id = wordIdCur.getLong(wordIdCur
								.getColumnIndex("word_id"));
					}
					ClientKey.put("word", word_id);
					rightcur = db.rawQuery("select * from right1 where user_id="
							+ uid + ";", null);
					JSONArray RightKey = new JSONArray();
					// Every rightN row for the user becomes one {userId, taskId, rightLv} object,
					// with rightLv passed through MathUtils.reverseFloatToInt.
					while (rightcur.moveToNext()) {
						JSONObject RightInfo1 = new JSONObject();
						long userId = rightcur.getLong(rightcur
								.getColumnIndex("user_id"));
						long taskId = rightcur.getLong(rightcur
								.getColumnIndex("task_id"));
						float rightLv = rightcur.getFloat(rightcur
								.getColumnIndex("right_lv"));

						Log.e("HEHE", "-----" + taskId + "-----" + rightLv);

						RightInfo1.put("userId", userId);
						RightInfo1.put("taskId", taskId);
						RightInfo1.put("rightLv",
								MathUtils.reverseFloatToInt(rightLv));
						RightKey.put(RightInfo1);
					}
					ClientKey.put("right", RightKey);
				} else if (vp_role.getCurrentItem() + 1 == 2) {
					wordIdCur = db
							.rawQuery("select * from role2 where user_id="
									+ uid + ";", null);
					if (wordIdCur.moveToFirst()) {
						word_id = wordIdCur.getLong(wordIdCur
								.getColumnIndex("word_id"));
					}
					ClientKey.put("word", word_id);
					rightcur = db.rawQuery("select * from right2 where user_id="
							+ uid + ";", null);
					JSONArray RightKey = new JSONArray();
					while (rightcur.moveToNext()) {
						JSONObject RightInfo1 = new JSONObject();
						long userId = rightcur.getLong(rightcur
								.getColumnIndex("user_id"));
						long taskId = rightcur.getLong(rightcur
								.getColumnIndex("task_id"));
						float rightLv = rightcur.getFloat(rightcur
								.getColumnIndex("right_lv"));

						Log.e("HEHE", "-----" + taskId + "-----" + rightLv);

						RightInfo1.put("userId", userId);
						RightInfo1.put("taskId", taskId);
						RightInfo1.put("rightLv",
								MathUtils.reverseFloatToInt(rightLv));
						RightKey.put(RightInfo1);
					}
					ClientKey.put("right", RightKey);
				} else {
					wordIdCur = db
							.rawQuery("select * from role3 where user_id="
									+ uid + ";", null);
					if (wordIdCur.moveToFirst()) {
						word_id = wordIdCur.getLong(wordIdCur
								.getColumnIndex("word_id"));
					}
					ClientKey.put("word", word_id);
					rightcur = db.rawQuery("select * from right3 where user_id="
							+ uid + ";", null);
					JSONArray RightKey = new JSONArray();
					while (rightcur.moveToNext()) {
						JSONObject RightInfo1 = new JSONObject();
						long userId = rightcur.getLong(rightcur
								.getColumnIndex("user_id"));
						long taskId = rightcur.getLong(rightcur
								.getColumnIndex("task_id"));
						float rightLv = rightcur.getFloat(rightcur
								.getColumnIndex("right_lv"));

						Log.e("HEHE", "-----" + taskId + "-----" + rightLv);

						RightInfo1.put("userId", userId);
						RightInfo1.put("taskId", taskId);
						RightInfo1.put("rightLv",
								MathUtils.reverseFloatToInt(rightLv));
						RightKey.put(RightInfo1);
					}
					ClientKey.put("right", RightKey);
				}
				// Only rightcur is closed here; wordIdCur stays open until after the reply is
				// parsed.
				if (rightcur != null && rightcur.isClosed() == false) {
					rightcur.close();
				}
				JSONObject params = new JSONObject();
				params.put("Person", ClientKey);
				String content = String.valueOf(params);
				Log.e("CONTENT", content);
				// A blocking network call, made on the worker thread. Any exception lands in the
				// catch block below, and the screen stays open.
				URL url = new URL(CanstantUtils.choose_url);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				// A 5-second limit on connecting; setDoOutput(true) is needed before
				// getOutputStream can send the JSON body.
				conn.setConnectTimeout(5000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("User-Agent", "Fiddler");
				conn.setRequestProperty("Content-Type", "application/json");
				OutputStream os = conn.getOutputStream();
				os.write(content.getBytes());
				os.close();
				int code = conn.getResponseCode();
				// On 200 the body is read line by line and joined without newlines. The chapter id
				// and SHOWDRAMA preferences are reset to 0 before parsing.
				if (code == 200) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream(), "UTF-8"));
					String retData = null;
					responseData = "";
					while ((retData = in.readLine()) != null) {
						responseData += retData;
					}
					Log.e("ChooseRoleActivity", responseData);
					DataStoreUtil.putint(getApplicationContext(),
							DataStoreUtil.chapterid, 0);
					DataStoreUtil.putint(getApplicationContext(), "SHOWDRAMA", 0);
					in.close();
				} else {
					// The toast is posted through runOnUiThread because this code runs on the
					// worker thread.
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "数据提交失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
				;

				// Parsing runs after either branch. If it throws, or the reply has no right or
				// wordId, the exception goes to the catch, the handler is not signalled, and the
				// screen stays open.
				Gson gson = new Gson();
				RoleInfo result = gson.fromJson(responseData, RoleInfo.class);
				RoleInfo.RightInfo[] rightinfo = result.right;
				if (wordIdCur != null) {
					wordIdCur.close();
				}
				RoleInfo.WordId wordId = result.wordId;
				long wid = wordId.getWordId();
				// One ContentValues object is reused for every insert; each pass overwrites all
				// three keys, so no value carries over between rows.
				ContentValues values = new ContentValues();

				// The reply's getFan value, not the page the user picked, chooses which tables are
				// rewritten. The roleN row for uid is inserted if missing and updated otherwise;
				// then rightN rows for uid are deleted and replaced by the reply's right entries.
				if ("role1".equals((result.getFan()).toString())) {
					rolecur = db
							.rawQuery(
									"select * from role1 where user_id ='" + uid
											+ "'", null);
					if (rolecur.getCount() == 0) {
						db.execSQL("insert into role1 (user_id,word_id) values ('"
								+ uid
								+ "','"
								+ wid
								+ "');");
					} else {
						db.execSQL("update role1 set word_id='" + wid
								+ "' where user_id='" + uid + "';");
					}
					// In this branch ChooseRole is written before the right1 rewrite; in the other
					// two it is written after.
					DataStoreUtil.putint(ChooseRoleActivity.this,DataStoreUtil.ChooseRole, 1);
					db.execSQL("delete from right1 where user_id=" + uid + ";");
					for (int i = 0; i < rightinfo.length; i++) {
						values.put("right_lv", rightinfo[i].rightLv);
						values.put("task_id", rightinfo[i].taskId);
						values.put("user_id", rightinfo[i].userId);
						// Inserted rows take user_id from the reply entries, while the delete
						// above matched the local uid.
						db.insert("right1", null, values);
					}

				} else if ("role2".equals((result.getFan()).toString())) {
					rolecur = db
							.rawQuery(
									"select * from role2 where user_id =" + uid
											+ "", null);
					if (rolecur.getCount() == 0) {
						db.execSQL("insert into role2 (user_id,word_id) values ("
								+ uid
								+ "," + wid + ");");
					} else {
						db.execSQL("update role2 set word_id=" + wid
								+ " where user_id=" + uid + ";");
					}
					db.execSQL("delete from right2 where user_id=" + uid + ";");
					for (int i = 0; i < rightinfo.length; i++) {
						values.put("right_lv", rightinfo[i].rightLv);
						values.put("task_id", rightinfo[i].taskId);
						values.put("user_id", rightinfo[i].userId);
						db.insert("right2", null, values);
					}
					DataStoreUtil.putint(ChooseRoleActivity.this,DataStoreUtil.ChooseRole, 2);
				} else if ("role3".equals((result.getFan()).toString())) {
					rolecur = db
							.rawQuery(
									"select * from role3 where user_id =" + uid
											+ "", null);
					if (rolecur.getCount() == 0) {
						db.execSQL("insert into role3 (user_id,word_id) values ("
								+ uid
								+ "," + wid + ");");
					} else {
						db.execSQL("update role3 set word_id=" + wid
								+ " where user_id=" + uid + ";");
					}
					db.execSQL("delete from right3 where user_id=" + uid + ";");
					for (int i = 0; i < rightinfo.length; i++) {
						values.put("right_lv", rightinfo[i].rightLv);
						values.put("task_id", rightinfo[i].taskId);
						values.put("user_id", rightinfo[i].userId);
						db.insert("right3", null, values);
					}
					DataStoreUtil.putint(ChooseRoleActivity.this,DataStoreUtil.ChooseRole, 3);
				}
				// Reached only when every step above has succeeded; the handler then starts
				// MainActivity, closes db and finishes.
				handler.sendEmptyMessage( WHAT);
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// rolecur is closed here whether the block finished or threw.
				if (rolecur != null && rolecur.isClosed() == false) {
					rolecur.close();
				}
			}
				}
			}.start();
			break;

		}
	}

	/**
	 * Runs after the first layout, when the dots have positions. It removes itself first so that
	 * it acts once, and it needs at least two dots because it reads getChildAt(1).
	 */
	class GuideOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		@SuppressWarnings("deprecation")
		@Override
		public void onGlobalLayout() {
			iv_choose_red_point.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			maxleft = ll_chooserole_point_gp.getChildAt(1).getLeft() - ll_chooserole_point_gp.getChildAt(0).getLeft();

		}
	}

}
