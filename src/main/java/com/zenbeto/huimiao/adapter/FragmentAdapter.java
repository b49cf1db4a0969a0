/*
 * Supplies the four pages of a view pager. Positions 0 to 3 map to the main, review, find and mine
 * fragments, and getCount fixes the page count at 4.
 */
package com.zenbeto.huimiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zenbeto.huimiao.fragment.FindFragment;
import com.zenbeto.huimiao.fragment.MainFragment;
import com.zenbeto.huimiao.fragment.MineFragment;
import com.zenbeto.huimiao.fragment.ReviewFragment;

public class FragmentAdapter extends FragmentPagerAdapter {
    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        // Each call builds a new fragment. FragmentPagerAdapter asks for one only when its
        // FragmentManager holds none for that position. A position outside 0 to 3 returns null.
        switch (position) {
            case 0:
                frag = new MainFragment();
                break;
            case 1:
                frag = new ReviewFragment();
                break;
            case 2:
                frag = new FindFragment();
                break;
            case 3:
                frag = new MineFragment();
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
