/*
 * A Gallery that turns every fling into a single step. A fling to the right acts like the left
 * D-pad key and a fling to the left like the right key, so the selection moves by one item
 * whatever the speed.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A Gallery whose fling moves exactly one item, like pressing left or right.
 */
public class DetialGallery extends Gallery {

    public DetialGallery(Context context) {
        super(context);
    }

    public DetialGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetialGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        onKeyDown(e2.getX() > e1.getX() ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        // The superclass onFling is not called, so no momentum scroll follows the step.
        return true;
    }
}
