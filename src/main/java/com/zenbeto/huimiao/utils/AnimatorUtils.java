/*
 * Moves a view horizontally with an ObjectAnimator that starts at once; the animator is not
 * returned, so callers cannot cancel it, and only an optional listener reports its progress or
 * end.
 */
package com.zenbeto.huimiao.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtils {

    public static void translationX(View view, int from, int to, int duration) {
        translationX(view, from, to, duration, null);
    }

    /** 在 duration 毫秒内把 view 的 translationX 从 from 移到 to */
    public static void translationX(View view, int from, int to, int duration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
