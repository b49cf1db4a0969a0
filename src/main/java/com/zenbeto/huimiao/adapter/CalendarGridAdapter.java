/*
 * Renders a list of Day cells in a RecyclerView calendar grid. Cells with a weekTile are weekday
 * headers. Other cells show the day number and a circle background when checked in; a dayOfMonth
 * of 0 gives a blank filler cell.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.Day;

import java.util.List;

public class CalendarGridAdapter extends RecyclerView.Adapter<CalendarGridAdapter.ViewHolder> {
    private Context mContext;
    private List<Day> list_adapter;

    public CalendarGridAdapter(Context mContext, List<Day> list_adapter ) {
        this.mContext = mContext;
        this.list_adapter = list_adapter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return list_adapter == null ? 0 : list_adapter.size();
    }

    @Override
    public CalendarGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params of item_calendar are not
        // applied.
        return new CalendarGridAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_calendar, null));
    }

    @Override
    public void onBindViewHolder(CalendarGridAdapter.ViewHolder holder, int position) {
        Day day=list_adapter.get(position);
        // A non-empty weekTile marks a header cell; the date and check-in fields are not looked at
        // for it.
        if (!TextUtils.isEmpty(day.weekTile)){//星期标题
            holder.txt_item_day.setText(list_adapter.get(position).weekTile);
        }else {//打卡的日期
            // dayOfMonth 0 gives an empty cell, so leading days before the 1st stay blank.
            if (day.dayOfMonth!=0){
                holder.txt_item_day.setText(String.valueOf(day.dayOfMonth));
            }else {
                holder.txt_item_day.setText("");
            }
            // Both branches set a background, so a recycled date cell does not keep the checked
            // circle from an earlier binding.
            if(day.isCheckIn){//已经打卡
                holder.txt_item_day.setBackgroundResource(R.drawable.bg_circle_calendar_checked);
            }else {
                holder.txt_item_day.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView txt_item_day;

        public ViewHolder(View itemView) {
            super(itemView);
            txt_item_day= (TextView) itemView.findViewById(R.id.txt_item_day);
        }
    }

    public List<Day> getList_adapter() {
        return list_adapter;
    }
}
