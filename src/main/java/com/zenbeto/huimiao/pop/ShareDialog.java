/*
 * Shows the saved screenshot, plus a bonus line when bonus is above 0. On Share it passes the same
 * image file to OnekeyShare's share sheet, and both buttons close the dialog. The bonus is granted
 * only while userSpUtils.isShare() is false. The grant stores the new experience total first, then
 * sets the UserSpUtils flag and the DataStoreUtil check-in key. setBonus and setShareCheckIn must
 * be called before the dialog is first shown, because onCreate and onClick read them.
 */
package com.zenbeto.huimiao.pop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.utils.BitmapUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.UserSpUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares the screenshot the caller has just saved with BitmapUtils.screenshot. When it shares a
 * check-in (setShareCheckIn) the first share of the day adds the setBonus amount to the experience.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private int bonus;
    /**
     * When false, tapping Share grants nothing, whatever bonus holds.
     */
    private boolean shareCheckIn;

    public ShareDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /** Bonus shown and granted for sharing a check-in; 0 shows none. */
    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public void setShareCheckIn(boolean shareCheckIn) {
        this.shareCheckIn = shareCheckIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ((ImageView) findViewById(R.id.img_shareDialog)).setImageBitmap(BitmapFactory.decodeFile(BitmapUtils.SCREENSHOT_PATH));
        TextView txt_shareDialog_add = (TextView) findViewById(R.id.txt_shareDialog_add);
        // A zero or negative bonus hides the line instead of showing "+0".
        if (bonus > 0) {
            txt_shareDialog_add.setText("分享可得+" + bonus + "喵币");
        } else {
            txt_shareDialog_add.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_shareDialog_share).setOnClickListener(this);
        findViewById(R.id.btn_shareDialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_shareDialog_share) {
            // The SDK is initialised on every tap, before the share sheet is built.
            ShareSDK.initSDK(getContext());
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle("会喵英语");
            oks.setText("我在会喵英语背单词，一起来吧！");
            oks.setImagePath(BitmapUtils.SCREENSHOT_PATH);
            // show only opens the share sheet. The grant below runs right after it opens and does
            // not wait for the share to finish.
            oks.show(getContext());
            UserSpUtils userSpUtils = new UserSpUtils(getContext());
            if (shareCheckIn && !userSpUtils.isShare()) {
                // This reads and then writes the stored total: with 120 stored and a bonus of 5,
                // 125 is stored.
                DataStoreUtil.putInt(getContext(), DataStoreUtil.totalExperience,
                        DataStoreUtil.getInt(getContext(), DataStoreUtil.totalExperience) + bonus);
                userSpUtils.shareCheckIn();
                // CheckInDialog reads the shared flag from DataStoreUtil.
                DataStoreUtil.putboolean(getContext(), DataStoreUtil.CHECK_SHARE_KEY(), true);
            }
        }
        // Reached for both buttons, so Cancel only closes the dialog.
        dismiss();
    }
}
