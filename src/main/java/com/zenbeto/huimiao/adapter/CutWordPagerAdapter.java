/*
 * Serves a list of fragments given by the caller to a ViewPager, one page per element, while
 * FragmentStatePagerAdapter saves and drops their states as pages scroll away.
 */
package com.zenbeto.huimiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per word fragment of the list passed in.
 */
public class CutWordPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> list_adapter;

    public CutWordPagerAdapter(FragmentManager fm, List<Fragment> list_adapter) {
        super(fm);
        this.list_adapter = list_adapter;
    }

    @Override
    public Fragment getItem(int position) {
        return list_adapter.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks getItem for a page.
        return list_adapter == null ? 0 : list_adapter.size();
    }
}
