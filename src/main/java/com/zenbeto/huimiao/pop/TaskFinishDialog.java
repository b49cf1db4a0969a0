/*
 * Uses one layout for both modes and hides the parts the mode does not need. Study mode hides the
 * stars, replay and next. Normal mode hides continue and picks a star image from rate. Click
 * listeners are set on all three buttons, hidden ones included, and onClick sends each tap to the
 * matching OnButtonClick method the caller supplied.
 */
package com.zenbeto.huimiao.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;

/**
 * Shown when a quiz run ends. VIEW_TYPE_STUDY (plan or character study) offers only "continue";
 * VIEW_TYPE_NORMAL (a finished unit) shows the accuracy with its stars and offers "replay" and
 * "next". Each button closes the dialog and then calls its callback.
 */
public class TaskFinishDialog extends Dialog implements View.OnClickListener {

    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_STUDY = 1;

    public interface OnButtonClick {
        void onReplayClick();

        void onNextClick();

        void onContinueClick();
    }

    /**
     * Chooses the layout branch in onCreate; any value other than VIEW_TYPE_STUDY gets the normal
     * layout.
     */
    private int viewType;
    private double rate;
    private OnButtonClick onButtonClick;

    public TaskFinishDialog(Context context, int viewType, OnButtonClick onButtonClick) {
        // Study mode shows no accuracy, so the rate passed on is 0.
        this(context, viewType, 0, onButtonClick);
    }

    /**
     * @param rate accuracy of the unit, 0 to 1
     */
    public TaskFinishDialog(Context context, int viewType, double rate, OnButtonClick onButtonClick) {
        super(context, R.style.Dialog);
        this.viewType = viewType;
        this.rate = rate;
        this.onButtonClick = onButtonClick;
        // With this set, the back key cannot close the dialog, so leaving it always goes through a
        // button and its callback.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_finish);
        TextView txt_taskFinish_content = (TextView) findViewById(R.id.txt_taskFinish_content);
        ImageView img_taskFinish_star = (ImageView) findViewById(R.id.img_taskFinish_star);
        View btn_taskFinish_replay = findViewById(R.id.btn_taskFinish_replay);
        View btn_taskFinish_next = findViewById(R.id.btn_taskFinish_next);
        View btn_taskFinish_continue = findViewById(R.id.btn_taskFinish_continue);
        // Only the text and visibilities differ between modes; the callbacks below are the same
        // for both.
        if (viewType == VIEW_TYPE_STUDY) {
            txt_taskFinish_content.setText("恭喜你，完成了本次学习！");
            img_taskFinish_star.setVisibility(View.GONE);
            btn_taskFinish_replay.setVisibility(View.GONE);
            btn_taskFinish_next.setVisibility(View.GONE);
        } else {
            // The cast truncates: a rate of 0.876 shows 87%, not 88%.
            txt_taskFinish_content.setText("正确率 " + (int) (rate * 100) + "%");
            // Checked from high to low: 0.8 gives three stars, 0.75 two, 0.3 one, and exactly 0
            // hides the star image.
            if (rate >= 0.8) {
                img_taskFinish_star.setImageResource(R.drawable.star_three);
            } else if (rate >= 0.6) {
                img_taskFinish_star.setImageResource(R.drawable.star_two);
            } else if (rate > 0) {
                img_taskFinish_star.setImageResource(R.drawable.star_one);
            } else {
                img_taskFinish_star.setVisibility(View.GONE);
            }
            btn_taskFinish_continue.setVisibility(View.GONE);
        }
        // Hidden buttons get listeners too, which is harmless because a view with visibility GONE
        // receives no taps.
        btn_taskFinish_replay.setOnClickListener(this);
        btn_taskFinish_next.setOnClickListener(this);
        btn_taskFinish_continue.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismiss runs first, so the dialog is already closing when the callback starts its own
        // screen or dialog.
        dismiss();
        // The button id picks the callback; an id with no case only closes the dialog.
        switch (v.getId()) {
            case R.id.btn_taskFinish_replay:
                onButtonClick.onReplayClick();
                break;
            case R.id.btn_taskFinish_next:
                onButtonClick.onNextClick();
                break;
            case R.id.btn_taskFinish_continue:
                onButtonClick.onContinueClick();
                break;
        }
    }
}
