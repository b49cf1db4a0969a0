/*
 * Draws everything in onDraw from four fields, and each setter changes one of them and then
 * invalidates. One shared Paint is reconfigured step by step, so each drawing call relies on the
 * style, colour and size set just before it. The view asks for 56 dp square unless its parent
 * imposes a size.
 */
package com.zenbeto.huimiao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A chapter button of the unit map: a round badge with the chapter number. Locked chapters are
 * grey; unlocked ones are coloured and show up to three stars for their rating (right level
 * 0-100); the current chapter gets a ring.
 */
public class UFOButton extends View {

    private String text = "";
    private boolean isUnLock;
    private int rightLevel;
    private boolean isSelect;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;

    public UFOButton(Context context) {
        this(context, null);
    }

    public UFOButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UFOButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setIsUnLock(boolean isUnLock) {
        this.isUnLock = isUnLock;
        invalidate();
    }

    public void setRightLevel(int rightLevel) {
        this.rightLevel = rightLevel;
        invalidate();
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 56 dp when the parent allows it and otherwise takes the parent's exact
        // or at-most size; at density 2 that is 112 px.
        int size = (int) (56 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The 3 dp inset keeps the 3 dp ring, whose stroke is centred on the circle's edge, inside
        // the view.
        float radius = Math.min(cx, cy) - 3 * density;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isUnLock ? Color.parseColor("#F5A623") : Color.parseColor("#B0B0B0"));
        canvas.drawCircle(cx, cy, radius, paint);
        if (isSelect) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * density);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius, paint);
            // Back to fill so the number and stars are drawn solid.
            paint.setStyle(Paint.Style.FILL);
        }

        paint.setColor(isUnLock ? Color.WHITE : Color.parseColor("#E8E8E8"));
        paint.setTextSize(radius * 0.8f);
        // drawText places text by its baseline, so the baseline is set 0.2 radius below the
        // centre.
        canvas.drawText(text, cx, cy + radius * 0.2f, paint);

        if (isUnLock) {
            // 3 stars from 80, 2 from 60, 1 for any right answer.
            int stars = rightLevel >= 80 ? 3 : rightLevel >= 60 ? 2 : rightLevel > 0 ? 1 : 0;
            paint.setTextSize(radius * 0.4f);
            for (int i = 0; i < 3; i++) {
                paint.setColor(i < stars ? Color.YELLOW : Color.parseColor("#80FFFFFF"));
                // (i - 1) gives offsets of -0.4, 0 and +0.4 radius; with radius 50 px the stars
                // sit at cx-20, cx and cx+20, 35 px below the centre.
                canvas.drawText("\u2605", cx + (i - 1) * radius * 0.4f, cy + radius * 0.7f, paint);
            }
        }
    }
}
