package com.zenbeto.huimiao.widget.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the item views of a {@link com.zenbeto.huimiao.widget.wheelview.WheelView}.
 */
public interface WheelViewAdapter {

    /**
     * A count of 0 leaves the wheel without item views.
     */
    int getItemsCount();

    /** The view of item index; convertView is an earlier item view to reuse, or null. */
    View getItem(int index, View convertView, ViewGroup parent);

    /** A view for the blank slots before the first and after the last item, or null. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
