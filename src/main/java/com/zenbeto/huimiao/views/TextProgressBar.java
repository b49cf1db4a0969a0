/*
 * ProgressBar that paints a centred "progress/max" label over the bar. setProgress rebuilds the
 * text before passing the value on. onDraw then paints the label in black at 40px after the bar,
 * so the text lies on top.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * <p>
 * <strong>进度条</strong>
 * <p>
 * 展示当前背数
 * 在原来的ProgressBar基础上增加文本
 */
public class TextProgressBar extends ProgressBar{
    /**
     * Replaced on each setProgress; a later setMax alone leaves the old maximum in the text.
     */
    private String text = "1/100";//设置文本，默认显示进度
    private TextPaint mPaint;
    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initText();
    }
    public TextProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }
    public TextProgressBar(Context context) {
        super(context);
        initText();
    }
    private void initText() {
    	mPaint = new TextPaint();
    	mPaint.setAntiAlias(true);  
    	mPaint.setColor(Color.BLACK);  
    	mPaint.setTextAlign(Paint.Align.CENTER);  
    	mPaint.setTextSize(40);
    }
    @Override
    public void setProgress(int progress) {
        text = String.valueOf(progress) + "/" + String.valueOf(this.getMax());//总背数
        super.setProgress(progress);
    }
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is CENTER aligned, so x marks the middle of the text rather than its left
        // edge.
        int x = this.getMeasuredWidth()/2;//文本放在中间
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();  
        float fontHeight=fontMetrics.descent-fontMetrics.ascent;  
        // Places the font box centred vertically, puts the baseline at its bottom, then raises it
        // 5px. E.g. height 60, fontHeight 47: 6.5+47=53.5, truncated to 53, minus 5 gives 48.
        int y= (int) ((this.getMeasuredHeight()-fontHeight)/2+fontHeight)-5;//5是根据实际情况调整的下边距  
        canvas.drawText(text, x, y, mPaint);
    }
}
