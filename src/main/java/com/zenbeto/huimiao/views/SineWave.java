/*
 * Draws a dashed vertical sine curve centred horizontally, with each point's x offset from the
 * centre given by the sine of its y position. Amplitude, frequency and phase are static, so every
 * instance shares them, and the last constructor, init or onDraw to write them wins. onDraw builds
 * the path down to a height set by childSize. If run is started on a thread, it calls
 * postInvalidate every two seconds until that thread is interrupted.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.zenbeto.huimiao.utils.DisplayUtils;

public class SineWave extends View implements Runnable{
	
	private static float frequency = 1.0f;//频率
	private static float amplifier ;//振幅
	private static float phase = 0.0f;
	private static float px = -1.0f;
	private static float py = -1.0f;
	
	private int height = 0;
	private int width = 0;
	private int childSize = 0;
	private boolean sp = false;
	private Paint mLinePaint;
	
	
	private String color = "#D5AE4F";
	
	
	private float density;
	
	private void init(){
		density = DisplayUtils.getScreenDensity(getContext());
		amplifier = ((float)120) * density;
	    
	}
	
	public void setPaintColor(String c){
		this.color = c;
	}
	
	public void setChildSize(int n){
		this.childSize = n;
	}
	
	public SineWave(Context context) {
		super(context);
		init();
		mPaint = new Paint();
	}
	
	
	public SineWave(Context context, float am , float f, float phase) {
		super(context);
		init();
		frequency = f;
		amplifier = am;
		SineWave.phase = phase;
		mPaint = new Paint();
	}

	public SineWave(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		mPaint = new Paint();
	}

	 
	private Paint mPaint = null;
	
	@Override
	public void onDraw(Canvas canvas) {
		height = this.getHeight();
		width = this.getWidth();
		
		// Caps the amplitude at half the width so the curve stays inside the view. Because the
		// field is static and overwritten, a 200px-wide view leaves it at 100 for later draws of
		// every instance.
		amplifier = amplifier*2 > width ? (width/2) : amplifier;
		float x = width/2;
		
	    
		mLinePaint = new Paint();
		mLinePaint.setStyle(Paint.Style.STROKE);// 设置非填充
		mLinePaint.setColor(Color.parseColor(color));// 笔的颜色
		mLinePaint.setStrokeWidth(4*density);// 笔宽4dp
		
		// Dashes are 17dp long with 10dp gaps, scaled by density like the 4dp stroke.
		PathEffect effects = new DashPathEffect(new float[]{17*density, 10*density}, 1);  
		mLinePaint.setPathEffect(effects);  
		mLinePaint.setAntiAlias(true);// 设置抗锯齿
		
		
		Path path2 = new Path();
		
		
		int mHeight = height/(11);
		int i = 0;int ii = 0;
		// Height is split into 11 bands. The coarse loop stops reduce bands above the bottom, and
		// the fine loop reaches one band further. E.g. height 1100, childSize 10: coarse points
		// fall at y 0 to 800 in 100px steps, then per-pixel points run from y 900 to 998.
		int reduce = 12-childSize;
		for (i = 0; i < height -1-(reduce)*mHeight; i+=100) {
			if (i==0) {
				// phase is in degrees, turned to radians by 2π/360; 2π·frequency·y/height fits
				// frequency full periods into the view's height.
				path2.moveTo(amplifier * (float) Math.sin(phase * 2.0f * (float) Math.PI / 360 + 2.0f * Math.PI * frequency * i / height) + x, i);
			}
			path2.lineTo(amplifier * (float) Math.sin(phase * 2.0f * (float) Math.PI / 360 + 2.0f * Math.PI * frequency * i / height) + x, i);
		}
		for ( ii = i; ii < height -1-(reduce-1)*mHeight; ii++) {
			path2.lineTo(amplifier * (float) Math.sin(phase * 2.0f * (float) Math.PI / 360 + 2.0f * Math.PI * frequency * ii / height) + x, ii);
		}
		canvas.drawPath(path2, mLinePaint);
		super.onDraw(canvas);
	}

	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				// postInvalidate is used because this runs off the UI thread. An interrupt during
				// sleep restores the flag, so the loop ends after one more redraw.
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			postInvalidate(); 
		}
		
	}

}
