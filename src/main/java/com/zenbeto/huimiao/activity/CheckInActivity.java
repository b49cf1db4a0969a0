/*
 * Opens a calendar pager on the current month and keeps the title in step with the page shown. A
 * page index is treated as the zero-based month, like Calendar.MONTH, so showMonth adds one. For
 * example, index 4 shows the current year followed by 5月.
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.CalendarPagerAdapter;
import com.zenbeto.huimiao.base.BaseActivity;

import java.util.Calendar;

/**
 * 打卡日历：今年十二个月，一页一月，打开时在本月。
 */
public class CheckInActivity extends BaseActivity {
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ViewPager pager_checkIn = (ViewPager) findViewById(R.id.pager_checkIn);
        pager_checkIn.setAdapter(new CalendarPagerAdapter(getSupportFragmentManager()));
        pager_checkIn.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showMonth(position);
            }
        });
        int month = Calendar.getInstance().get(Calendar.MONTH);
        pager_checkIn.setCurrentItem(month);
        // Called directly because onPageSelected does not fire when the pager is already on the
        // requested page, as happens in January with month 0.
        showMonth(month);
    }

    private void showMonth(int month) {
        tv_title.setText(Calendar.getInstance().get(Calendar.YEAR) + "年" + (month + 1) + "月");
    }
}
