/*
 * Shows the study progress screen for the current book. onStart first runs initUsers, which gets
 * the book id and its chapter count from stored settings and the book table. It then runs
 * initData, which finds the furthest chapter reached and posts message 0. The handler for message
 * 0 fills the level and coin labels and builds the list, scrolled to the current group of ten
 * levels. onResume posts message 1, which shows a guide popup once, and onStop dismisses it. The
 * handler reads roleid and totalChapter, so initUsers must run before initData.
 */
package com.zenbeto.huimiao.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.HomeAdapter;
import com.zenbeto.huimiao.bean.Book;
import com.zenbeto.huimiao.bean.BookChapter;
import com.zenbeto.huimiao.bean.BookChapters;
import com.zenbeto.huimiao.dao.BookDaoImpl;
import com.zenbeto.huimiao.pop.GuidePopup;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

@SuppressLint("ValidFragment")
public class MainFragment extends Fragment implements
		ExpandableListView.OnGroupClickListener {

	public MainFragment() {
	}

	private View view;
	private TextView level;
	private TextView experience;
	private TextView studytime;
	private LinearLayout ll_head_main;
	private Context context;
	private int currentRC;
	private float density;
	private RecyclerView mListView;
	private HomeAdapter mainAdapter;
	private int totalChapter;
	private Long roleid;
	private GuidePopup guidePopup;
	private int[] ids;

	private int position = 0;

	/**
	 * The toolbar view argument is ignored; the fragment behaves as if built with the empty
	 * constructor.
	 */
	@SuppressLint("ValidFragment")
	public MainFragment(View toolbarView) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.activity_unit_study, null);
		context = getActivity().getApplicationContext();
		initDensity();
		initView();
		return view;
	}

	private long chapterid;

	@Override
	public void onStart() {
		super.onStart();
		// 读取用户的选择和数据
		initUsers();
		// Value 0 picks icon_main_nan; any other value picks icon_main_nv.
		int charactor = DataStoreUtil.getInt(context,
				DataStoreUtil.charactors);
		if (charactor == 0) {
			ll_head_main.setBackgroundResource(R.drawable.icon_main_nan);
		} else {
			ll_head_main.setBackgroundResource(R.drawable.icon_main_nv);
		}
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Message 1 is sent from a posted runnable, so the guide popup is shown only after
		// onResume has returned.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 1);
	}

	@Override
	public void onStop() {
		// The popup exists only if the guide was shown, hence the null check; dismissing it here
		// stops it staying on screen after the fragment stops.
		if (guidePopup != null)
			guidePopup.dismiss();
		super.onStop();
	}

	private void initUsers() {
		// 读取用户选择的角色
		roleid = DataStoreUtil.getLong(context, DataStoreUtil.CurrentBookId);
		// A stored id of 2 is replaced by 9 and written back, so the book query and later reads
		// use 9.
		if (roleid == 2) {
			roleid = 9L;
			DataStoreUtil.putLong(context, DataStoreUtil.CurrentBookId, roleid);
		}
		totalChapter = DataStoreUtil.getInt(context, DataStoreUtil.totalChapter);
		// 读取书本相关内容
		BookDaoImpl bookDao = new BookDaoImpl(context);
		List<Book> BookEntitys = bookDao.getBookFromId(roleid);
		// The first matching book is used. Its totalround replaces the stored chapter count read
		// just above, and its url is saved under BOOKNAME.
		Book bookEntity = BookEntitys.get(0);
		totalChapter = bookEntity.totalround;
		LogUtils.e("bookName" + bookEntity.name + "bookUrl" + bookEntity.url);
		LogUtils.e("bookName" + bookEntity.name + "bookUrl" + bookEntity.url);
		DataStoreUtil.putInt(context, DataStoreUtil.totalChapter, totalChapter);
		DataStoreUtil.put(context, DataStoreUtil.BOOKNAME, bookEntity.url);
	}

	private void initDensity() {
		DisplayMetrics metric = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
	}

	private void initView() {
		level = (TextView) view.findViewById(R.id.tv_level);
		experience = (TextView) view.findViewById(R.id.tv_experience);
		studytime = (TextView) view.findViewById(R.id.tv_time);
		mListView = (RecyclerView) view.findViewById(R.id.id_listview);
		ll_head_main = (LinearLayout) view.findViewById(R.id.ll_head_main);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ll_head_main.getLayoutParams();
		// The header is sized as 158 by 78 dp converted to pixels; at density 1.5 that is 237 by
		// 117 pixels.
		params.height = (int) (78 * density);
		params.width = (int) (158 * density);
		ll_head_main.setLayoutParams(params);
		// Seven background drawables, handed to HomeAdapter when the list is built.
		ids = new int[] { R.drawable.bg__01, R.drawable.bg__02,
				R.drawable.bg__03, R.drawable.bg__04, R.drawable.bg__05,
				R.drawable.bg__06, R.drawable.bg__07 };
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressLint("DefaultLocale")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Chapter ids are offset by 7, so chapterid 8 shows as level 1 of totalChapter.
			case 0:
				// 等级
				level.setText(String.format("   %d/%d 关卡",
						chapterid - 7L,
						totalChapter));
				experience.setText(String.format("   %d 喵币",
						currentRC));
				// Levels are grouped by ten. selectChapter 17 gives (17-7)/10 = 1 with remainder
				// 0, so group 0; 18 gives 11/10 = 1, so group 1. Levels 1 to 10 thus fall in group
				// 0.
				int currentGroup = (int) ((DataStoreUtil.getLong(context,
						DataStoreUtil.selectChapter) - 7L) / 10);
				if ((DataStoreUtil.getLong(context,
						DataStoreUtil.selectChapter) - 7L) % 10 == 0) {
					currentGroup = currentGroup - 1;
				}

				mListView.setLayoutManager(new LinearLayoutManager(context));
				// The layout manager and adapter are rebuilt for each message 0, which means on
				// every onStart.
				mainAdapter = new HomeAdapter(ids, context, roleid);
				mListView.setAdapter(mainAdapter);
				position = currentGroup;
				mListView.scrollToPosition(currentGroup);
				break;
			case 1:
				Boolean hasInMain = DataStoreUtil.getBoolean(context,
						DataStoreUtil.hasInMain);
				// hasInMain is set right after the popup is shown, so the guide appears only on
				// the first visit.
				if (!hasInMain) {
					guidePopup = new GuidePopup(getContext(),
							2L);
					guidePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
					DataStoreUtil.putboolean(getContext(),
							DataStoreUtil.hasInMain, true);
				}
				break;

			default:
				break;
			}
		};
	};

	@SuppressLint("DefaultLocale")
	public void initData() {
		studytime.setText(String.format("   %d 天",
				new UserSpUtils(getContext()).getStudyTime()));
		currentRC = DataStoreUtil.getInt(context,
				DataStoreUtil.totalExperience);
		chapterid = DataStoreUtil.getLong(context,
				DataStoreUtil.chapterid);
		// An unset id (0) starts at 8, the first level; ids below 7 are moved up by 8.
		if (chapterid == 0) {
			chapterid = 8L;
		}
		if (chapterid < 7L) {
			chapterid = chapterid + 8L;
		}
		// Without saved progress the level resets to 8. Otherwise the loop keeps a running
		// maximum: each entry for the current role whose chapterid is at least the current value
		// replaces it. Entries 10, 12 and 11, starting from 8, end at 12.
		final BookChapters chapters = (BookChapters) DataStoreUtil.readObject(
				context, DataStoreUtil.BOOKPROCESS);
		if (chapters == null) {
			chapterid = 8L;
		} else {
			List<BookChapter> chapterList = chapters.chapterList;
			for (int i = 0; i < chapterList.size(); i++) {
				if ((chapterList.get(i).role == roleid)
						&& (chapterList.get(i).chapterid >= chapterid)) {
					chapterid = chapterList.get(i).chapterid;
				}
			}
		}
		// The result is stored before message 0 is posted, so the handler reads the same
		// chapterid.
		DataStoreUtil.putLong(context, DataStoreUtil.chapterid, chapterid);
		handler.sendEmptyMessage(0);
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false leaves group clicks to the list's default expand and collapse.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
