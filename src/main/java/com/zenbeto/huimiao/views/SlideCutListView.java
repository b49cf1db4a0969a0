/*
 * Lets the user drag a list row sideways to dismiss it. dispatchTouchEvent records the down point
 * and the row under it, and sets isSlide on a mostly horizontal move beyond the touch slop. While
 * isSlide is set, onInterceptTouchEvent takes the gesture from the row. onTouchEvent then moves
 * the row with the finger and on release either slides it off and calls the listener, or animates
 * it back. isSlide is the state these three methods share to switch the list between its own
 * scrolling and dragging a row.
 */
package com.zenbeto.huimiao.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped sideways. A row dragged past a third of the width slides
 * out and is reported to the RemoveListener; a shorter drag springs back.
 */
public class SlideCutListView extends ListView {

    /**
     * The side the row left by: RIGHT for a positive horizontal drag, LEFT for a negative one.
     */
    public enum RemoveDirection {
        RIGHT, LEFT
    }

    public interface RemoveListener {
        /**
         * Called after the slide-out animation ends, with the list position that was under the
         * finger at the down event.
         */
        void removeItem(RemoveDirection direction, int position);
    }

    private RemoveListener mRemoveListener;
    /**
     * Pixels the finger must move before a drag counts; ViewConfiguration scales it with the
     * density.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private int slidePosition;
    private View itemView;
    private boolean isSlide;

    public SlideCutListView(Context context) {
        this(context, null);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        // Passing listViewStyle keeps the default ListView styling when no other style is given.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SlideCutListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRemoveListener(RemoveListener removeListener) {
        mRemoveListener = removeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                isSlide = false;
                // pointToPosition gives INVALID_POSITION when the touch is not on a row; itemView
                // is then null and no slide can start.
                slidePosition = pointToPosition((int) downX, (int) downY);
                // getChildAt takes an index among the visible children, so the first visible
                // position is subtracted: position 12 with 10 first visible is child 2.
                itemView = slidePosition == INVALID_POSITION ? null : getChildAt(slidePosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The vertical move must be less than half the horizontal one: dx 40 with dy 15
                // starts a slide, dy 25 does not.
                if (itemView != null && !isSlide && dx > touchSlop && Math.abs(ev.getY() - downY) < dx / 2) {
                    isSlide = true;
                    // The list must not treat this gesture as a tap or a scroll any more.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                break;
        }
        // super runs for every event, so onInterceptTouchEvent and the row still see the gesture,
        // and the list's own touch handling is used while no slide is active.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once isSlide is true, the remaining events of the gesture go to this list's onTouchEvent
        // and not to the row.
        return isSlide || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSlide) {
            return super.onTouchEvent(ev);
        }
        // Measured from the down point, not from the last move, so the row sits at the finger's
        // total offset.
        final float deltaX = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                itemView.setTranslationX(deltaX);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isSlide = false;
                final View view = itemView;
                final int position = slidePosition;
                // With a width of 900, a release more than 300 pixels away slides the row out;
                // getWidth() / 3 is integer division, and a cancel always springs back.
                if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(deltaX) > getWidth() / 3) {
                    // The row slides a full list width toward the side it was dragged to.
                    view.animate().translationX(deltaX > 0 ? getWidth() : -getWidth()).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clears the listener, since a view's animator keeps it and a later
                            // animate() on this row would otherwise call it again.
                            view.animate().setListener(null);
                            // Reset before the callback, since the row view is reused for the
                            // rows that move up.
                            view.setTranslationX(0);
                            if (mRemoveListener != null) {
                                mRemoveListener.removeItem(deltaX > 0 ? RemoveDirection.RIGHT : RemoveDirection.LEFT, position);
                            }
                        }
                    });
                } else {
                    // A short drag, or a cancel, animates the row back to its resting place.
                    view.animate().translationX(0);
                }
                break;
        }
        // Every event of a slide is consumed here, so ListView's scrolling and item clicks do not
        // react to it.
        return true;
    }
}
