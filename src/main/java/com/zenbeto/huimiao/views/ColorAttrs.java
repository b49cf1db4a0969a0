package com.zenbeto.huimiao.views;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shared by the Color* views: finds the theme attribute ("?attr/...") an android: attribute was
 * inflated with, and re-reads its value from a theme.
 */
class ColorAttrs {

    /** The attr id behind android:name="?attr/x", or 0 when it is not a theme reference. */
    static int get(AttributeSet attrs, String name) {
        // A theme reference is inflated as "?" followed by the decimal attr id.
        String value = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", name);
        // Literal values and "@" resource references give 0, so setTheme leaves them as they are.
        return value != null && value.startsWith("?") ? Integer.parseInt(value.substring(1)) : 0;
    }

    static void background(View view, Resources.Theme theme, int attr) {
        // 0 means no theme reference: the current value stays.
        if (attr == 0) return;
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        view.setBackgroundDrawable(ta.getDrawable(0));
        // The TypedArray is recycled once the value has been read.
        ta.recycle();
    }

    static void textColor(TextView view, Resources.Theme theme, int attr) {
        if (attr == 0) return;
        TypedArray ta = theme.obtainStyledAttributes(new int[]{attr});
        view.setTextColor(ta.getColorStateList(0));
        ta.recycle();
    }
}
