/*
 * Tracks one gesture at a time across down, move and up events. The down event finds the touched
 * row and asks DismissCallbacks whether it may go. A mostly horizontal move past the touch slop
 * turns the gesture into a swipe that drags and fades the row. The up event then either animates
 * the row off screen and reports its position, or slides it back. Gesture state lives in the
 * instance fields between events, while the row position is written to a static field that every
 * instance shares, and scrolling blocks new swipes only once the listener from makeScrollListener
 * is set on the list.
 */
package com.zenbeto.huimiao.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Touch listener for a ListView: a row swiped sideways past half the width is dismissed through
 * DismissCallbacks, a tap on a row goes to ClickCallbacks. The list position of the last touched
 * row is kept in the static {@link #position}.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        /**
         * Asked once per down event for the touched row; false leaves the row tappable but not
         * swipeable.
         */
        boolean canDismiss(int position);

        /**
         * Called after the exit animation ends, with a one-element array; by then the row view is
         * back at full opacity and no offset.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    public interface ClickCallbacks {
        /**
         * Receives no position; callers read the static position field, which the preceding down
         * event set.
         */
        void onClick();
    }

    /** List position of the row last touched. */
    public static int position;

    private ListView mListView;
    private DismissCallbacks mCallbacks;
    private ClickCallbacks mClickCallbacks;
    /**
     * Scaled touch slop in pixels: the distance a finger must move before a swipe can start, and
     * the bound within which an up event still counts as a tap.
     */
    private int mSlop;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private boolean mPaused;
    private boolean mCanDismiss;
    /**
     * The row under the finger at the down event, or null when the touch missed every row, in
     * which case move and up events are ignored.
     */
    private View mDownView;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks, Context context, ClickCallbacks clickCallbacks) {
        mListView = listView;
        mCallbacks = callbacks;
        mClickCallbacks = clickCallbacks;
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Pauses swiping while the list scrolls; set it as the list's OnScrollListener. */
    public AbsListView.OnScrollListener makeScrollListener() {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A fling is not TOUCH_SCROLL, so a row can be grabbed while the list is still
                // coasting.
                mPaused = scrollState == SCROLL_STATE_TOUCH_SCROLL;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first so that a paused list or a touch between rows leaves nothing to
                // swipe in this gesture.
                mDownView = null;
                mSwiping = false;
                if (mPaused) {
                    return false;
                }
                // Child hit rects are in the list's coordinates, so the event is expected to come
                // from the list itself.
                Rect rect = new Rect();
                for (int i = 0; i < mListView.getChildCount(); i++) {
                    View child = mListView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) event.getX(), (int) event.getY())) {
                        position = mListView.getPositionForView(child);
                        mCanDismiss = mCallbacks.canDismiss(position);
                        mDownView = child;
                        break;
                    }
                }
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning false lets the list handle the down event too, so its scrolling and
                // click handling work until a swipe starts.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (mDownView == null) {
                    break;
                }
                float deltaX = event.getX() - mDownX;
                // A swipe needs a dismissable row, horizontal travel past the slop, and vertical
                // travel under half the horizontal; with slop 16, 30 px across and 10 down starts
                // one, 30 across and 20 down does not.
                if (!mSwiping && mCanDismiss && Math.abs(deltaX) > mSlop && Math.abs(event.getY() - mDownY) < Math.abs(deltaX) / 2) {
                    mSwiping = true;
                    mListView.requestDisallowInterceptTouchEvent(true);
                    // Stops the list from scrolling or clicking for the rest of this gesture.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    mListView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mSwiping) {
                    mDownView.setTranslationX(deltaX);
                    // Fades linearly with distance: on a list 1000 px wide a 250 px drag gives
                    // alpha 0.75, reaching 0 at the full width.
                    mDownView.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / mListView.getWidth()));
                    // Consuming the moves while swiping keeps the list from scrolling under the
                    // row.
                    return true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDownView == null) {
                    break;
                }
                final View view = mDownView;
                // Cleared before any branch so the next gesture starts fresh, whether this one
                // ends as a tap, a cancel or a swipe.
                mDownView = null;
                float dx = event.getX() - mDownX;
                if (!mSwiping) {
                    // A tap needs an up event within the slop on both axes; it fires even when the
                    // row could not be dismissed.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) < mSlop && Math.abs(event.getY() - mDownY) < mSlop) {
                        mClickCallbacks.onClick();
                    }
                    break;
                }
                mSwiping = false;
                // Only an up event beyond half the width dismisses; a cancel or a shorter drag
                // slides the row back. The width is halved with integer division, so on a 1081 px
                // list the drag must exceed 540 px.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > mListView.getWidth() / 2) {
                    // Copied because the static position can be overwritten by a new down event
                    // before the animation ends.
                    final int dismissPosition = position;
                    // The row exits on the side it was dragged towards.
                    view.animate().translationX(dx > 0 ? mListView.getWidth() : -mListView.getWidth()).alpha(0)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // ViewPropertyAnimator keeps its listener for later
                                    // animations, so it is removed here; otherwise a later
                                    // animation on the reused view would dismiss again.
                                    view.animate().setListener(null);
                                    // The row view is reused by the list, so it is restored first.
                                    view.setTranslationX(0);
                                    view.setAlpha(1);
                                    mCallbacks.onDismiss(mListView, new int[]{dismissPosition});
                                }
                            });
                } else {
                    view.animate().translationX(0).alpha(1);
                }
                return true;
        }
        // Down events and moves that are not swipes return false, so the list processes them
        // normally.
        return false;
    }
}
