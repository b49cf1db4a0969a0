/*
 * A TextView whose background and text colour follow a theme switch. init records which theme
 * attributes the XML referenced for android:background and android:textColor. setTheme re-resolves
 * both ids in the theme it is given and applies the drawable and the colour state list. An
 * attribute with a literal value keeps id 0 and is left unchanged.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A TextView that follows the skin: setTheme re-reads the theme attributes it was inflated with.
 */
public class ColorTextView extends TextView implements ColorUiInterface {

    private int backgroundAttr;
    private int textColorAttr;

    /**
     * Made in code, no attr ids are recorded, so setTheme leaves the view as it is.
     */
    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        backgroundAttr = ColorAttrs.get(attrs, "background");
        textColorAttr = ColorAttrs.get(attrs, "textColor");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        ColorAttrs.background(this, theme, backgroundAttr);
        ColorAttrs.textColor(this, theme, textColorAttr);
    }
}
