/*
 * Shows the user's weekly study figures. On create it opens a writable database and builds seven
 * day entries of word counts from user preferences. It passes them to the chart, along with the
 * max and the integer average, only if some day's count is positive. It also picks a task table by
 * the current book id, counts learned rows in a word table, and shows accuracy from the stored
 * right and wrong answer counts. The share button captures the screen and then opens a share
 * dialog. The cursors and the database stay in fields until onDestroy closes them.
 */
package com.zenbeto.huimiao.mine;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.dao.MyDatabase;
import com.zenbeto.huimiao.pop.ShareDialog;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.BitmapUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;
import com.zenbeto.huimiao.widget.ProgressCurveChartView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 进步曲线
 */
public class ProgressCurveActivity extends BaseActivity {

	private Cursor allTask;
	private SQLiteDatabase db;
	private Cursor allcur;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_p);
		initDataBase();
		UserSpUtils userSpUtils = new UserSpUtils(this);
		long userId = DataStoreUtil.getLong(this,
				DataStoreUtil.userid);

		long roleId = DataStoreUtil.getLong(this,
				DataStoreUtil.CurrentBookId);

		TextView tv_progress_rightlv = (TextView) findViewById(R.id.tv_progress_rightlv);
		TextView txt_progress_wordNum = (TextView) findViewById(R.id.txt_progress_wordNum);
		TextView studyTime = (TextView) findViewById(R.id.tv_progress_time);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		ProgressCurveChartView chart_progressCurve = (ProgressCurveChartView) findViewById(R.id.chart_progressCurve);
		// 设置标题
		tv_title.setText("进步曲线");
		studyTime.setText(String.valueOf(new UserSpUtils(this).getStudyTime()));

		// 获取一周学习的单词，设置一周单词
		int maxCount = 0;
		int totalNum = 0;
		List<Map<String, Object>> dataList = new ArrayList<>();
		// Date offsets run −6 through 0, so dataList holds seven entries in that order.
		for (int i = 6; i >= 0; i--) {
			String dateStr = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, BaseUtils.getDateAfter(-i));
			int count = userSpUtils.getDayStudyNum(dateStr);
			totalNum += count;
			if (count > maxCount) maxCount = count;
			Map<String, Object> map = new HashMap<>();
			// The date's string form is split on spaces, and tokens 1 and 2 are joined with no
			// separator to make the label.
			String[] dateInfos = BaseUtils.getDateAfter(-i).toString().split(" ");
			String date = dateInfos[1].concat(dateInfos[2]);
			map.put("date",date);
			map.put("wordNum",count);
			dataList.add(map);
		}
		// If every day is zero, setData is never called and the chart keeps its initial state.
		if (maxCount > 0) {
			// Integer division, so a total of 50 gives an average of 7.
			int averageCount = totalNum / 7;
			chart_progressCurve.setData(dataList,maxCount, averageCount);
		}
		// 设置学习数，正确率
		if (roleId == 1) {
			// Books 1, 2 and 3 each have their own table. Any other book id uses the shared table
			// filtered by book_id. Grouping by user and task gives one row per task.
			allTask = db.rawQuery("select * from " + "right1" + " "
					+ "where user_id='" + userId
					+ "' group by  user_id,task_id;", null);
		} else if (roleId == 2) {
			allTask = db.rawQuery("select * from " + "right2" + " "
					+ "where user_id='" + userId
					+ "' group by  user_id,task_id;", null);
		} else if(roleId == 3){
			allTask = db.rawQuery("select * from " + "right3" + " "
					+ "where user_id='" + userId +
					"' group by  user_id,task_id;", null);
		} else {
			allTask = db.rawQuery("select * from " + "right" + " "
					+ "where user_id='" + userId + "' and book_id = '" + roleId +
					"' group by  user_id,task_id;", null);
		}
		// 单词总数
        if (roleId == 1) {
            // Book 3 counts nmet rows whose word_right is nonzero. Every other book counts word
            // rows whose word_right is 1 or 2.
            allcur = db.rawQuery("select * from word "
                    + "where word_right = 1 or word_right = 2;", null);
		} else if (roleId == 3) {
        	allcur = db.rawQuery("select * from nmet "
					+ "where word_right != 0 ;", null);
		} else {
			 allcur = db.rawQuery("select * from word "
		     		+ "where  word_right = 1 or word_right = 2;", null);
	    }
		int allcount = 0;
		// moveToFirst is false on an empty result, which leaves allcount at 0.
		if (allcur.moveToFirst()) {
			allcount = allcur.getCount(); //已经学过单词的总数
		}
		//	获取正确率
		int rightAnswerNum = userSpUtils.getRightOrWrongAnswerNum(true);
		int wrongAnswerNum = userSpUtils.getRightOrWrongAnswerNum(false);
		// Both counts zero would divide by zero, so a fixed "0.0%" is shown instead.
		if (rightAnswerNum == 0 && wrongAnswerNum == 0) {
			tv_progress_rightlv.setText("0.0%");
		}else{
			// For example, 1 right and 1 wrong gives 50.0, which prints as "50.0%". 7 right and 2
			// wrong gives 77.777…, which prints as "77.78%".
			tv_progress_rightlv.setText(String.valueOf(get2Double(100.0 * rightAnswerNum / (rightAnswerNum + wrongAnswerNum))).concat("%"));
		}
		txt_progress_wordNum.setText(String.valueOf((allcount)));
		bindListener();
	}

	private void bindListener() {
		LinearLayout btn_titleBar_back = (LinearLayout) findViewById(R.id.btn_titleBar_back);
		ImageView btn_pa_share = (ImageView) findViewById(R.id.btn_pa_share);
		btn_pa_share.setVisibility(View.VISIBLE);
		btn_titleBar_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ProgressCurveActivity.this.finish();

			}

		});
		btn_pa_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	private void initDataBase() {
		MyDatabase helper = new MyDatabase(getApplicationContext());
		// This connection stays open for the activity's lifetime and is closed in onDestroy.
		db = helper.getWritableDatabase();
	}
    // 保留两位小数; the point as separator in every locale, as Double.valueOf reads it
	public static double get2Double(double value) {
		// DecimalFormat rounds half-even by default, so 0.125 becomes 0.12.
		DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
		return Double.valueOf(df.format(value));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 显示分享控件
	private void showShare() {
		// The screen is captured before the dialog is shown, so the dialog does not appear in the
		// capture.
		BitmapUtils.screenshot(ProgressCurveActivity.this);
		ShareDialog shareDialog = new ShareDialog(ProgressCurveActivity.this);
		shareDialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both cursors are closed before the database they came from.
		if(allcur != null) allcur.close();
		if(allTask != null) allTask.close();
		if(db != null) db.close();
	}
}
