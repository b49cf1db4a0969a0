/*
 * Draws a simple chart: horizontal grid lines with y-axis labels, one vertical grid line per x
 * key, and the map's values as red squares joined by straight lines or cubic curves. SetTuView and
 * the setters only store values; onDraw does all of the work. Each draw sorts the map keys
 * ascending with getintfrommap, turns each key's index and value into pixels with getpoints, then
 * connects the points and marks each one. The plot height bheight is worked out on the first draw
 * and reused on every later draw.
 */
package com.zenbeto.huimiao.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressLint({ "ViewConstructor", "Instantiatable" })
public class MyChartView extends View {
	// Curve joins points with drawscrollline; any other value joins them with straight lines.
	private Mstyle mstyle = Mstyle.Line;
	// onDraw replaces this array with getpoints' result, which has one entry per map key.
	private Point[] mPoints = new Point[100];
	// Plot height in pixels. Zero means not yet computed, so onDraw sets it once to view height
	// minus marginb and then keeps it. Later size changes or setMarginb calls do not change it.
	int bheight = 0;
	public static final int RECT_SIZE = 10; // 描点的大小
	HashMap<Double, Double> map; // map数据
	ArrayList<Double> xDataList;
	int totalvalue = 30; // y轴最大值
	int pjvalue = 5; // y轴分段值
	String xstr; // 坐标x轴的名字
	String ystr = ""; // 坐标y轴的名字，可为空
	Boolean isylineshow;// y轴方向辅助线是否显示
	int margint = 15; // 距离上方的间距
	int marginb = 40; // 距离底部的间距
	int c = 0; // 设置背景颜色
	int resid = 0; // 设置背景图片
	Context context;
	boolean hasSetData = false;

	public enum Mstyle {
		Line, Curve
	}

	public MyChartView(Context ct) {
		super(ct);
		context = ct;
	}

	public MyChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public MyChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	// Only stores data; drawing happens on the next onDraw. A step of 0 keeps the previous step
	// (default 5). value is the top of the y axis, and points are scaled by map value divided by
	// it.
	public void SetTuView(HashMap<Double, Double> singlemap, int value,
			int step, String xstr, String ystr, Boolean isylineshow) {

		this.map = singlemap;
		this.totalvalue = value;
		if (step != 0) {
			this.pjvalue = step;
		}
		this.xstr = xstr;
		this.ystr = ystr;
		this.isylineshow = isylineshow;
		hasSetData = true;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Zero means no color is set, so the background is applied again on every draw only when c
		// is nonzero.
		if (c != 0) {
			setbg(c);
		}
		if (resid != 0) {
			setBackgroundResource(resid);
		}
		// A null map gives a null list, so the x grid and the points are skipped, but the y grid
		// is still drawn.
		xDataList = getintfrommap(map);
		int height = this.getHeight();
		if (bheight == 0) {
			// For example, height 400 with marginb 40 gives bheight 360.
			bheight = height - this.marginb;
		}
		int viewWidth = this.getWidth(); // 布局的宽度
		int yLineWidth = dip2px(context, 10); // y轴坐标距离左边布局的宽度
		// Integer number of y bands, for example 30 / 5 = 6.
		int pjsize = totalvalue / pjvalue;

		Paint ppaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ppaint.setColor(Color.GRAY);
		ppaint.setStrokeWidth(1);
		ppaint.setStyle(Style.STROKE);
		int i = 0;
		// The last pass (i == pjsize) only sets the paint to red and draws nothing, so lines and
		// labels appear for i = 0..pjsize-1. With bheight 360 and 6 bands, each band is 60: i=0
		// sits at y 375 at the bottom, and i=5 at y 75 with label "25" plus ystr.
		for (i = 0; i < pjsize + 1; i++) {
			if (i == pjsize) {
				ppaint.setColor(Color.RED);
			} else {
				canvas.drawLine(yLineWidth, bheight - (bheight / pjsize)
						* i + margint, viewWidth, bheight
						- (bheight / pjsize) * i + margint, ppaint);
				drawText(pjvalue * i + ystr, yLineWidth / 2, bheight
						- (bheight / pjsize) * i + margint, canvas);
			}

		}

		ArrayList<Integer> xlist = new ArrayList<Integer>();

		ppaint.setColor(Color.GRAY);
		if (xDataList != null) {
			for (i = 0; i < xDataList.size(); i++) {
				// Spacing uses integer division. With width 720, yLineWidth 20 and 7 keys it is
				// 100, giving x = 20, 120 … 620. The same value is pushed to xlist, so xlist index
				// i matches sorted key i.
				xlist.add((viewWidth - yLineWidth) / (xDataList.size()) * i
						+ yLineWidth);
				canvas.drawLine((viewWidth - yLineWidth) / (xDataList.size())
						* i + yLineWidth, margint,
						(viewWidth - yLineWidth) / (xDataList.size()) * i
								+ yLineWidth, bheight + margint, ppaint);
				drawText("",
						(viewWidth - yLineWidth) / (xDataList.size()) * i
								+ yLineWidth, bheight + 40, canvas);
			}
			mPoints = getpoints(xDataList, map, xlist, totalvalue, bheight);

			ppaint.setColor(Color.GREEN);
			ppaint.setStyle(Style.STROKE);
			// A stroke width of 0 draws Android's one-pixel hairline.
			ppaint.setStrokeWidth(0);
			if (mstyle == Mstyle.Curve) {
				drawscrollline(mPoints, canvas, ppaint);
			} else {
				drawline(mPoints, canvas, ppaint);
			}
			ppaint.setColor(Color.RED);
			ppaint.setStyle(Style.FILL);
			// The squares are drawn after the connecting lines, so they sit on top of them.
			for (i = 0; i < mPoints.length; i++) {
				canvas.drawRect(pointToRect(mPoints[i]), ppaint);
			}
		}

	}

	// With RECT_SIZE 10, this gives a 10×10 square centered on the point.
	private RectF pointToRect(Point p) {
		return new RectF(p.x - RECT_SIZE / 2, p.y - RECT_SIZE / 2, p.x
				+ RECT_SIZE / 2, p.y + RECT_SIZE / 2);
	}

	// Each pair of neighboring points gets its own cubic path. Both control points sit at the
	// midpoint x, one at the start y and one at the end y, so the curve leaves and enters flat.
	// For example, (20,300)→(120,100) uses controls (70,300) and (70,100). Fewer than two points
	// draws nothing.
	private void drawscrollline(Point[] mPoints2, Canvas canvas, Paint ppaint) {
		Point startp = new Point();
		Point endp = new Point();
		for (int i = 0; i < mPoints2.length - 1; i++) {
			startp = mPoints2[i];
			endp = mPoints2[i + 1];
			int wt = (startp.x + endp.x) / 2;
			Point p3 = new Point();
			Point p4 = new Point();
			p3.y = startp.y;
			p3.x = wt;
			p4.y = endp.y;
			p4.x = wt;

			Path path = new Path();

			path.moveTo(startp.x, startp.y);// 设置Path的起点
			path.cubicTo(p3.x, p3.y, p4.x, p4.y, endp.x, endp.y); // 设置贝塞尔曲线的控制点坐标和终点坐标
			canvas.drawPath(path, ppaint);// 画出贝塞尔曲线
		}

	}

	private void drawline(Point[] mPoints2, Canvas canvas, Paint ppaint) {
		Point startp = new Point();
		Point endp = new Point();
		for (int i = 0; i < mPoints2.length - 1; i++) {
			startp = mPoints2[i];
			endp = mPoints2[i + 1];
			canvas.drawLine(startp.x, startp.y, endp.x, endp.y, ppaint);

		}

	}

	// y = margint + h − h·value/max, truncated to int. With h 360, max 30 and value 15: 360 − 180
	// = 180, plus margint 15 gives 195. A value equal to max lands at margint, and a zero value
	// lands at margint + h.
	private Point[] getpoints(ArrayList<Double> dlk,
			HashMap<Double, Double> map, ArrayList<Integer> xlist, int max,
			int h) {
		Point[] points = new Point[dlk.size()];
		for (int i = 0; i < dlk.size(); i++) {
			int ph = h - ((int) (h * (map.get(dlk.get(i)) / max)));

			Point p = new Point(xlist.get(i), this.margint + ph);
			points[i] = p;
		}
		return points;
	}

	// Text is 20px and horizontally centered on x, with y used as the baseline.
	private void drawText(String text, int x, int y, Canvas canvas) {
		Paint p = new Paint();
		p.setAlpha(255);
		p.setTextSize(20f);
		Typeface font = Typeface.create("宋体", Typeface.ITALIC);
		p.setTypeface(font);
		p.setTextAlign(Align.CENTER);
		canvas.drawText(text, x, y, p);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to the nearest pixel, for example 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	// Copies the keys in HashMap iteration order, then selection-sorts them ascending. An empty
	// map gives an empty list. Keys are map keys, so they never repeat.
	@SuppressWarnings("rawtypes")
	public ArrayList<Double> getintfrommap(HashMap<Double, Double> map) {
		ArrayList<Double> dlk = new ArrayList<Double>();
		if (map == null) {
			dlk = null;
		} else {
			Set set = map.entrySet();
			Iterator temp = set.iterator();
			while (temp.hasNext()) {
				@SuppressWarnings("unchecked")
				Map.Entry<Double, Double> mapentry = (Map.Entry<Double, Double>) temp
						.next();
				dlk.add(mapentry.getKey());
			}
			for (int i = 0; i < dlk.size(); i++) {
				int j;
				int position = i;
				Double key = dlk.get(i);
				// 将第i+1~n个数与第i个数相比较，找出最小的那个数的索引位置position，同时用key记录最小的那个数
				for (j = i + 1; j < dlk.size(); j++) {
					if (dlk.get(j) < key) {
						key = dlk.get(j);
						position = j;
					}
				}

				// Swaps the smallest remaining key into slot i. When position equals i, this
				// writes the same value back.
				dlk.set(position, dlk.get(i));
				dlk.set(i, key);
			}
		}
		return dlk;
	}

	// None of the setters below request a redraw; the new values take effect on the next onDraw.
	public void setbg(int c) {
		this.setBackgroundColor(c);
	}

	public HashMap<Double, Double> getMap() {
		return map;
	}

	public void setMap(HashMap<Double, Double> map) {
		this.map = map;
	}

	public void setIsylineshow(Boolean isylineshow) {
		this.isylineshow = isylineshow;
	}

	public void setMstyle(Mstyle mstyle) {
		this.mstyle = mstyle;
	}

	public int getC() {
		return c;
	}

	public void setC(int c) {
		this.c = c;
	}

	public void setTotalvalue(int totalvalue) {
		this.totalvalue = totalvalue;
	}

	public void setPjvalue(int pjvalue) {
		this.pjvalue = pjvalue;
	}

	public void setMargint(int margint) {
		this.margint = margint;
	}

	public void setMarginb(int marginb) {
		this.marginb = marginb;
	}

}
