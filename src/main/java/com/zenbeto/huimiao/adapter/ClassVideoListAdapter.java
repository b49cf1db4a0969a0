/*
 * Lists the videos of all chapters as one flat list and shows a unit title above the first video
 * of each chapter. The titles come from titleList maps holding a "position" index and a "title".
 * setTitleList must be called before the list is drawn, since getView iterates titleList.
 * setSelect marks a single row, which getView paints with a grey background.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.VideoListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 展开视频的章目数据
 */
public class ClassVideoListAdapter extends BaseAdapter {
    /**
     * Flat list of videos across all chapters; must be non-null, as getCount calls size() on it
     * directly.
     */
    private ArrayList<VideoListBean.ClassifyVideo.ChaptersBean.VideoBean> list_adapter;
    /**
     * Each map needs an Integer under "position", the flat index where a unit starts, and a value
     * under "title" whose toString is shown.
     */
    private List<Map<String,Object>>titleList;
    private Context mContext;

    public ClassVideoListAdapter(ArrayList<VideoListBean.ClassifyVideo.ChaptersBean.VideoBean> list, Context context) {
        list_adapter = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return list_adapter.size();
    }

    @Override
    public Object getItem(int position) {
        return list_adapter.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Rows are recycled: views are looked up once and kept in a ViewHolder on the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_video_catalogue, null);
            viewHolder.layout_item_video = (RelativeLayout) convertView.findViewById(R.id.layout_item_video);
            viewHolder.tv_videoCatalogueItem_title = (TextView) convertView.findViewById(R.id.tv_videoCatalogueItem_title);
            viewHolder.tv_videoCatalogueItem_time = (TextView) convertView.findViewById(R.id.tv_videoCatalogueItem_time);
            viewHolder.txt_item_class_title= (TextView) convertView.findViewById(R.id.txt_item_class_title);
            viewHolder.line_video=convertView.findViewById(R.id.line_video);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VideoListBean.ClassifyVideo.ChaptersBean.VideoBean videoBean=list_adapter.get(position);
        //设置单元标题
        for (Map<String,Object>map:titleList){
            // The cast unboxes an Integer, so "position" must be stored as an Integer value.
            int titleIndex= (int) map.get("position");
            if (titleIndex==position){
                viewHolder.txt_item_class_title.setVisibility(View.VISIBLE);
                viewHolder.line_video.setVisibility(View.VISIBLE);
                viewHolder.txt_item_class_title.setText(map.get("title").toString());
                break;
            }
            viewHolder.txt_item_class_title.setVisibility(View.GONE);
            viewHolder.line_video.setVisibility(View.GONE);
        }
        // Both branches set a colour, so a recycled row never keeps a previous row's highlight.
        if (videoBean.isSelect){//如果被点击，则高亮背景色
            viewHolder.layout_item_video.setBackgroundColor(Color.parseColor("#D4D4D4"));
        }else {
            viewHolder.layout_item_video.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if (videoBean!=null){
            viewHolder.tv_videoCatalogueItem_title.setText(videoBean.name);
            // A video without a url shows the placeholder text in place of its length.
            if (TextUtils.isEmpty(videoBean.url)){
                viewHolder.tv_videoCatalogueItem_time.setText("待更新...");
            }else {
                // The length string gets the minutes suffix, e.g. "12" becomes "12分钟".
                viewHolder.tv_videoCatalogueItem_time.setText(videoBean.length.concat("分钟"));
            }
        }
        return convertView;
    }

    /**
     * Marks only the row at itemPosition as selected and clears all others; an out-of-range value
     * such as -1 clears every row.
     */
    public void setSelect(int itemPosition) {
        for (int i=0;i<list_adapter.size();i++){
            list_adapter.get(i).isSelect=i==itemPosition;
        }
        notifyDataSetChanged();
    }

    public void setTitleList(List<Map<String, Object>> titleList) {
        this.titleList=titleList;
    }

    public ArrayList<VideoListBean.ClassifyVideo.ChaptersBean.VideoBean> getList_adapter() {
        return list_adapter;
    }

    class ViewHolder {
        private RelativeLayout layout_item_video;
        private TextView txt_item_class_title;
        private View line_video;
        private TextView tv_videoCatalogueItem_title;
        private TextView tv_videoCatalogueItem_time;
    }
}
