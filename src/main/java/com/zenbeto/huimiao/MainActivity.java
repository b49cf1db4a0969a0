/*
 * Hosts four fragment pages in a ViewPager with a bottom bar of four tabs. Tapping a tab only
 * changes the page, and the page-change listener recolors the matching icon and label, so taps and
 * swipes share one highlighting path. onCreate registers the activity with MyAPP and stores true
 * under hasInMain before building the views. A separate button opens ChooseRoleActivity, and
 * setPage lets other code switch pages through the same path.
 */
package com.zenbeto.huimiao;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.adapter.FragmentAdapter;
import com.zenbeto.huimiao.utils.DataStoreUtil;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	// fragment 类型
	public static final int TAB_RADIO1 = 0;
	/**
	 * These values equal the pager positions, so they serve both as page indices and as switch
	 * cases in onPageSelected.
	 */
	public static final int TAB_RADIO2 = 1;
	public static final int TAB_RADIO3 = 2;
	public static final int TAB_RADIO4 = 3;

	private ViewPager viewPager;

	private LinearLayout radio1;
	private LinearLayout radio2;
	private LinearLayout radio3;
	private LinearLayout radio4;
	private ImageView icon1;
	private ImageView icon2;
	private ImageView icon3;
	private ImageView icon4;
	private TextView iconname4, iconname3, iconname2, iconname1;
	private LinearLayout iv_back_role;
	private int[] textids;
	private int[] iconids;
	private int[] icondrawids;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Its own layout: in activity_main, vp_content is the newer MainActivity's fragment container.
		setContentView(R.layout.activity_main_pager);
		MyAPP.getInstance().addActivity(this);
		DataStoreUtil.putboolean(this, DataStoreUtil.hasInMain, true);
		initView();
		addListener();

	}

	private void initView() {
		textids = new int[]{R.id.iconname1,R.id.iconname2,R.id.iconname3,R.id.iconname4};
		iconids = new int[]{R.id.icon1,R.id.icon2,R.id.icon3,R.id.icon4};
		icondrawids = new int[]{R.drawable.main_share1,R.drawable.main_review,R.drawable.main_search,R.drawable.main_mine};
		viewPager = (ViewPager) findViewById(R.id.vp_content);
		radio1 = (LinearLayout) findViewById(R.id.radio1);
		radio2 = (LinearLayout) findViewById(R.id.radio2);
		radio3 = (LinearLayout) findViewById(R.id.radio3);
		radio4 = (LinearLayout) findViewById(R.id.radio4);
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		icon3 = (ImageView) findViewById(R.id.icon3);
		icon4 = (ImageView) findViewById(R.id.icon4);
		iconname1 = (TextView) findViewById(R.id.iconname1);
		iconname2 = (TextView) findViewById(R.id.iconname2);
		iconname3 = (TextView) findViewById(R.id.iconname3);
		iconname4 = (TextView) findViewById(R.id.iconname4);
		iv_back_role = (LinearLayout) findViewById(R.id.iv_back_tomain);

		radio1.setOnClickListener(this);
		radio2.setOnClickListener(this);
		radio3.setOnClickListener(this);
		radio4.setOnClickListener(this);
		iv_back_role.setOnClickListener(this);

		FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		//初始化fragmentpager颜色
		icon1.setBackgroundResource(R.drawable.main_share);
		iconname1.setTextColor(Color.rgb(134, 134, 134));
		viewPager.setCurrentItem(TAB_RADIO1);
		
	}

	private void addListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// All four tabs are first reset to their plain icons and gray (134,134,134)
				// labels. Then only the selected one gets its highlighted icon and the red
				// (234,93,91) label.
				icon1.setBackgroundResource(R.drawable.main_share1);
				icon2.setBackgroundResource(R.drawable.main_review);
				icon3.setBackgroundResource(R.drawable.main_search);
				icon4.setBackgroundResource(R.drawable.main_mine);
				iconname1.setTextColor(Color.rgb(134, 134, 134));
				iconname2.setTextColor(Color.rgb(134, 134, 134));
				iconname3.setTextColor(Color.rgb(134, 134, 134));
				iconname4.setTextColor(Color.rgb(134, 134, 134));
				switch (position) {
				case TAB_RADIO1:
					icon1.setBackgroundResource(R.drawable.main_share);
					iconname1.setTextColor(Color.rgb(234, 93, 91));
					break;
				case TAB_RADIO2:
					icon2.setBackgroundResource(R.drawable.main_review1);
					iconname2.setTextColor(Color.rgb(234, 93, 91));
					break;
				case TAB_RADIO3:
					icon3.setBackgroundResource(R.drawable.main_search1);
					iconname3.setTextColor(Color.rgb(234, 93, 91));
					break;
				case TAB_RADIO4:
					icon4.setBackgroundResource(R.drawable.main_mine1);
					iconname4.setTextColor(Color.rgb(234, 93, 91));
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * Resets the icons like onPageSelected does but makes all labels transparent instead of gray;
	 * the next page selection colors them again.
	 */
	public void colorBack() {

		icon1.setBackgroundResource(R.drawable.main_share1);
		icon2.setBackgroundResource(R.drawable.main_review);
		icon3.setBackgroundResource(R.drawable.main_search);
		icon4.setBackgroundResource(R.drawable.main_mine);
		iconname1.setTextColor(Color.TRANSPARENT);
		iconname2.setTextColor(Color.TRANSPARENT);
		iconname3.setTextColor(Color.TRANSPARENT);
		iconname4.setTextColor(Color.TRANSPARENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio1:
			viewPager.setCurrentItem(TAB_RADIO1);
			break;
		case R.id.radio2:
			viewPager.setCurrentItem(TAB_RADIO2);
			break;
		case R.id.radio3:
			viewPager.setCurrentItem(TAB_RADIO3);
			break;
		case R.id.radio4:
			viewPager.setCurrentItem(TAB_RADIO4);
			break;
		case R.id.iv_back_tomain:
			// ChooseRoleActivity is started on top without finishing this activity, so back
			// returns here.
			startActivity(new Intent(this,ChooseRoleActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Going through the ViewPager means the page listener also updates the tab highlight.
	 */
	public void setPage(int position) {
		viewPager.setCurrentItem(position);
	}
}
