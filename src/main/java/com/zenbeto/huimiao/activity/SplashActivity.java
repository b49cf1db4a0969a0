/*
 * Shows a splash image with an on-screen countdown for about three seconds, then opens
 * MainActivity if the hasInMain flag is set, or GuideActivity otherwise. countRunnable is posted
 * on handler once a second. Tapping the skip button performs the same navigation at once and
 * cancels the pending tick, as does tapping the splash image when an ad URL and a non-zero ad type
 * are stored. onCreate also writes several DataStoreUtil values on every launch.
 */
package com.zenbeto.huimiao.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zenbeto.huimiao.GuideActivity;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;

/**
 * 功能：启动页。
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Seconds left: starting at 3, the ticks show 2 and then 1, and the third tick, about three
	 * seconds after onCreate, navigates instead of counting.
	 */
	private int second = 3;

	private ImageView iv_splash;
	private TextView txt_splash_count;
	private String adUrl; //不请求网络获得的url
	private int adType; //跳转网页

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// Both values are read once here; the splash image's click listener uses them.
		adUrl = DataStoreUtil.getString(this,DataStoreUtil.AD_URL);
		adType = DataStoreUtil.getInt(this,DataStoreUtil.AD_TYPE); //获取广告类型,int类型

		initView();
		// Stores database version 6 on every launch, overwriting any earlier value.
		DataStoreUtil.putInt(getApplicationContext(),DataStoreUtil.DataBaseVersion,6);
		// The bundled image is shown first; a stored SplashUrl then replaces it, with the bundled
		// image as the error fallback.
		Glide.with(getApplicationContext())
				.load(R.drawable.splash)
				.into(iv_splash);
		String splashUrl = DataStoreUtil.getString(this,DataStoreUtil.SplashUrl);
		if (!TextUtils.isEmpty(splashUrl)) {
			Glide.with(getApplicationContext())
					.load(splashUrl)
					.priority(Priority.IMMEDIATE)
					.error(R.drawable.splash)
					.into(iv_splash);
		}

		initDataStore();

		handler.postDelayed(countRunnable, 1000);
	}

	private void initView() {
		txt_splash_count = (TextView) findViewById(R.id.txt_splash_count);
		iv_splash = (ImageView) findViewById(R.id.iv_splash);
		LinearLayout btn_splash_jump = (LinearLayout)findViewById(R.id.btn_splash_jump);
		iv_splash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The ad opens only when a URL is stored and the type is non-zero; MainActivity is
				// started before the ACTION_VIEW intent for the URL.
				if (!TextUtils.isEmpty(adUrl) && adType != 0) {
					Intent intent2 = new Intent(SplashActivity.this,MainActivity.class);
					intent2.putExtra("FLAG",1);
					startActivity(intent2);
					//打开网页
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(adUrl));
					startActivity(intent);
					//结束该Activity
					second = -1;
					// Removing the pending tick stops the countdown from navigating a second time.
					handler.removeCallbacks(countRunnable);
					finish();
				}
			}
		});
		btn_splash_jump.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean hasInMain = DataStoreUtil.getBoolean(SplashActivity.this, DataStoreUtil.hasInMain);
				//true->主页等程序；false->引导页程序
				if (hasInMain) {
					Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);
					intent.putExtra("flag", 1);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.anim_activity_search_open,
							R.anim.anim_activity_search_close);
				} else {
					startActivity(new Intent(SplashActivity.this, GuideActivity.class));  //跳转至引导页
					finish();
					overridePendingTransition(R.anim.anim_activity_search_open,
							R.anim.anim_activity_search_close);
				}
				//无须重复，取消
				second = -1;
				// Same cancellation as for the ad tap, so the timed navigation does not also fire.
				handler.removeCallbacks(countRunnable);
			}
		});
	}

	//初始化DataStore
	private void initDataStore() {
		// Resets dialogFlag to false and autoSpeak to true on every launch, overwriting earlier
		// settings.
		DataStoreUtil.putboolean(getApplicationContext(),
				DataStoreUtil.dialogFlag, false);

		DataStoreUtil.putboolean(getApplicationContext(),
				DataStoreUtil.autoSpeak, true);
	}

	//倒计时跳转的Runnable
	private Runnable countRunnable = new Runnable() {
		@Override
		public void run() {
			if (second == 1) {
				// 判断是否是首次加载应用
				boolean hasInMain = DataStoreUtil.getBoolean(SplashActivity.this, DataStoreUtil.hasInMain);
				if (hasInMain) {
					Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);
					intent.putExtra("FLAG", 1);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.anim_activity_search_open,
							R.anim.anim_activity_search_close);
				} else {
					// 如果是第一次启动，则先进入功能引导页
					Intent guideIntent = new Intent(SplashActivity.this,
							GuideActivity.class);
					startActivity(guideIntent);
					finish();
					overridePendingTransition(R.anim.anim_activity_search_open,
							R.anim.anim_activity_search_close);
				}
				//关闭循环事件
				handler.removeCallbacks(countRunnable);
			} else {
				// Counts down, shows the new value and reposts itself one second later.
				second -= 1;
				txt_splash_count.setText(String.valueOf(second));
				handler.postDelayed(countRunnable, 1000);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Cancels any pending tick so no navigation starts after the activity is destroyed.
		handler.removeCallbacks(countRunnable);
		super.onDestroy();
	}

}
