/*
 * Shows the video tab: a list whose header holds a two-page banner pager with indicator dots,
 * three category buttons and VIP entry points, above a category list fetched asynchronously from
 * the server. onCreateView finds the views, attaches the header, then calls initView, bindListener
 * and initData in that order. The banner advances through the autoScroll Runnable, posted on a
 * shared handler every 4000 ms; touches on the pager, onResume and onStop cancel or re-post it. A
 * foreground overlay is shown only while the stored theme id equals NightTheme, which is checked
 * on creation and again in upDateTheme.
 */
package com.zenbeto.huimiao.fragment;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.MyVipActivity;
import com.zenbeto.huimiao.activity.WebActivity;
import com.zenbeto.huimiao.adapter.ClassifyVideoListAdapterSecond;
import com.zenbeto.huimiao.adapter.VideoBannerPagerAdapter;
import com.zenbeto.huimiao.base.BaseFragment;
import com.zenbeto.huimiao.bean.VideoListBean;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the six VIP and category views registered in bindListener;
 * onClick dispatches by view id.
 */
public class VideoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Covers the content only when the stored theme is NightTheme; onCreateView and upDateTheme
     * switch it between VISIBLE and GONE.
     */
    private View view_video_foreground;
    private TextView btn_video_openVip;//开通会员按钮
    private ImageView ic_video_vip;//会员图标
    private ListView list_video_classify;//listView
    private ViewPager pager_video_banner;//viewPager
    private LinearLayout layout_video_indicator;//底部指示灯
    private TextView btn_video_all, btn_video_cet4, btn_video_cet6;
    private ImageView img_video_listTop;
    private CircleImageView avatar_video;

    /**
     * Pixel size of 6dp, set in initView. Unselected indicators are this wide and the selected one
     * twice as wide, and it also serves as their height and margins, so it must be set before
     * initData builds the indicators.
     */
    private int indicatorSize;//指示灯大小

    /**
     * Handler() without arguments binds to the Looper of the thread that constructs the fragment;
     * only autoScroll is posted to it here.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_video, null);
        view_video_foreground = mView.findViewById(R.id.view_video_foreground);
        btn_video_openVip = (TextView) mView.findViewById(R.id.btn_video_openVip);
        ic_video_vip = (ImageView) mView.findViewById(R.id.ic_video_vip);
        list_video_classify = (ListView) mView.findViewById(R.id.list_video_classify);
        avatar_video = (CircleImageView) mView.findViewById(R.id.avatar_video);
        // The header is a separate layout added with addHeaderView, so it occupies list position 0
        // and data rows start at position 1; it is attached here, before onResponse later sets the
        // adapter.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_video_fragment, null);
        pager_video_banner = (ViewPager) headerView.findViewById(R.id.pager_video_banner);
        layout_video_indicator = (LinearLayout) headerView.findViewById(R.id.layout_video_indicator);
        btn_video_all = (TextView) headerView.findViewById(R.id.btn_video_all);
        btn_video_cet4 = (TextView) headerView.findViewById(R.id.btn_video_cet4);
        btn_video_cet6 = (TextView) headerView.findViewById(R.id.btn_video_cet6);
        img_video_listTop = (ImageView) headerView.findViewById(R.id.img_video_listTop);
        list_video_classify.addHeaderView(headerView);

        if (DataStoreUtil.getInt(getContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
            view_video_foreground.setVisibility(View.VISIBLE);
        } else {
            view_video_foreground.setVisibility(View.GONE);
        }

        // Order matters: initView computes indicatorSize, which initData uses for indicator widths
        // and margins.
        initView();
        bindListener();
        initData();
        return mView;
    }

    private void initView() {
        HttpUtils.loadCurrentUserAvatar(getContext(), DataStoreUtil.getString(getContext(), DataStoreUtil.userAvatar), avatar_video);
        indicatorSize = BaseUtils.dip2px(getContext(), 6);//计算指示灯大小
    }

    /**
     * Builds exactly two banner pages and one indicator per page in the same order, so indicator
     * child i matches page i, which onPageSelected relies on. It then requests the video list; the
     * pager adapter is set here, before any autoScroll run reads getAdapter.
     */
    private void initData() {
        List<View> bannerList = new ArrayList<>();
        //添加多个banner
        for (int i = 0; i < 2; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //设置首图
            if (i == 0) {
                imageView.setImageResource(R.drawable.ic_video_banner);
            } else {
                imageView.setImageResource(R.drawable.ic_video_banner1);
            }
            imageView.setBackgroundColor(Color.parseColor("#CCCCCC"));
            //设置点击动作
            if (i == 0) {
                // Only the first page opens WebActivity on tap; the second page has no click
                // action.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), WebActivity.class);
                        startActivity(intent);
                    }
                });
            }
            bannerList.add(imageView);
            //添加指示灯
            TextView indicator = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first indicator starts selected, with the theme shape, double width and a left
            // margin, so the row is padded at both ends. With indicatorSize 12 px: the first dot
            // has a 12 left margin, is 24 wide and has a 12 right margin; the second dot is 12
            // wide with a 12 right margin.
            if (i == 0) {
                //首图指示灯要比其它长
                indicator.setWidth(indicatorSize * 2);
                indicator.setBackgroundResource(R.drawable.shape_circle_theme);
                indicator.setSelected(true);//表示被选中
                params.leftMargin = indicatorSize;
            } else {
                indicator.setWidth(indicatorSize);
                indicator.setBackgroundResource(R.drawable.shape_circle_white);
            }
            indicator.setHeight(indicatorSize);
            params.rightMargin = indicatorSize;
            indicator.setLayoutParams(params);
            //将指示灯添加进布局中。
            layout_video_indicator.addView(indicator);
        }
        pager_video_banner.setAdapter(new VideoBannerPagerAdapter(bannerList));
        //网络请求视频列表
        HttpUtils.getApiServer().getVideoList().enqueue(new Callback<VideoListBean>() {
            // The callback fires later; until then, and after a failure (onFailure does nothing)
            // or a missing body, the list holds only its header.
            @Override
            public void onResponse(Response<VideoListBean> response) {
                //请求出错时没有响应体
                if (response.body() == null) {
                    return;
                }
                // Each successful response installs a new adapter built from classifyVideoList.
                list_video_classify.setAdapter(new ClassifyVideoListAdapterSecond(response.body().classifyVideoList, getContext()));
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    private void bindListener() {
        //ViewPager的触摸
        pager_video_banner.setOnTouchListener(new View.OnTouchListener() {
            // DOWN cancels the pending scroll so the pager does not move under the finger; UP and
            // CANCEL remove it and then re-post it, restarting the full 4000 ms wait. Removing
            // first keeps at most one autoScroll queued; otherwise two loops would each advance
            // the page. Returning false leaves the event to the ViewPager, so swiping still works.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        handler.removeCallbacks(autoScroll);
                        break;
                    case MotionEvent.ACTION_UP://抬起
                        handler.removeCallbacks(autoScroll);
                        handler.postDelayed(autoScroll, 4000);
                        break;
                    case MotionEvent.ACTION_CANCEL://触摸被取消
                        handler.removeCallbacks(autoScroll);
                        handler.postDelayed(autoScroll, 4000);
                        break;
                }
                return false;
            }
        });
        pager_video_banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Deselects the first indicator found selected, then selects the one at
            // getCurrentItem. Since initData selects only the first indicator, this keeps exactly
            // one selected.
            @Override
            public void onPageSelected(int position) {
                //改变指示灯状态
                for (int i = 0; i < layout_video_indicator.getChildCount(); i++) {
                    View indicator = layout_video_indicator.getChildAt(i);
                    if (indicator.isSelected()) {
                        setIndicatorSelect(false, (TextView) indicator);
                        break;
                    }
                }
                setIndicatorSelect(true, (TextView) layout_video_indicator.getChildAt(pager_video_banner.getCurrentItem()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        btn_video_openVip.setOnClickListener(this);
        img_video_listTop.setOnClickListener(this);
        ic_video_vip.setOnClickListener(this);
        btn_video_all.setOnClickListener(this);
        btn_video_cet4.setOnClickListener(this);
        btn_video_cet6.setOnClickListener(this);
    }

    //如果布尔值为true是选中，反之则没选中
    private void setIndicatorSelect(boolean isSelect, TextView indicator) {
        // Sets the selection state and shape, then animates the width over 100 ms. With a single
        // target value, ObjectAnimator reads the start from getWidth and calls setWidth each
        // frame, growing a dot from indicatorSize to twice that when selected and shrinking it
        // back otherwise.
        indicator.setSelected(isSelect);
        if (isSelect) {
            indicator.setBackgroundResource(R.drawable.shape_circle_theme);
        } else {
            indicator.setBackgroundResource(R.drawable.shape_circle_white);
        }
        //属性动画，改变指示灯长度
        ObjectAnimator.ofInt(indicator, "width", isSelect ? indicatorSize * 2 : indicatorSize).setDuration(100).start();
    }

    //自动滚动的Runnable
    private Runnable autoScroll = new Runnable() {
        // Advances one page and wraps past the last: with two pages, 0 becomes 1, and 1 becomes 2,
        // which equals the count, so it becomes 0. It re-posts itself after 4000 ms, so once
        // started the loop runs until removeCallbacks is called.
        @Override
        public void run() {
            int position = pager_video_banner.getCurrentItem();
            position++;
            if (position >= pager_video_banner.getAdapter().getCount()) {
                position = 0;
            }
            pager_video_banner.setCurrentItem(position);
            handler.postDelayed(autoScroll, 4000);
        }
    };

    /**
     * Removing before posting keeps a single loop when the fragment resumes without an onStop in
     * between, such as after onPause alone.
     */
    @Override
    public void onResume() {
        //这里也要开一个自动滚动
        handler.removeCallbacks(autoScroll);
        handler.postDelayed(autoScroll, 4000);
        super.onResume();
    }

    /**
     * Pairs with onResume, so the banner does not scroll while the fragment is stopped.
     */
    @Override
    public void onStop() {
        //当页面不可见，就停止自动滚动
        handler.removeCallbacks(autoScroll);
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        // The three VIP views all open MyVipActivity. The three category buttons first reset all
        // of them to grey, then give the clicked one the theme colour, so exactly one is
        // highlighted after any click.
        switch (v.getId()) {
            case R.id.btn_video_openVip:
            case R.id.ic_video_vip:
            case R.id.img_video_listTop:
                startActivity(new Intent(getContext(), MyVipActivity.class));
                break;
            // Because the header sits at list position 0, setSelection(0) for all and cet4 scrolls
            // to the header at the top, while setSelection(1) for cet6 scrolls to the first data
            // row just below it.
            case R.id.btn_video_all:
            case R.id.btn_video_cet4:
            case R.id.btn_video_cet6:
                //先将所有TextView的颜色变回去
                btn_video_all.setTextColor(Color.parseColor("#757575"));
                btn_video_cet4.setTextColor(Color.parseColor("#757575"));
                btn_video_cet6.setTextColor(Color.parseColor("#757575"));
                //再看哪个按钮被点击，就把哪个按钮改成主题色
                if (v.getId() == R.id.btn_video_all) {
                    //设置ListView移动到顶部
                    list_video_classify.setSelection(0);
                    btn_video_all.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
                } else if (v.getId() == R.id.btn_video_cet4) {
                    //设置ListView移动到顶部
                    list_video_classify.setSelection(0);
                    btn_video_cet4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
                } else if (v.getId() == R.id.btn_video_cet6) {
                    //设置ListView移动到第二项
                    list_video_classify.setSelection(1);
                    btn_video_cet6.setTextColor(ContextCompat.getColor(getContext(), R.color.color_theme));
                }
                break;
        }
    }

    /**
     * Repeats the night theme check from onCreateView so callers can refresh the overlay after the
     * stored theme changes; it needs the view to exist, since view_video_foreground is only set in
     * onCreateView.
     */
    public void upDateTheme() {
        if (DataStoreUtil.getInt(getContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
            view_video_foreground.setVisibility(View.VISIBLE);
        } else {
            view_video_foreground.setVisibility(View.GONE);
        }
    }
}
