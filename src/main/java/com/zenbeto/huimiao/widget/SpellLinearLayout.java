package com.zenbeto.huimiao.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The answer row of the spelling quiz: one box per letter of the word, filled from the left by
 * addWord and cleared from the right by delWord.
 */
public class SpellLinearLayout extends LinearLayout {

    /**
     * Number of filled boxes, always between 0 and getChildCount(); boxes 0 to count-1 hold
     * letters.
     */
    private int count;

    public SpellLinearLayout(Context context) {
        super(context);
    }

    public SpellLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpellLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts a new word with num empty boxes. */
    public void setWordNum(int num) {
        // Starting over drops every earlier letter. A num of 0 or less leaves no boxes, and
        // addWord then does nothing.
        removeAllViews();
        count = 0;
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < num; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable bg = new GradientDrawable();
            // The stroke width is truncated to whole pixels, e.g. density 1.5 gives a 1 px border.
            bg.setStroke((int) density, 0xFF999999);
            bg.setCornerRadius(4 * density);
            box.setBackgroundDrawable(bg);
            LayoutParams params = new LayoutParams((int) (28 * density), (int) (36 * density));
            params.setMargins((int) (2 * density), 0, (int) (2 * density), 0);
            addView(box, params);
        }
    }

    /** Puts a letter into the first empty box; ignored when every box is full. */
    public void addWord(String letter) {
        if (count < getChildCount()) {
            ((TextView) getChildAt(count++)).setText(letter);
        }
    }

    /** Clears the last filled box. */
    public void delWord() {
        if (count > 0) {
            ((TextView) getChildAt(--count)).setText("");
        }
    }

    /** The letters entered so far, in order. */
    public String getWordResult() {
        // Reads only the filled boxes, so the result is shorter than the word until every box is
        // filled.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < count; i++) {
            result.append(((TextView) getChildAt(i)).getText());
        }
        return result.toString();
    }
}
