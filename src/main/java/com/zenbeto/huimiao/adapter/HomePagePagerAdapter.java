/*
 * Feeds a ViewPager two fixed pages, each a newly built ImageView showing one of two default
 * avatar drawables. instantiateItem creates and attaches a page, and destroyItem detaches it. The
 * view itself serves as the page key, which isViewFromObject checks by identity.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbeto.huimiao.R;

/**
 * The two character pages of the home tab: page 0 the man, page 1 the woman (the stored
 * "charactors" value).
 */
public class HomePagePagerAdapter extends PagerAdapter {

    /**
     * The array index is the page position, 0 or 1, and getCount is the array length, so adding a
     * drawable here adds a page.
     */
    private static final int[] CHARACTERS = {R.drawable.ic_default_avatar_man, R.drawable.ic_default_avatar_woman};
    private Context mContext;

    public HomePagePagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return CHARACTERS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageResource(CHARACTERS[position]);
        // The new view must be attached to the container here, because the pager does not attach
        // it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
