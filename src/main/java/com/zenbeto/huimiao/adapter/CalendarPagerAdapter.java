/*
 * Supplies one CheckInCalendarFragment per month index 0 to 11, all for the year current when the
 * adapter is built. All twelve fragments are created up front in the constructor.
 */
package com.zenbeto.huimiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenbeto.huimiao.fragment.CheckInCalendarFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarPagerAdapter extends FragmentStatePagerAdapter {
    private List<CheckInCalendarFragment> list_adapter;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        list_adapter =new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list_adapter.add(new CheckInCalendarFragment(currentYear,i));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return list_adapter.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at 12 to match the list filled in the constructor.
        return 12;
    }
}
