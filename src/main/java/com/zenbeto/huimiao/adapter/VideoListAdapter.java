/*
 * Lists video chapters in a RecyclerView with a thumbnail and title per row, and reports taps by
 * position to a listener set through setOnVideoItemClick. Each image URL joins a server base taken
 * from the huimiao.server system property, the fixed path /chimewApi and the chapter's img path.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.bean.VideoListBean;
import com.zenbeto.huimiao.http.HttpUtils;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {


    private List<VideoListBean.ClassifyVideo.ChaptersBean>list_adapter;
    private Context mContext;
    public VideoListAdapter(List<VideoListBean.ClassifyVideo.ChaptersBean>list_adapter,Context mContext){
        this.list_adapter=list_adapter;
        this.mContext=mContext;
    }

    @Override
    public int getItemCount() {
        return list_adapter==null?0:list_adapter.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the layout_ attributes on the root of the item layout are
        // not applied.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_list,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        VideoListBean.ClassifyVideo.ChaptersBean chaptersBean=  list_adapter.get(position);
        // The parts are joined with plain string concatenation, so img must begin with a slash to
        // form a separate path segment after /chimewApi.
        HttpUtils.loadImage(mContext,System.getProperty("huimiao.server", "http://192.168.1.235:8080")+"/chimewApi"+chaptersBean.img,holder.img_item_videoList);
        holder.txt_item_viewList_title.setText(chaptersBean.name);

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_item_videoList;
        private TextView txt_item_viewList_title;

        public ViewHolder(View itemView) {
            super(itemView);
            img_item_videoList= (ImageView) itemView.findViewById(R.id.img_item_videoList);
            txt_item_viewList_title= (TextView) itemView.findViewById(R.id.txt_item_viewList_title);
            // getAdapterPosition is read at click time, so the reported index reflects later
            // changes to the list rather than the position at bind.
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // A listener must be set with setOnVideoItemClick before any row is tapped,
                    // since this call uses it directly.
                    onVideoItemClick.onItemClick(getAdapterPosition());
                }
            });

        }

    }

    /**
     * The single receiver for row taps; each call to setOnVideoItemClick replaces it.
     */
    private  OnVideoItemClick onVideoItemClick;

    public void setOnVideoItemClick(OnVideoItemClick onVideoItemClick){
        this.onVideoItemClick=onVideoItemClick;
    }
    public interface OnVideoItemClick{
        public void onItemClick(int position);
    }
}
