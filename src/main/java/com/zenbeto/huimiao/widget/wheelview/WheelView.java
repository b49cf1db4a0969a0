/*
 * Keeps five child slots and rebinds them whenever the current item changes, so moving through the
 * list only swaps what each slot shows. During a drag the current item changes as soon as the
 * finger passes half an item height, and only the remainder is shown as a scroll offset. An
 * adapter must be set before setCurrentItem is called, since it reads the item count.
 */
package com.zenbeto.huimiao.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenbeto.huimiao.widget.wheelview.adapter.WheelViewAdapter;

/**
 * A vertical wheel: shows five item views of its adapter with the current item in the middle.
 * Dragging up or down moves the current item one step per item height; on release the wheel
 * settles on the item in the middle.
 */
public class WheelView extends LinearLayout {

    private static final int VISIBLE_ITEMS = 5;

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private WheelViewAdapter adapter;
    private int currentItem;
    private OnWheelChangedListener listener;
    /**
     * Last finger y, so each move adds only the distance since the previous event.
     */
    private float lastY;
    /**
     * Drag not yet turned into item steps, kept within about half an item height; positive means
     * the content is pulled down.
     */
    private float offset;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Reset without notifying the listener, so a new adapter raises no change event.
        currentItem = 0;
        removeAllViews();
        fill();
    }

    public void setOnWheelChangedListener(OnWheelChangedListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Clamped into the list; with an empty adapter the range collapses to 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // The listener fires only on a real change, so repeated calls with the same index stay
        // silent.
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        fill();
        if (listener != null) listener.onChanged(this, old, index);
    }

    /** Binds the slots around the current item; slots outside the list stay invisible. */
    private void fill() {
        int count = adapter.getItemsCount();
        if (count == 0) return;
        for (int k = 0; k < VISIBLE_ITEMS; k++) {
            // Slot 2 is the middle: for current item 7, slots 0 to 4 show items 5 to 9.
            int index = currentItem - VISIBLE_ITEMS / 2 + k;
            boolean empty = index < 0 || index >= count;
            View old = k < getChildCount() ? getChildAt(k) : null;
            // Blank slots are bound to item 0 and hidden with INVISIBLE rather than GONE, so they
            // keep their height and the current item stays in the middle slot.
            View view = adapter.getItem(empty ? 0 : index, old, this);
            view.setVisibility(empty ? INVISIBLE : VISIBLE);
            view.setAlpha(k == VISIBLE_ITEMS / 2 ? 1f : 0.4f);
            // When the adapter hands back the slot's own view, nothing is removed or added;
            // otherwise the new view replaces the old one at the same index.
            if (view != old) {
                if (old != null) removeViewAt(k);
                addView(view, k, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) return false;
        // Every item is taken to be as tall as the first slot.
        int itemHeight = getChildAt(0).getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps an enclosing scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                int index = currentItem;
                // Dragging down brings earlier items to the middle.
                while (offset > itemHeight / 2f && index > 0) {
                    index--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2f && index < adapter.getItemsCount() - 1) {
                    index++;
                    offset += itemHeight;
                }
                // At either end the leftover offset is dropped, so the wheel cannot be pulled past
                // the first or last item.
                if (index == 0 && offset > 0 || index == adapter.getItemsCount() - 1 && offset < 0) {
                    offset = 0;
                }
                // With 40 px items, a 50 px drag down passes 20, moves one item earlier and leaves
                // offset 10; the current item and listener update mid-drag.
                setCurrentItem(index);
                // scrollTo takes a scroll position, which has the opposite sign of the content
                // shift, hence the negation.
                scrollTo(0, (int) -offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight back with no animation; the item reached during the drag
                // stays current.
                offset = 0;
                scrollTo(0, 0);
                break;
        }
        return true;
    }
}
