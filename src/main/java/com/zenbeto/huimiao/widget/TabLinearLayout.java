package com.zenbeto.huimiao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One tab of the main tab bar (icon and name). Its selected state is passed on to the children,
 * whose selectors show the active tab.
 */
public class TabLinearLayout extends LinearLayout {

    /**
     * Has no drawing or layout of its own; the platform's ViewGroup passes setSelected down to
     * every child.
     */
    public TabLinearLayout(Context context) {
        super(context);
    }

    public TabLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
