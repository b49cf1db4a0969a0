/*
 * Feeds a wheel view from a list of strings, one black TextView row per entry. getItem reuses
 * convertView and keeps the TextView in its tag. getList_adapter hands out the backing list, so
 * callers can fill it directly.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.widget.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class  ChangePlanWheelAdapter implements WheelViewAdapter{
    private Context mContext;
    private List<String> list_adapter;

    public ChangePlanWheelAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list_adapter = list;
    }

    @Override
    public int getItemsCount() {
        // A null list yields zero items instead of an exception.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The TextView is stored as the view's tag so a reused row skips findViewById and the
        // colour setup.
        if (convertView==null){
            convertView=LayoutInflater.from(mContext).inflate(R.layout.item_wheel_character,null);
            TextView txt_item_wheel= (TextView) convertView.findViewById(R.id.txt_item_wheel);
            txt_item_wheel.setTextColor(mContext.getResources().getColor(android.R.color.black));
            convertView.setTag(txt_item_wheel);
        }
        TextView textView= (TextView) convertView.getTag();
        textView.setText(list_adapter.get(index));
        return convertView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Returning null supplies no view for empty slots of the wheel.
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    public List<String> getList_adapter() {
        // A list is created on demand and kept as the adapter's own, so items a caller adds to the
        // returned list are the ones getItem shows.
        if (list_adapter==null){
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }
}
