/*
 * Shows the daily check-in result: the reward for the current streak, the total check-in count as
 * up to three digits, and a share button that may carry a bonus. On creation it reads from
 * UserSpUtils whether a check-in is already recorded. If not, it adds the streak reward to the
 * stored totalExperience and calls userSpUtils.checkIn(), so opening the dialog is what grants the
 * reward. Butter Knife binds the views in onCreate before setUpView touches them. The share button
 * hands this dialog to BitmapUtils.screenshot and opens a ShareDialog, offering a 100 bonus only
 * if no share has been recorded yet.
 */
package com.zenbeto.huimiao.pop;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.BitmapUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;

public class CheckInDialog extends Dialog {
    @BindView(R.id.txt_checkInDialog_title)
    TextView txt_checkInDialog_title;
    @BindView(R.id.txt_checkInDialog_shareAddNum)
    TextView txt_checkInDialog_shareAddNum;
    @BindView(R.id.txt_checkInDialog_day1)
    TextView txt_checkInDialog_day1;
    @BindView(R.id.txt_checkInDialog_day2)
    TextView txt_checkInDialog_day2;
    @BindView(R.id.txt_checkInDialog_day3)
    TextView txt_checkInDialog_day3;
    @BindView(R.id.txt_checkInDialog_addNum)
    TextView txt_checkInDialog_addNum;
    @BindView(R.id.txt_checkInDialog_tomorrow)
    TextView txt_checkInDialog_tomorrow;
    @BindView(R.id.icon_checkInDialog_add)
    ImageView icon_checkInDialog_add;
    @BindView(R.id.icon_checkInDialog_share)
    ImageView icon_checkInDialog_share;
    private UserSpUtils userSpUtils;

    /**
     * Read once in onCreate, before setUpView calls userSpUtils.checkIn(), so it reflects the
     * state from before this dialog opened.
     */
    private boolean hasCheckIn = false;

    public CheckInDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_in);
        // Must run after setContentView so the ids can be found in the inflated layout.
        ButterKnife.bind(this);
        userSpUtils = new UserSpUtils(getContext());
        hasCheckIn = userSpUtils.isCheckIn();
        setUpView();
    }

    @SuppressLint("SetTextI18n")
    private void setUpView() {
        int checkInNum = BaseUtils.getCheckInDayNum(getContext());
        int totalExperience = DataStoreUtil.getInt(getContext(), DataStoreUtil.totalExperience);
        int continuousDayNum = BaseUtils.getContinuousDayNum(getContext());
        // Streak to reward: 1 gives 100, 2 gives 200, 3 gives 400, 4 gives 600, 5 gives 800, and
        // above 5 gives 1000. A streak of 0 or less adds nothing and leaves both texts as they
        // are. The reward label is set even when already checked in, and it is overwritten further
        // down in that case.
        if (continuousDayNum == 1) {
            if (!hasCheckIn)
                totalExperience += 100;
            txt_checkInDialog_addNum.setText("+100");
            txt_checkInDialog_tomorrow.setText("明日可领取200喵币");
        } else if (continuousDayNum == 2) {
            if (!hasCheckIn)
                totalExperience += 200;
            txt_checkInDialog_addNum.setText("+200");
            txt_checkInDialog_tomorrow.setText("明日可领取300喵币");
        } else if (continuousDayNum == 3) {
            if (!hasCheckIn)
                totalExperience += 400;
            txt_checkInDialog_addNum.setText("+400");
            txt_checkInDialog_tomorrow.setText("明日可领取600喵币");
        } else if (continuousDayNum == 4) {
            if (!hasCheckIn)
                totalExperience += 600;
            txt_checkInDialog_addNum.setText("+600");
            txt_checkInDialog_tomorrow.setText("明日可领取800喵币");
        } else if (continuousDayNum == 5) {
            if (!hasCheckIn)
                totalExperience += 800;
            txt_checkInDialog_addNum.setText("+800");
            txt_checkInDialog_tomorrow.setText("明日可领取1000喵币");
        } else if (continuousDayNum > 5) {
            if (!hasCheckIn)
                totalExperience += 1000;
            txt_checkInDialog_addNum.setText("+1000");
            txt_checkInDialog_tomorrow.setText("明日可领取1000喵币");
        }

        // Written back every time; when already checked in, the value is unchanged.
        DataStoreUtil.putInt(getContext(), DataStoreUtil.totalExperience, totalExperience);


        // Digits fill the three boxes from the right: 7 sets only day3 to "7", 42 sets day2 to "4"
        // and day3 to "2", and 123 sets all three. Boxes not written keep their layout text.
        if (checkInNum > 0) {
            String checkInNumStr = String.valueOf(checkInNum);
            if (checkInNum >= 100) {
                txt_checkInDialog_day1.setText(String.valueOf(checkInNumStr.charAt(0)));
                txt_checkInDialog_day2.setText(String.valueOf(checkInNumStr.charAt(1)));
                txt_checkInDialog_day3.setText(String.valueOf(checkInNumStr.charAt(2)));
            } else if (checkInNum >= 10) {
                txt_checkInDialog_day2.setText(String.valueOf(checkInNumStr.charAt(0)));
                txt_checkInDialog_day3.setText(String.valueOf(checkInNumStr.charAt(1)));
            } else {
                txt_checkInDialog_day3.setText(String.valueOf(checkInNumStr.charAt(0)));
            }
        }
        // When already checked in, the add icon is hidden, the reward label is replaced by the
        // claimed text and the title switches to the checked-in text.
        if (hasCheckIn) {
            icon_checkInDialog_add.setVisibility(View.GONE);
            txt_checkInDialog_addNum.setText("已经领取签到奖励");
            txt_checkInDialog_title.setText("已签到");
        } else {
            userSpUtils.checkIn();
        }
        // A share recorded earlier hides the share bonus text and icon.
        boolean isShared = userSpUtils.isShare();
        if (isShared) {
            txt_checkInDialog_shareAddNum.setVisibility(View.GONE);
            icon_checkInDialog_share.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_checkInDialog_share)
    void onClick() {
        // Captured before the share dialog opens; the dismiss listener below tests this saved
        // value, not a fresh read.
        final boolean isShared = userSpUtils.isShare();
        // BitmapUtils.screenshot receives this dialog before the ShareDialog is created or shown.
        BitmapUtils.screenshot(this);
        ShareDialog shareDialog = new ShareDialog(getContext());
        if (!isShared)
            shareDialog.setBonus(100);
        shareDialog.setShareCheckIn(true);


        shareDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(isShared){
                    txt_checkInDialog_shareAddNum.setVisibility(View.GONE);
                    icon_checkInDialog_share.setVisibility(View.GONE);
                }
            }
        });
        shareDialog.show();
    }
}
