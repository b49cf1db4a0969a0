// Stand-in for the flyco dialog library's BubblePopup (not served here): a PopupWindow shown by an anchor view, with enter and exit animations.
package com.flyco.dialog.widget.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.flyco.animation.BaseAnimatorSet;

public class BubblePopup {
    private final View content;
    private final PopupWindow window;
    private View anchor;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean autoDismiss = true;
    private boolean exiting;

    public BubblePopup(Context context, View content) {
        this.content = content;
        window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true) {
            // Plays the exit animation first, then dismisses for real.
            @Override
            public void dismiss() {
                if (dismissAnim == null || exiting) {
                    super.dismiss();
                    return;
                }
                exiting = true;
                dismissAnim.playOn(BubblePopup.this.content, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        dismiss();
                    }
                });
            }
        };
        // A background lets a touch outside dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
    }

    public BubblePopup anchorView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public BubblePopup showAnim(BaseAnimatorSet showAnim) {
        this.showAnim = showAnim;
        return this;
    }

    public BubblePopup dismissAnim(BaseAnimatorSet dismissAnim) {
        this.dismissAnim = dismissAnim;
        return this;
    }

    /** Whether it dismisses itself 1.5 s after showing. */
    public BubblePopup autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** Shows it centred above the anchor, or below when there is no room above. */
    public void show() {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int x = loc[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = loc[1] - content.getMeasuredHeight();
        if (y < 0) {
            y = loc[1] + anchor.getHeight();
        }
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        if (showAnim != null) {
            showAnim.playOn(content, null);
        }
        if (autoDismiss) {
            content.postDelayed(new Runnable() {
                @Override
                public void run() {
                    window.dismiss();
                }
            }, 1500);
        }
    }
}
