/*
 * Shows a two-page intro pager above a row of gray dots. A red dot slides across the dots in step
 * with the swipe, and the register and login buttons appear on the last page, each opening its
 * screen and closing this one. onCreate sets the adapter, jumps to the second page when the
 * "selecto" extra is true, and adds one dot per image. It also registers a one-time layout
 * listener that measures the dot spacing into maxleft. GuideOnPageChangeListener then uses maxleft
 * and px to place the red dot on every scroll.
 */
package com.zenbeto.huimiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbeto.huimiao.activity.LoginActivity;
import com.zenbeto.huimiao.activity.RegisterActivity;
import com.zenbeto.huimiao.utils.DensityUtil;

import java.util.ArrayList;

/**
 * 启动引导页面
 *
 */
public class GuideActivity extends Activity {

	private ViewPager vp_guide;
	private Button btn_regisit;
	private Button btn_login;
	private LinearLayout ll_point_gp;
	private ImageView iv_red_point;
	private int[] ids;
	private double leftMargin;
	private int maxleft;
	private int px;
	private ArrayList<ImageView> imageviews;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		btn_regisit = (Button) findViewById(R.id.btn_regisit);
		ll_point_gp = (LinearLayout) findViewById(R.id.ll_point_gp);
		iv_red_point = (ImageView) findViewById(R.id.iv_red_point);
		btn_login = (Button) findViewById(R.id.btn_login);
		
		//注册页面切换的监听
		vp_guide.setOnPageChangeListener(new GuideOnPageChangeListener());
		ids = new int[]{R.drawable.guide_01,R.drawable.guide_02};
		
		vp_guide.setAdapter(new MyAdapter());
		
		//selecto为true时直接显示第二页（需在设置adapter之后）
		Boolean bool = getIntent().getBooleanExtra("selecto",false);
		if (bool) {
			// This has to come after setAdapter, because before that the pager has no pages to
			// select.
			vp_guide.setCurrentItem(1);
		}
		
		//增加圆点
		//初始化ImageView，并添加到layout布局中
		imageviews = new ArrayList<ImageView>();
		for(int i = 0 ; i<ids.length ; i++){
			ImageView imageview = new ImageView(GuideActivity.this);
			imageview.setBackgroundResource(ids[i]);
			imageviews.add(imageview);
			
			//初始化ImageView，并添加到layout布局中
			ImageView point = new ImageView(GuideActivity.this);
			point.setBackgroundResource(R.drawable.point_unfocused);
			//初始化布局参数
			px = DensityUtil.dip2px(GuideActivity.this, 10);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(px, px);
			if (i!=0) {
				//设置左间距
				params.leftMargin = px*2;
			}
			point.setLayoutParams(params);
			//将布局参数设置给ImageView对象
			ll_point_gp.addView(point);
			//布局完成后回调，用于计算圆点间距
			//给布局树种ImageView对象添加回调
			iv_red_point.getViewTreeObserver().addOnGlobalLayoutListener(new GuideOnGlobalLayoutListener());
		}
		
		btn_regisit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 跳到注册页面	
				startActivity(new Intent(GuideActivity.this, RegisterActivity.class));
				finish();
			}
		});
		
		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//跳到登录页面
				startActivity(new Intent(GuideActivity.this, LoginActivity.class));
				finish();
			}
		});
	}
	
	/**
	 * Inflates a fresh page for each position and returns the view itself as the key, which is why
	 * isViewFromObject compares by identity and destroyItem can remove the object directly.
	 */
	class MyAdapter extends PagerAdapter{
		private ImageView imageView;
		private View view;
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getCount() {
			return ids.length;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			view = View.inflate(getApplicationContext(), R.layout.guide_vp_item, null);
			imageView = (ImageView) view.findViewById(R.id.imageView);
			imageView.setBackgroundResource(ids[position]);
			container.addView(view);
			return view;
		}
	}
	
	/**
	 * 布局完成后回调
	 *
	 */
	class GuideOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{

		@Override
		public void onGlobalLayout() {
			//当第一次回调了这个方法后，就不需要了
			iv_red_point.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			//计算2个相邻点左间距
			//maxleft = 第1个点的左间距 - 第0个点的左间距
			maxleft = ll_point_gp.getChildAt(1).getLeft()-ll_point_gp.getChildAt(0).getLeft();
		}
		
	}
	
	/**
	 * 界面滑动进度、界面滑动停留位置回调
	 */
	class GuideOnPageChangeListener implements ViewPager.OnPageChangeListener{

		//页面滑动时回调
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			//滑动的过程中，positionOffset从0逐渐变到1
			//红点移动的距离 = maxleft*position，并间隔变化是由滑动百分比决定的
			leftMargin = maxleft*position+maxleft*positionOffset;
			//通过修改红点的左边距，实现移动效果
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px,px);
			// Example: with maxleft 60, position 0 and offset 0.5 give a margin of 30, and resting
			// on page 1 gives 60. Before the first layout maxleft is 0, so the dot stays at the
			// left. The new params replace the dot's XML layout rules with only size px and this
			// margin.
			params.leftMargin = (int) leftMargin;
			//将布局参数设置给iv_red_point
			iv_red_point.setLayoutParams(params);
		}
		//选中某个页面时回调，最后一页显示注册和登录按钮
		@Override
		public void onPageSelected(int position) {
			// With two images the last index is 1, so the buttons show only on the second page.
			if (position == ids.length-1) {
				btn_regisit.setVisibility(View.VISIBLE);
				btn_login.setVisibility(View.VISIBLE);
			}else {
				btn_regisit.setVisibility(View.GONE);
				btn_login.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
		
	}

}
