/*
 * Adds no behaviour to RelativeLayout; the three constructors forward directly, so it can be built
 * in code or inflated from XML.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyCoverFlow extends RelativeLayout {
    public MyCoverFlow(Context context) {
        super(context);
    }

    public MyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoverFlow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
