/*
 * Returns the display density, the pixels per dp, for example 2.0 on an xhdpi screen.
 */
package com.zenbeto.huimiao.utils;

import android.content.Context;

public class DisplayUtils {

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
