package com.zenbeto.huimiao.views;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade while they move away from the centre.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one page width away from the centre are hidden entirely.
        if (position < -1 || position > 1) {
            page.setAlpha(0);
            return;
        }
        // For example, position 0.1 gives scale 0.9; from 0.15 on, the scale stays at 0.85.
        float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
        float margin = (1 - scale) / 2;
        // Pulls the shrunk page back towards the centre so the gap between pages stays small.
        if (position < 0) {
            page.setTranslationX(page.getWidth() * margin - page.getHeight() * margin / 2);
        } else {
            page.setTranslationX(-page.getWidth() * margin + page.getHeight() * margin / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Maps scale 0.85..1 onto alpha 0.5..1. For example, scale 0.9 gives about 0.67.
        page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
    }
}
