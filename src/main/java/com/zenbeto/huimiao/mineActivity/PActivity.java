/*
 * Shows the learner's progress for the chosen word list. Two worker threads read the local SQLite
 * database and post their results to the UI thread. The first counts words marked '2' against all
 * words with a nonzero mark, in the table the role selects, and shows the percentage and the
 * total. The second reads the user's per-task accuracy rows into a map keyed by task number minus
 * seven and hands it to MyChartView as a line chart. The cursors live in fields so onDestroy can
 * close them, and the options menu saves the chart as an image or switches its style.
 */
package com.zenbeto.huimiao.mineActivity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.Tools;
import com.zenbeto.huimiao.mine.MyChartView;
import com.zenbeto.huimiao.utils.DBUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.MathUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class PActivity extends Activity {
	private static final String TAG = "PActivity";
	private LinearLayout iv_back_tomain;
	private TextView studytime ;
	private TextView wordid ;
	Button BT_Add ;
	Timer mTimer = new Timer() ;
	private TextView rightlv;
	MyChartView chartView ;
	private SQLiteDatabase db ;
	private Cursor rightcur ;
	private Cursor allcur ;
	private Cursor allTask ;
	private int rightcount ;
	private int allcount ;
	private TextView tv_title;
	private long roleid;
	private long userid ;
	private ImageView btn_pa_share;
	HashMap<Double,Double> map ;
	Double key = (double)8 ;
	Double value = 0.0 ;
	Tools tool = new Tools() ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p);

		// userid filters the chart query's rows and roleid picks its table, and both are read once
		// here. The count thread re-reads the role itself under the literal key "ChooseRole".
		userid = DataStoreUtil.getLong(PActivity.this, DataStoreUtil.userid);
		roleid = DataStoreUtil.getLong(PActivity.this,
				DataStoreUtil.ChooseRole);

		rightlv = (TextView) findViewById(R.id.tv_progress_rightlv);
		wordid = (TextView) findViewById(R.id.tv_progress_wordid);
		studytime = (TextView) findViewById(R.id.tv_progress_time);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back_tomain = (LinearLayout) findViewById(R.id.iv_back_tomain);
		btn_pa_share = (ImageView) findViewById(R.id.btn_pa_share);
		db = DBUtils.getInstance(PActivity.this);
		Log.i(TAG, "绘制界面");
		btn_pa_share.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				super.run();
				long role = DataStoreUtil.getLong(PActivity.this, "ChooseRole");
				// Roles 1, 2 and 3 map to the word, cet4 and nmet tables. Any other value runs no
				// query and leaves rightcur null.
				if (role == 1) {
					rightcur = db.rawQuery(
							"select * from word where word_right= '2';", null);
				} else if (role == 2) { // 四级
					rightcur = db
							.rawQuery(
									"select * from cet4 where word_right='2';",
									null);

				} else if (role == 3) {
					rightcur = db
							.rawQuery(
									"select * from nmet where word_right='2';",
									null);

				}

				// The count is set only when the cursor has rows. With no rows, or no role chosen
				// (no cursor), it stays at its default of 0.
				if (rightcur != null && rightcur.moveToFirst()) {
					rightcount = rightcur.getCount();
				}
				Log.i(TAG, rightcount + "");
				// 查询总词汇量
				long role1 = DataStoreUtil.getLong(PActivity.this, "ChooseRole");
				if (role1 == 1) {
					allcur = db.rawQuery(
							"select * from word where word_right!= '0';", null);
				} else if (role1 == 2) { // 四级
					allcur = db
							.rawQuery(
									"select * from cet4 where word_right!= '0';",
									null);
				} else if (role1 == 3) {
					allcur = db
							.rawQuery(
									"select * from nmet where word_right!= '0' ;",
									null);

				}
				if (allcur != null && allcur.moveToFirst()) {
					allcount = allcur.getCount();
				}
				// The counts are fields this worker writes before posting, so the UI step reads
				// their finished values.
				runOnUiThread(new Runnable() {
					public void run() {
						tv_title.setText("进步曲线");
						int i;
						// This guards the division: with no studied words the percentage keeps its
						// layout text, while the total still shows 0.
						if (allcount != 0) {
							// For example, 37 right out of 120 gives 3700f / 120 = 30.83f, which
							// MathUtils.reverseFloatToInt turns into the int shown before "%".
							i = MathUtils
									.reverseFloatToInt((float) (rightcount * 100)
											/ allcount);
							rightlv.setText(i + "%");
						}
						wordid.setText(allcount + "");
					}
				});
			};
		}.start();

		// The stored study time is shown as the raw long, with no unit formatting.
		Long storedStudyTime = DataStoreUtil.getLong(PActivity.this,
				"studytime");
		studytime.setText(""
				+ storedStudyTime);

		iv_back_tomain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PActivity.this.finish();
			}
		});
		
		btn_pa_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});

		chartView = (MyChartView) findViewById(R.id.menulist);
		// The chart receives the map empty here. The second worker fills it on the UI thread and
		// passes it again through setMap.
		map = new HashMap<Double, Double>();
		chartView.SetTuView(map, 50, 20, " ", "%", true);
		new Thread() {
			public void run() {
				super.run();

				// roleid 1 and 2 select right1 and right2, and every other value falls through to
				// right3.
				if (roleid == 1) {
					allTask = db
							.rawQuery(
									"select * from right1 where user_id='"
											+ userid + "';", null);
				} else if (roleid == 2) { // 四级
					allTask = db.rawQuery(
							"select * from right2 where user_id='" + userid
									+ "';", null);

				} else {
					allTask = db.rawQuery(
							"select * from right3 where user_id='" + userid
									+ "';", null);

				}

				PActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Each row's task_id and right_lv text is parsed, so a non-numeric value
						// throws on the UI thread. Task 8 plots at x = 1.0, and a repeated task id
						// overwrites the earlier point.
						while (allTask.moveToNext()) {
							String task_id = allTask.getString(allTask
									.getColumnIndex("task_id"));
							String right_lv = allTask.getString(allTask
									.getColumnIndex("right_lv"));
							int task_int_id = Integer.parseInt(task_id);
							double right_int_lv = Double.parseDouble(right_lv);
							map.put((double) (task_int_id - 7), right_int_lv);
						}

						// The chart is configured after the map is filled; a total of 100 matches
						// the percentage values in right_lv.
						chartView.setTotalvalue(100);
						chartView.setPjvalue(20);
						chartView.setMap(map);
						chartView.setMargint(20);
						chartView.setMarginb(50);
						chartView.setMstyle(MyChartView.Mstyle.Line);

					}
				});
			};
		}.start();

	}

	/**
	 * ShareSDK is initialized on every call, then a one-key share panel opens with a fixed title,
	 * text, links and image path.
	 */
	private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle("我在会喵英语上的排名");
		// titleUrl是标题的网络链接
		oks.setTitleUrl("http://sharesdk.cn");
		// text是分享文本
		oks.setText("我在会喵英语单词APP上的排名!!!");
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/test.jpg");
		// url是分享内容的链接
		oks.setUrl("http://sharesdk.cn");
		// comment是我对这条分享的评论
		oks.setComment("笑死哥了");
		// site是分享此内容的网站名称
		oks.setSite("奇喵");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("http://sharesdk.cn");

		// 启动分享GUI
		oks.show(this);

	}

	   //折线参数
	    private void randmap(HashMap<Double, Double> map,Double value2){
	      	// This shifts each value one key down in the order of the list from
	      	// tool.getintfrommap, puts value2 at the last key and redraws. For example, the list
	      	// [1, 2, 3] holding a, b, c becomes b, c, value2.
	      	ArrayList<Double> list = tool.getintfrommap(map);
	      	Double[] value = new Double[map.size()];
	    		int i = 0 ;
		    	Set<Map.Entry<Double, Double>> set = map.entrySet();
		    	Iterator<Map.Entry<Double, Double>> mapentry  =  set.iterator();
		    	while (mapentry.hasNext()) {
					Map.Entry<Double,Double> me = mapentry.next();
					value[i] = me.getValue() ;
					i++ ;
				} 
		    	
		    	for (int j = 0 ; j < list.size()-1 ; j++) {
					map.put(list.get(j), map.get(list.get(j+1)));
		    		}
		    	map.put(list.get(map.size()-1), value2);
		    	
		    	chartView.postInvalidate();
	    	
	    }
	    
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.activity_main, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
	 

			// Turning on the drawing cache lets getDrawingCache return a bitmap of the chart as
			// currently drawn. The toast shows only when saveFile reports true, and an IOException
			// is just printed.
			if (item.getItemId() == R.id.menu_settings) {
				if (!chartView.isDrawingCacheEnabled())
					chartView.setDrawingCacheEnabled(true);
				Bitmap bitmap = chartView.getDrawingCache();
				Tools tools = new Tools();
				try {
					Boolean saved = tools.saveFile(bitmap, " ");
					if (saved) {
						Toast.makeText(PActivity.this, "success", Toast.LENGTH_SHORT)
								.show();
					}
					;
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
			// menu_ch switches to a curve with y lines and menu_ch2 to a line without them.
			// postInvalidate then queues a redraw.
			if (item.getItemId() == R.id.menu_ch) {
				chartView.setMstyle(MyChartView.Mstyle.Curve);
				chartView.setIsylineshow(true);
				chartView.postInvalidate();
			}
			if (item.getItemId() == R.id.menu_ch2) {
				chartView.setMstyle(MyChartView.Mstyle.Line);
				chartView.setIsylineshow(false);
				chartView.postInvalidate();
			}
	 

			// The method returns true for every item, including ones it does not handle.
			return true;
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// A cursor stays null when its query never ran, as with a role outside 1 to 3 or a
			// thread that has not reached its query.
			if (rightcur != null) {
				rightcur.close();
			}
			if(allcur != null){
				allcur.close();
			}
			if(allTask != null){
				allTask.close() ;
			}
		}
	}
