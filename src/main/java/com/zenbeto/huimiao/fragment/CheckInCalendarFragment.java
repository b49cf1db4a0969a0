/*
 * Builds a one-month check-in calendar in a seven-column RecyclerView grid and paints highlight
 * bars behind runs of checked-in days. onCreateView sets up the grid and calls initData. initData
 * fills a list of Day cells: a label row, leading blanks, then one cell per date, marked from the
 * locally stored check-in dates. It hands that list to CalendarGridAdapter. CalendarDecoration
 * reads the same list back from the adapter while drawing, so list order must match grid positions
 * one for one.
 */
package com.zenbeto.huimiao.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.CalendarGridAdapter;
import com.zenbeto.huimiao.base.BaseFragment;
import com.zenbeto.huimiao.bean.Day;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.UserSpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CheckInCalendarFragment extends BaseFragment {

	/**
	 * Calendar year and zero-based month (0 is January), passed straight to Calendar.set; only the
	 * two-argument constructor sets them.
	 */
	private int year;
	private int month;
	/**
	 * Kept as a field so CalendarDecoration can read the day list back from it while drawing.
	 */
	private CalendarGridAdapter calendarGridAdapter;
	private RecyclerView grid_checkIn_calendar;

	@SuppressLint("ValidFragment")
	public CheckInCalendarFragment(int year, int month) {
		this.year = year;
		this.month = month;
	}

	public CheckInCalendarFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_calendar, null);
		grid_checkIn_calendar = (RecyclerView) mView.findViewById(R.id.grid_checkIn_calendar);
		// Seven spans give one row per week, so adapter position p sits in column p % 7 and row p
		// / 7; drawCheckInBackground relies on this layout.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7);
		grid_checkIn_calendar.setLayoutManager(gridLayoutManager);
		// Must follow findViewById, since initData attaches the adapter and the decoration to
		// grid_checkIn_calendar.
		initData();
		return mView;
	}

	/**
	 * 生成日历列表并设置到网格中
	 */
	private void initData() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, 1);

		List<Day> dayList = new ArrayList<>();
		// Seven label cells form the first grid row; their first column lines up with Sunday,
		// because a month whose 1st is a Sunday gets no blanks and starts in column 0.
		dayList.add(new Day("日"));
		dayList.add(new Day("一"));
		dayList.add(new Day("二"));
		dayList.add(new Day("三"));
		dayList.add(new Day("四"));
		dayList.add(new Day("五"));
		dayList.add(new Day("六"));
		//获取将要开始的星期，对于上个月的空出来的天
		int dayOfWeek = getDayOfWeek(calendar);
		//一号是星期日时不需要补空白，否则跳过循环
		if (dayOfWeek != 7) {
			// getDayOfWeek returns 1 for Monday up to 6 for Saturday, which is also the number of
			// blanks needed; for example a month starting on Wednesday gets 3 blanks and day 1
			// lands in column 3.
			for (int i = 0; i < dayOfWeek; i++) {
				Day day = new Day();
				dayList.add(day);
			}
		}
		//获取当月天数
		int monthMaxDayNum = BaseUtils.getCurrentMonthDayNum(calendar);
		//获取的自己本地存储的打卡日期
		UserSpUtils userSpUtils = new UserSpUtils(getContext());
		String checkInStr = userSpUtils.getCheckInStr();
		//获取到每天的日历实体对象
		String[] checkInArray = checkInStr.split(",");
		// Each date re-sets the calendar so getDayOfWeek and formatDate see that day. A day counts
		// as checked in only when some comma-separated stored entry equals its DATE_FORMAT_SIMPLE1
		// text exactly; empty entries from doubled or trailing commas never match.
		for (int i = 1; i <= monthMaxDayNum; i++) {
			calendar.set(year, month, i);
			Day day = new Day();
			day.dayOfMonth = i;
			day.dayOfWeek = getDayOfWeek(calendar);
			day.dayOfYear = BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, calendar.getTime());
			day.isCheckIn = false;
			//查询是不是已经打卡了
			for (String checkIn : checkInArray) {
				if (!TextUtils.isEmpty(checkIn) && checkIn.equals(day.dayOfYear)) {
					day.isCheckIn = true;
				}
			}
			dayList.add(day);
		}
		//在末尾补空白格
		int listSize = dayList.size();
		// 49 cells is seven rows of seven: the label row plus six week rows.
		int maxSize = 7 * 7;
		int emptySize = maxSize - listSize;
		for (int i = listSize; i <= emptySize; i++) {
			dayList.add(new Day());
		}
		//设置到适配器中
		calendarGridAdapter = new CalendarGridAdapter(getContext(), dayList);
		grid_checkIn_calendar.setAdapter(calendarGridAdapter);
		// The decoration can be added after setAdapter because onDraw runs only at draw time, when
		// calendarGridAdapter is already set.
		grid_checkIn_calendar.addItemDecoration(new CalendarDecoration());
	}

	/**
	 * Remaps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) so Monday is 1 and Saturday is 6, with
	 * Sunday moved to 7; for example Calendar.TUESDAY (3) gives 2.
	 */
	public int getDayOfWeek(Calendar calendar) {
		int i = calendar.get(Calendar.DAY_OF_WEEK);
		if (i == 1) {
			i = 7;
		} else {
			i = i - 1;
		}
		return i;
	}

	/**
	 * Paints beneath the cells: a background image across the top row and yellow rounded bars
	 * joining consecutive checked-in days within one week.
	 */
	private class CalendarDecoration extends RecyclerView.ItemDecoration {
		private int mItemSize = 1;
		private Paint mPaint;

		public CalendarDecoration() {
			mItemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
			mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			mPaint.setColor(Color.rgb(252, 209, 74));
			mPaint.setStyle(Paint.Style.FILL);
		}

		@Override
		public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
			// The first child's height sets the strip's bottom, so the bitmap is stretched over
			// the label row only, from y=1 across the parent's padded width.
			View child = parent.getChildAt(0);
			int left = parent.getPaddingLeft();
			int top = 1;
			int bottom = child.getMeasuredHeight() - child.getPaddingBottom();
			int right = parent.getMeasuredWidth() - parent.getPaddingRight();
			//绘制一个长条
			RectF rectF = new RectF(left, top, right, bottom);
			Bitmap bitMap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_calendar_top);
			c.drawBitmap(bitMap, null, rectF, mPaint);

			List<Day> listAdapter = calendarGridAdapter.getList_adapter();
			// Child index i is used directly as the adapter position, so this relies on the grid
			// showing every cell from position 0 without scrolling.
			for (int i = 0; i < parent.getChildCount(); i++) {
				int endIndex = i;
				//有打卡的情况
				boolean isCheckIn = listAdapter.get(i).isCheckIn;
				//起始日
				int dayOfWeek = listAdapter.get(i).dayOfWeek;
				// A checked-in day that is not Saturday (6) starts a forward scan. The run grows
				// over checked-in days and stops after including a Saturday, steps back before the
				// first unchecked day, or is clamped to the last index. Example: 10, 11 and 12
				// checked in and 13 not gives endIndex 12.
				if (isCheckIn && dayOfWeek != 6) {
					while (true) {
						endIndex++;
						if (endIndex >= listAdapter.size()) {
							endIndex = listAdapter.size() - 1;
							break;
						}
						Day eDay = listAdapter.get(endIndex);
						//一直找到最后一天或者到本周最后一天截止，在下面绘图
						boolean isCheckInEnd = eDay.isCheckIn;
						if (!isCheckInEnd) {
							endIndex--;
							break;
						}
						int dayOfWeek1 = eDay.dayOfWeek;
						if (dayOfWeek1 == 6) {
							break;
						}
					}
					// A one-cell run draws nothing. Each day inside a longer run also starts its
					// own scan, so in the example index 11 draws 11..12 again over the same paint.
					if(endIndex!=i){
						drawCheckInBackground(c, parent, i, endIndex);
					}
				}
			}
		}

		private void drawCheckInBackground(Canvas canvas, RecyclerView parent, int i, int endIndex) {
			int left;
			int top;
			int right;
			int bottom;
			// Example: i=10 gives column 3 and row 1. An endIndex of 12 makes the bar 3 cells
			// wide.
			int startIndex = i-i/7*7;
			int lineIndex = i/7;
			View mChildView = parent.getChildAt(i);
			// Assumes every cell has child i's size and that the run stays in one row, which the
			// Saturday stop ensures. With 100-pixel cells, i=10 and endIndex=12, left is 300 plus
			// padding and right is 600 minus padding.
			left = mChildView.getMeasuredWidth()*startIndex + mChildView.getPaddingLeft();
			top = mChildView.getMeasuredHeight() * lineIndex + mChildView.getPaddingTop();
			right = mChildView.getMeasuredWidth()* (endIndex + 1-i)+mChildView.getMeasuredWidth()*startIndex - mChildView.getPaddingRight();
			bottom = mChildView.getMeasuredHeight()+mChildView.getMeasuredHeight() * lineIndex - mChildView.getPaddingBottom();
			RectF rectF = new RectF(left, top, right, bottom);
			// A corner radius of half the cell height gives the bar fully rounded ends.
			canvas.drawRoundRect(rectF,mChildView.getMeasuredHeight()/2,mChildView.getMeasuredHeight()/2,mPaint);
		}

		/**
		 * Leaves outRect unchanged, so cells get no extra spacing and the bar math can use plain
		 * multiples of the cell size.
		 */
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
								   RecyclerView.State state) {
		}
	}
}
