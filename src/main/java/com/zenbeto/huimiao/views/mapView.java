/*
 * RelativeLayout that places its children, from index 1 on, along a vertical sine curve built like
 * SineWave's path. onLayout first lets RelativeLayout lay everything out, then moves children 1
 * onward to evenly spaced heights. Child 0 keeps its RelativeLayout position. modifyPathNum
 * toggles children between VISIBLE and GONE from the size of a point list.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenbeto.huimiao.utils.DisplayUtils;

import java.util.List;

public class mapView extends RelativeLayout{

    private int height = 0;
    private int width = 0;

    private float density;
    private static float frequency = 1.0f;//频率
    private static float amplifier ;//振幅
    private static float phase = 0.0f;

    private CvPoint[] originPoint;

    private void init() {
        density = DisplayUtils.getScreenDensity(getContext());
        amplifier = ((float)120) * density;

    }

    public mapView(Context context) {
        super(context);
        init();
    }

    public mapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public mapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        height = this.getHeight();
        width = this.getWidth();
        float x = width/2;
        int reduce = 12;
        int mHeight = height/(reduce);
        int j = 0;
        // Height is split into 12 bands and j starts one band down. Each child adds a band before
        // it is placed, so with height 1200 child 1 centres at y 200 and child 2 at y 300.
        j+=mHeight;
        super.onLayout(changed, l, t, r, b);
        // 从第二个子view开始，沿正弦曲线依次摆放
        for (int i = 1; i < getChildCount(); i++) {
            int childHeight = getChildAt(i).getMeasuredHeight();
            int childWidth = getChildAt(i).getMeasuredWidth();
            j+=mHeight;
            // With phase 0, frequency 1 and height 1200, j 300 gives sin(π/2)=1, so centerx is
            // amplifier plus half the width.
            int centerx = Math.round(amplifier * (float) Math.sin(phase * 2.0f * (float) Math.PI / 360 + 2.0f * Math.PI * frequency * j / height) + x);
            // Keeps the measured size and centres the child on (centerx, j), so onMeasure must
            // have measured it first.
            getChildAt(i).layout(centerx-childWidth/2, j-childHeight/2,
                    centerx-childWidth/2+childWidth, j-childHeight/2+childHeight);

        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures only the children at indexes 0 to 9.
        for(int i = 0;i<10;i++)//循环每个子view进行measure
        {
            measureChild(getChildAt(i),widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Takes originPoint from pointList.
     */
    public void modifyPathNum(int position, List<CvPoint> pointList) {
        // originPoint is stored, but only its length is read here.
        originPoint = pointList.toArray(new CvPoint[pointList.size()]);
        // With 12 points, children from position to index 11 become visible, and those below
        // position keep their state.
        if (originPoint.length == 12) {
            for (int i = position; i < pointList.size(); i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
        else {
            for (int i = 0; i < 12; i++) {
                // The test is strictly greater, so with 8 points children 9 to 11 are hidden while
                // 0 to 8 are left unchanged.
                if (i > originPoint.length) {
                    getChildAt(i).setVisibility(GONE);
                }
            }
        }
    }
}
