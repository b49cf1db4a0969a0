/*
 * Shows the user's ranking page. The head picture comes from a stored file path or a default
 * drawable. A worker thread posts the user id to the rank endpoint, parses the JSON reply with
 * Gson into result, and then the UI thread fills in the nickname, rank and study days and attaches
 * MineAdapter, which reads result directly for the ranked-user list. Back finishes the screen, and
 * share opens a one-key share panel.
 */
package com.zenbeto.huimiao.mineActivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.RankingInfo;
import com.zenbeto.huimiao.utils.CanstantUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.HttpUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RankingActivity extends Activity {

	private ImageView iv_mine_pic;
	private TextView tv_nickname;
	private TextView tv_pank;
	private TextView tv_studytime;
	private ListView mine_lv;
	private RankingInfo result;
	private LinearLayout iv_rank_back;
	private ImageView iv_rank_share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// permitAll leaves the main thread's policy open. The rank request below runs on a worker
		// thread, and its result is shown on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		setContentView(R.layout.activity_ranking);
		initview();
		String fileheadpic = DataStoreUtil.getString(RankingActivity.this,
				DataStoreUtil.headpicfile);
		// Any non-empty path is decoded. If decoding fails, decodeFile returns null and the view
		// is left without a bitmap.
		if (fileheadpic != null && !TextUtils.isEmpty(fileheadpic)) {
			Bitmap headBitmap = BitmapFactory.decodeFile(fileheadpic);
			iv_mine_pic.setImageBitmap(headBitmap);
		} else {
			iv_mine_pic.setBackgroundResource(R.drawable.d_head);
		}

		// The id is read under the literal key "userid" and sent to the server as its decimal
		// text.
		final long uid = DataStoreUtil.getLong(RankingActivity.this, "userid");
		new Thread() {
			public void run() {
				Map<String, String> userinfo = new HashMap<String, String>();
				userinfo.put("id", uid + "");
				// Any exception from the request or the parse is printed and leaves result null,
				// which the UI step reports as the failure toast.
				try {
					String retStr = HttpUtils.sendPostRequest(CanstantUtils.rank_url,
							userinfo, "utf-8");
					Gson gson = new Gson();
					result = gson.fromJson(retStr, RankingInfo.class);

				} catch (Exception e) {
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					public void run() {
						// The worker writes result before runOnUiThread posts, so this check sees
						// the final value.
						if (result != null) {
							tv_nickname.setText(result.getUser().getNickname());
							tv_pank.setText("第" + result.getRanking() + "名");
							tv_studytime.setText("学习天数: " + result.getUser().getTotalDay()
									+ "天");

							// The adapter is attached only on this branch because getCount and
							// getView read result without their own null checks.
							mine_lv.setAdapter(new MineAdapter());
						} else {
							Toast.makeText(RankingActivity.this, "获取数据失败.....",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
		iv_rank_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RankingActivity.this.finish();
			}
		});

		iv_rank_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
	}

	/**
	 * Returns the root of external storage, which is obtained only when the card state is
	 * MEDIA_MOUNTED; with no card, an empty path.
	 */
	private String getSDCardPath() {
		File sdcardDir = null;
		// 判断sdcard是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdcardExist) {
			// 获取跟目录
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir == null ? "" : sdcardDir.toString();
	}

	class MineAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is the size of the server's ranking user list.
			return result.getRankingUsers().size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders because getView works from the position
			// alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoder holder;
			// A row is inflated only once. Its view lookups are cached in the tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHoder();
				convertView = View.inflate(RankingActivity.this,
						R.layout.mine_lv_item, null);
				holder.iv_rank_hp = (ImageView) convertView
						.findViewById(R.id.iv_rank_hp);
				holder.tv_rank_position = (TextView) convertView
						.findViewById(R.id.tv_rank_position);
				holder.tv_rank_name = (TextView) convertView
						.findViewById(R.id.tv_rank_name);
				holder.tv_rank_time = (TextView) convertView
						.findViewById(R.id.tv_rank_time);
				holder.tv_rank_exp = (TextView) convertView
						.findViewById(R.id.tv_rank_exp);
				convertView.setTag(holder);
			} else {
				holder = (ViewHoder) convertView.getTag();
			}

			// Picasso loads each image path asynchronously into the recycled view, and a new load
			// on the same target replaces the pending one.
			Picasso.with(RankingActivity.this)
					.load(result.getRankingUsers().get(position).getImagePath())
					.into(holder.iv_rank_hp);
			// The number shown is the list index plus one, so the first row shows "1" rather than
			// a rank field from the reply.
			holder.tv_rank_position.setText((position + 1) + "");
			holder.tv_rank_name.setText("" + result.getRankingUsers().get(position).getNickname());
			holder.tv_rank_time.setText(result.getRankingUsers().get(position)
					.getTotalDay() + "天");
			holder.tv_rank_exp.setText(""
					+ result.getRankingUsers().get(position).getExperience());

			return convertView;
		}

		class ViewHoder {
			private TextView tv_rank_position;
			private TextView tv_rank_exp;
			private TextView tv_rank_time;
			private TextView tv_rank_name;
			private ImageView iv_rank_hp;
		}
	}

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
		oks.setImagePath(getSDCardPath() + "/Demo/ScreenImages/Screen_1.png");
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

	/**
	 * This must run after setContentView and before onCreate touches any of these views.
	 */
	private void initview() {
		iv_mine_pic = (ImageView) findViewById(R.id.iv_mine_pic);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_pank = (TextView) findViewById(R.id.tv_pank);
		tv_studytime = (TextView) findViewById(R.id.tv_studytime);
		mine_lv = (ListView) findViewById(R.id.mine_lv);
		iv_rank_back = (LinearLayout) findViewById(R.id.iv_rank_back);
		iv_rank_share = (ImageView)findViewById(R.id.iv_rank_share);
	}

}
