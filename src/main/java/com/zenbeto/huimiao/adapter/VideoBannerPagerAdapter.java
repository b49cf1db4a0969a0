/*
 * Pages a fixed list of prebuilt views in a ViewPager, adding a page's view to the container when
 * it is created and removing it when it is destroyed; the view itself serves as the page key.
 */
package com.zenbeto.huimiao.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class VideoBannerPagerAdapter extends PagerAdapter {

    private List<View>list_adapter;

    public VideoBannerPagerAdapter(List<View>list_adapter){
        this.list_adapter=list_adapter;

    }
    @Override
    public int getCount() {
        // A null list gives zero pages.
        return list_adapter==null?0:list_adapter.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A plain identity check is enough because instantiateItem returns the page view itself as
        // the key.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView= list_adapter.get(position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View itemView= list_adapter.get(position);
        container.removeView(itemView);
    }
}
