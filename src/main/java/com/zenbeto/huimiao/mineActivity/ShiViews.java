/*
 * Draws a line chart on a fixed pixel grid. First come white horizontal grid lines and green value
 * labels from 100 down to 0. Then, for each entry of temp, a point is plotted with its label from
 * time underneath, joined to the previous point. The one-argument constructor leaves both arrays
 * null, so that view draws only the grid and labels.
 */
package com.zenbeto.huimiao.mineActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ShiViews extends View{

	private int[] temp;
	private String[] time;

	public ShiViews(Context context) {
		super(context);
	}

	/** A chart of the values in temp (0-100), one point per label in time, over the grid below. */
	public ShiViews(Context context, int[] temp, String[] time) {
		super(context);
		this.temp = temp;
		this.time = time;
	}

	@Override
	@SuppressLint("DrawAllocation")
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		Paint paint=new Paint(); //设置一个笔刷大小是2的白色的画笔  
        paint.setAntiAlias(true);//抗锯齿  
        paint.setColor(Color.WHITE);  
        paint.setStyle(Paint.Style.STROKE);//描边  
        paint.setStrokeWidth(2);
        
        // Grid lines span x from 0 to 100800. The formula in the plotting loop maps value 100 to y
        // 40 and value 0 to y 440, so the lines at 40 to 440 step 80 match the 100, 80, …, 0
        // labels.
        canvas.drawLine(0, 40, 100800, 40, paint);
        canvas.drawLine(0, 120, 100800, 120, paint);
        canvas.drawLine(0, 200, 100800, 200, paint);
        canvas.drawLine(0, 280, 100800, 280, paint);
        canvas.drawLine(0, 360, 100800, 360, paint);
        canvas.drawLine(0, 440, 100800, 440, paint);
        canvas.drawLine(0, 520, 100800, 520, paint);
        canvas.drawLine(0, 560, 100800, 560, paint);
        
        // reset also clears the anti-alias flag, so labels, points and segments are drawn without
        // it.
        paint.reset();
        paint.setColor(Color.GREEN);//画笔颜色为绿色 
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);        
        paint.setTextSize(24);
        
        canvas.drawText("100", 10, 80, paint);
        canvas.drawText("80", 10, 160, paint);
        canvas.drawText("60", 10, 240, paint);
        canvas.drawText("40", 10, 320, paint);
        canvas.drawText("20", 10, 400, paint);
        canvas.drawText("  0", 10, 480, paint);
        // Reached with a null temp when the one-argument constructor was used.
        if (temp == null) return;
        for (int i = 0; i < temp.length; i++) {
            // Points are 200 px apart starting at x 100, and each value unit is 4 px upward from
            // the zero line at 440; for example, i = 2 with temp 25 gives x 500, y 340.
            float x = 100 + i * 200, y = 440 - temp[i] * 4;
            // time needs at least temp.length entries, or this indexing throws.
            canvas.drawText(time[i], x - 30, 540, paint);
            canvas.drawCircle(x, y, 6, paint);
            // The segment starts at the previous point, recomputed from temp[i - 1] at x - 200.
            if (i > 0) canvas.drawLine(x - 200, 440 - temp[i - 1] * 4, x, y, paint);
        }
                
	}
}
