/*
 * Builds a profile screen on a pull-to-zoom scroll view: a header with the avatar, nickname and
 * experience total, a zoom image behind it, and a content list whose rows open other screens or
 * switch the host's tab. Every shown value is read from DataStoreUtil. onCreateView fills the
 * values once, onStart rereads the nickname, the experience and a local avatar file each time the
 * fragment starts, and refreshData reloads the avatar through HttpUtils. onCreateView must run
 * before onStart, refreshData or upDateTheme, because those methods use the views it stores in
 * fields.
 */
package com.zenbeto.huimiao.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;
import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.CheckInActivity;
import com.zenbeto.huimiao.activity.FeedBackActivity;
import com.zenbeto.huimiao.activity.MainActivity;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.mineActivity.MyInfoActivity;
import com.zenbeto.huimiao.mine.ProgressCurveActivity;
import com.zenbeto.huimiao.mine.RankingActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.util.Locale;

public class MineFragment extends Fragment implements View.OnClickListener {
    private LinearLayout layout_mine_calendar;
    private RelativeLayout layout_mine_header;
    private RelativeLayout layout_mine_headerBar;
    /**
     * Root of the fragment layout; upDateTheme looks up the page background through it.
     */
    private View mView;
    private TextView tv_nickname;
    private TextView tv_experice;
    private ImageView iv_avatar;
    /**
     * Kept so that upDateTheme can find the row labels and divider views inside the content
     * layout.
     */
    private View contentView;
    /**
     * The rows of the content list; each one is sent to this fragment's onClick by addListener.
     */
    private RelativeLayout mine_ll1, mine_ll2, mine_ll3, mine_ll4, mine_ll5;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is placed by the fragment manager.
        mView = View.inflate(getActivity(), R.layout.fragment_mine, null);
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) mView.findViewById(R.id.scrollView_mine);

        scrollView.setParallax(false);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine_header, null);
        ImageView iv_mine_setting = (ImageView) headerView.findViewById(R.id.iv_mine_setting);
        iv_avatar = (ImageView) headerView.findViewById(R.id.imageView3);
        tv_nickname = (TextView) headerView.findViewById(R.id.tv_nickname);
        tv_experice = (TextView) headerView.findViewById(R.id.tv_experice);
        layout_mine_headerBar = (RelativeLayout) headerView.findViewById(R.id.layout_mine_headerBar);
        layout_mine_header = (RelativeLayout) headerView.findViewById(R.id.layout_mine_header);

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine_content, null);
        mine_ll1 = (RelativeLayout) contentView.findViewById(R.id.mine_ll1);
        mine_ll2 = (RelativeLayout) contentView.findViewById(R.id.mine_ll2);
        mine_ll3 = (RelativeLayout) contentView.findViewById(R.id.mine_ll3);
        mine_ll4 = (RelativeLayout) contentView.findViewById(R.id.mine_ll4);
        mine_ll5 = (RelativeLayout) contentView.findViewById(R.id.mine_ll5);
        layout_mine_calendar = (LinearLayout) contentView.findViewById(R.id.layout_mine_calendar);

        // The root of the zoom layout must be an ImageView, or this cast throws.
        ImageView zoomView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine_zoom, null);
        // Glide is bound to this fragment, so the load stops when the fragment is destroyed.
        Glide.with(this).load(R.drawable.bg_mine_top).into(zoomView);


        scrollView.setHeaderView(headerView);
        scrollView.setScrollContentView(contentView);
        scrollView.setZoomView(zoomView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        (getActivity()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int mScreenHeight = displayMetrics.heightPixels;
        int mScreenWidth = displayMetrics.widthPixels;
        // The header spans the full width and two fifths of the height, with integer division done
        // first: 1920 gives 1920 / 5 = 384, then 384 * 2 = 768 pixels, and 1001 gives 200 * 2 =
        // 400, dropping the remainder.
        scrollView.setHeaderViewSize(mScreenWidth, mScreenHeight / 5 * 2);


        // If the store returns null, "%s" prints the text "null".
        tv_nickname.setText(String.format("%s", DataStoreUtil.getString(getActivity(), DataStoreUtil.NICKNAME)));
        // Has to come after the row fields above are assigned, since addListener uses them.
        addListener();

        String userAvatar = DataStoreUtil.getString(getContext(), DataStoreUtil.userAvatar);
        // Loads the stored avatar address into the header; onStart may later replace it with a
        // local file.
        HttpUtils.loadCurrentUserAvatar(getContext(), userAvatar, iv_avatar);

        iv_mine_setting.setVisibility(View.VISIBLE);
        iv_mine_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                ((MainActivity) getContext()).startActivityForResult(intent, 7);

            }
        });

        // The avatar opens the same screen with the same request code as the settings icon.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyInfoActivity.class);
                ((MainActivity) getContext()).startActivityForResult(intent, 7);
            }
        });


        return mView;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onStart() {
        super.onStart();
        // Read at every start, so a total changed on another screen shows when the user returns.
        int currentRC = DataStoreUtil.getInt(getActivity(), DataStoreUtil.totalExperience);
        String fileheadpic = DataStoreUtil.getString(getActivity(), DataStoreUtil.headpicfile);
        if (null == fileheadpic || TextUtils.isEmpty(fileheadpic)) {
            // Only the background is set here; an image already loaded into the view stays drawn
            // on top of it.
            iv_avatar.setBackgroundResource(R.drawable.d_head);
        } else {
            // BitmapFactory returns null for a file it cannot decode, and setImageBitmap(null)
            // then leaves the view with no image.
            Bitmap headBitmap = BitmapFactory.decodeFile(fileheadpic);
            // Glide restarts an unfinished or failed avatar request when the screen starts again,
            // which would draw over the file: the request is cleared first.
            Glide.clear(iv_avatar);
            iv_avatar.setImageBitmap(headBitmap);
        }
        tv_nickname.setText(String.format("%s", DataStoreUtil.getString(getActivity(), DataStoreUtil.NICKNAME)));
        // Uses the default locale, which gives the same digits as the explicit Locale.getDefault()
        // call in refreshData.
        tv_experice.setText(String.format("%d", currentRC));

    }

    /**
     * Registers the rows and the check-in row; an id with no case in onClick falls to default and
     * is ignored.
     */
    private void addListener() {
        mine_ll1.setOnClickListener(this);
        mine_ll2.setOnClickListener(this);
        mine_ll3.setOnClickListener(this);
        mine_ll4.setOnClickListener(this);
        mine_ll5.setOnClickListener(this);
        layout_mine_calendar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case either starts a screen or, for the wrong-words row, asks the host activity to
        // change tab.
        switch (v.getId()) {
            case R.id.mine_ll1:
                startActivity(new Intent(getActivity(), RankingActivity.class));//排行榜
                break;
            case R.id.layout_mine_calendar:
                startActivity(new Intent(getActivity(), CheckInActivity.class));//打卡
                break;
            case R.id.mine_ll3:
                ((MainActivity)getActivity()).selectTab(2);//错误单词
                break;
            case R.id.mine_ll2:
                startActivity(new Intent(getActivity(), ProgressCurveActivity.class));//进度曲线
                break;
            case R.id.mine_ll5:
                startActivity(new Intent(getActivity(), FeedBackActivity.class));//意见反馈
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the avatar, nickname and experience setup from onCreateView and onStart, so it must
     * only be called once the view exists.
     */
    public void refreshData() {
        String userAvatar = DataStoreUtil.getString(getContext(), DataStoreUtil.userAvatar);
        HttpUtils.loadCurrentUserAvatar(getContext(), userAvatar, iv_avatar);
        tv_nickname.setText(String.format("%s", DataStoreUtil.getString(getActivity(), DataStoreUtil.NICKNAME)));
        int currentRC = DataStoreUtil.getInt(getActivity(), DataStoreUtil.totalExperience);
        // Any total of zero or less is shown as 0: a stored -3 becomes rightCount 0, times 5,
        // which is 0.
        if (currentRC <= 0) {
            int rightCount = 0;
            currentRC = rightCount * 5;
        }
        tv_experice.setText(String.format(Locale.getDefault(), "%d", currentRC));
    }


    /**
     * Recolours the page from the current theme attributes; each attribute must resolve to a
     * colour value, since outValue.data is used directly as a colour.
     */
    public void upDateTheme() {
        // One TypedValue is shared by all the lookups, and each resolveAttribute overwrites it, so
        // each colour must be applied before the next lookup.
        TypedValue outValue = new TypedValue();
        Resources.Theme theme = getContext().getTheme();

        theme.resolveAttribute(R.attr.activity_bg, outValue, true);
        mView.findViewById(R.id.layout_mine).setBackgroundColor(outValue.data);


        theme.resolveAttribute(R.attr.image_bg, outValue, true);
        layout_mine_header.setBackgroundColor(outValue.data);

        // Resolved again because the image_bg lookup just overwrote the activity_bg value.
        theme.resolveAttribute(R.attr.activity_bg, outValue, true);
        layout_mine_headerBar.setBackgroundColor(outValue.data);

        // This text colour is also used for the five row labels below.
        theme.resolveAttribute(R.attr.textColorWeight, outValue, true);
        tv_nickname.setTextColor(outValue.data);

        ((TextView) contentView.findViewById(R.id.mine_rank)).setTextColor(outValue.data);
        ((TextView) contentView.findViewById(R.id.txt_mineContent_checkIn)).setTextColor(outValue.data);
        ((TextView) contentView.findViewById(R.id.mine_wrword)).setTextColor(outValue.data);
        ((TextView) contentView.findViewById(R.id.mine_imcurve)).setTextColor(outValue.data);
        ((TextView) contentView.findViewById(R.id.mine_feedback)).setTextColor(outValue.data);

        theme.resolveAttribute(R.attr.main_content, outValue, true);
        mine_ll1.setBackgroundColor(outValue.data);
        layout_mine_calendar.setBackgroundColor(outValue.data);
        mine_ll3.setBackgroundColor(outValue.data);
        mine_ll2.setBackgroundColor(outValue.data);
        mine_ll5.setBackgroundColor(outValue.data);


        // Divider colour for the five separator lines in the content list.
        theme.resolveAttribute(R.attr.split_color, outValue, true);
        contentView.findViewById(R.id.view_mine_line1).setBackgroundColor(outValue.data);
        contentView.findViewById(R.id.view_mine_line2).setBackgroundColor(outValue.data);
        contentView.findViewById(R.id.view_mine_line3).setBackgroundColor(outValue.data);
        contentView.findViewById(R.id.view_mine_line4).setBackgroundColor(outValue.data);
        contentView.findViewById(R.id.view_mine_line5).setBackgroundColor(outValue.data);

    }
}
