package com.zenbeto.huimiao.utils;

public class MathUtils {

    /** Rounds to the nearest int, e.g. 66.7f gives 67. */
    public static int reverseFloatToInt(float f) {
        // Halves round up: 2.5f gives 3, -2.5f gives -2.
        return Math.round(f);
    }
}
