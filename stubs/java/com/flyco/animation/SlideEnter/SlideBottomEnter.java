// Stand-in for the flyco animation library (not served here): enter by sliding up from below.
package com.flyco.animation.SlideEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomEnter extends BaseAnimatorSet {
    @Override
    protected Animator[] animators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "translationY", dp(view, 250), 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1)};
    }
}
