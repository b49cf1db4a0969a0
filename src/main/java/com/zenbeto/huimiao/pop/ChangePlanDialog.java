package com.zenbeto.huimiao.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.ChangePlanWheelAdapter;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Changes the study plan for the words still left in the book. The two wheels hold the same
 * plans: the left one by number of days, the right one by words per day, and turning one turns
 * the other. Confirming reports the days, the words per day and the finish date.
 */
public class ChangePlanDialog extends Dialog implements View.OnClickListener, WheelView.OnWheelChangedListener {

    public interface OnComplete {
        void onComplete(int dayNum, int wordNum, String completeDate);
    }

    private OnComplete onComplete;
    private List<Integer> dayNums = new ArrayList<>();
    private List<Integer> wordNums = new ArrayList<>();
    private WheelView wheel_changePlan_day, wheel_changePlan_word;
    private TextView txt_changePlan_date;

    /**
     * @param remainWordNum words not yet studied; the plans offered are 5, 10 ... 200 words a
     *                      day (at most the remaining words), one plan per distinct day count
     */
    public ChangePlanDialog(Context context, int remainWordNum) {
        super(context, R.style.Dialog);
        // The floor of 1 keeps the division below from dividing by zero. With 0 words left, the
        // only plan offered is 1 word for 1 day.
        int remain = Math.max(remainWordNum, 1);
        for (int word = 5; word <= 200; word += 5) {
            // The daily count never exceeds the words left.
            int wordNum = Math.min(word, remain);
            // Ceiling division. For example, 23 words at 10 a day take (23 + 9) / 10 = 3 days.
            int dayNum = (remain + wordNum - 1) / wordNum;
            // The day count never rises as the daily count grows, so equal day counts are always
            // adjacent. Only the first, smallest daily count is kept for each. For 23 words left
            // the lists end up as days [5, 3, 2, 1] and words [5, 10, 15, 23].
            if (!dayNums.isEmpty() && dayNums.get(dayNums.size() - 1) == dayNum) continue;
            dayNums.add(dayNum);
            wordNums.add(wordNum);
        }
    }

    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_plan);
        wheel_changePlan_day = (WheelView) findViewById(R.id.wheel_changePlan_day);
        wheel_changePlan_word = (WheelView) findViewById(R.id.wheel_changePlan_word);
        txt_changePlan_date = (TextView) findViewById(R.id.txt_changePlan_date);
        List<String> days = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < dayNums.size(); i++) {
            days.add(dayNums.get(i) + "天");
            words.add(wordNums.get(i) + "词/天");
        }
        wheel_changePlan_day.setViewAdapter(new ChangePlanWheelAdapter(getContext(), days));
        wheel_changePlan_word.setViewAdapter(new ChangePlanWheelAdapter(getContext(), words));
        wheel_changePlan_day.setOnWheelChangedListener(this);
        wheel_changePlan_word.setOnWheelChangedListener(this);
        // Starts on the app's default plan of 30 words a day when it is offered.
        int start = wordNums.indexOf(30);
        wheel_changePlan_day.setCurrentItem(start < 0 ? 0 : start);
        txt_changePlan_date.setText(getCompleteDate());
        findViewById(R.id.btn_changePlan_sure).setOnClickListener(this);
        findViewById(R.id.btn_changePlan_cancel).setOnClickListener(this);
    }

    private String getCompleteDate() {
        // Both wheels share indexes into the same-length lists, so the day wheel's index alone
        // picks the plan.
        int dayNum = dayNums.get(wheel_changePlan_day.getCurrentItem());
        return BaseUtils.formatDate(BaseUtils.DATE_FORMAT_SIMPLE1, BaseUtils.getDateAfter(dayNum));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        (wheel == wheel_changePlan_day ? wheel_changePlan_word : wheel_changePlan_day).setCurrentItem(newValue);
        txt_changePlan_date.setText(getCompleteDate());
    }

    @Override
    public void onClick(View v) {
        // Cancel, or confirming with no listener set, only closes the dialog.
        if (v.getId() == R.id.btn_changePlan_sure && onComplete != null) {
            int index = wheel_changePlan_day.getCurrentItem();
            // The day wheel's index selects both reported numbers, so the days and words per day
            // always come from the same plan.
            onComplete.onComplete(dayNums.get(index), wordNums.get(index), getCompleteDate());
        }
        dismiss();
    }
}
