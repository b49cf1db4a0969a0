package com.zenbeto.huimiao.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.zenbeto.huimiao.R;

/**
 * Full-screen first-visit guide over a screen; a tap anywhere closes it. Type 1 is the word-card
 * guide of StudyActivity, type 2 the unit-map guide of MainFragment.
 */
public class GuidePopup extends PopupWindow {

    public GuidePopup(Context context, long type) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView image = new ImageView(context);
        // FIT_CENTER keeps the guide image's aspect ratio, and the translucent background fills
        // the rest of the screen.
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Any type other than 1 shows the main-screen guide, so an unknown type still shows an
        // image.
        image.setImageResource(type == 1L ? R.drawable.ic_guide_study : R.drawable.ic_guide_main);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(image);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        // Focusable, so the back key closes the popup as well as a tap.
        setFocusable(true);
    }
}
