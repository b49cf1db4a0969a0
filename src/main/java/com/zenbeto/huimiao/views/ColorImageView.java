/*
 * An ImageView whose background can switch to another theme after inflation. The constructors that
 * receive XML attributes record the attr id behind android:background. setTheme resolves that id
 * in the given theme and applies the drawable. With a plain value or no XML the id is 0, and
 * setTheme does nothing.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * A ImageView that follows the skin: setTheme re-reads the theme attributes it was inflated with.
 */
public class ColorImageView extends ImageView implements ColorUiInterface {

    private int backgroundAttr;

    public ColorImageView(Context context) {
        super(context);
    }

    public ColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundAttr = ColorAttrs.get(attrs, "background");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ColorAttrs.background(this, theme, backgroundAttr);
    }
}
