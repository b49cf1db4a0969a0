/*
 * Builds two charts from ShiViews inside a horizontal scroll layout. The first gets the fixed
 * series temp with one label per value from time. The second is built from the context alone, and
 * both get fixed 1500 × 600 layout params before being added to their containers.
 */
package com.zenbeto.huimiao.mineActivity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.zenbeto.huimiao.R;

public class ProgressActivity extends Activity {
	private HorizontalScrollView hsv;

	private LinearLayout lay, lays;
	private Context context;

	/**
	 * temp and time each hold seven entries, pairing one value with each level label.
	 */
	private static int[] temp = new int[] { 3, 16, 7,25,18,12,30};
	private static int[] temps = new int[] { 3, 14, 4, 32 ,14,14,0};
	private static String[] time = {"第一关","第二关","第三关","第四关","第五关","第六关","第七关"};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_progress);
		hsv = (HorizontalScrollView) findViewById(R.id.scrollview);
		lay = (LinearLayout) findViewById(R.id.lay);
		lays = (LinearLayout) findViewById(R.id.lays);
		context = this;
		initData();
	}

	private void initData() {
		ShiViews chart = new ShiViews(context,temp,time);
		chart.setLayoutParams(new ActionBar.LayoutParams(1500,600));
		lay.addView(chart);
		

		ShiViews emptyChart = new ShiViews(context);
		emptyChart.setLayoutParams(new ActionBar.LayoutParams(1500,600));
		lays.addView(emptyChart);
	}
}
