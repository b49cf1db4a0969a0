package com.zenbeto.huimiao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * The 7-day study chart: a smooth curve through the daily word counts ("wordNum") with the day
 * labels ("date") below and a dashed line at the average.
 */
public class ProgressCurveChartView extends View {

    private List<Map<String, Object>> dataList;
    private int max;
    private int average;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private float density;

    public ProgressCurveChartView(Context context) {
        this(context, null);
    }

    public ProgressCurveChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressCurveChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
    }

    /**
     * @param dataList one map per day, oldest first: "date" (label) and "wordNum" (int)
     * @param max      the largest wordNum, drawn at the top
     * @param average  drawn as a dashed line
     */
    public void setData(List<Map<String, Object>> dataList, int max, int average) {
        this.dataList = dataList;
        this.max = max;
        this.average = average;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing without data or with max <= 0, which also keeps max from being a divisor
        // of zero.
        if (dataList == null || dataList.isEmpty() || max <= 0) {
            return;
        }
        float pad = 24 * density;
        float left = pad, right = getWidth() - pad, top = pad, bottom = getHeight() - pad;
        int n = dataList.size();
        // A single day gives step 0, so its point sits at the left edge.
        float step = n > 1 ? (right - left) / (n - 1) : 0;
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            xs[i] = left + i * step;
            // wordNum must be a non-null Integer; another type throws ClassCastException and null
            // throws NullPointerException. With max 50, a value of 25 lands halfway up. Values
            // above max draw above the top padding.
            ys[i] = bottom - (bottom - top) * ((Integer) dataList.get(i).get("wordNum")) / max;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, bottom, right, bottom, paint);

        // Uses the same scale as the points, so an average above max also lies above the top
        // padding.
        float avgY = bottom - (bottom - top) * average / max;
        paint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        path.reset();
        path.moveTo(left, avgY);
        path.lineTo(right, avgY);
        canvas.drawPath(path, paint);
        // Cleared so the curve and labels drawn next are not dashed.
        paint.setPathEffect(null);

        // Cubic segments with control points halfway across each step give a smooth curve.
        path.reset();
        path.moveTo(xs[0], ys[0]);
        for (int i = 1; i < n; i++) {
            // Both control points share the midpoint x and take the y of their own end, so the
            // curve runs flat through every data point.
            float cx = (xs[i - 1] + xs[i]) / 2;
            path.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
        }
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.parseColor("#3DA5F5"));
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * density);
        for (int i = 0; i < n; i++) {
            // Set on each pass because the date label below switches the paint to grey.
            paint.setColor(Color.parseColor("#3DA5F5"));
            canvas.drawCircle(xs[i], ys[i], 3 * density, paint);
            canvas.drawText(String.valueOf(dataList.get(i).get("wordNum")), xs[i], ys[i] - 6 * density, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.valueOf(dataList.get(i).get("date")), xs[i], bottom + 14 * density, paint);
        }
    }
}
