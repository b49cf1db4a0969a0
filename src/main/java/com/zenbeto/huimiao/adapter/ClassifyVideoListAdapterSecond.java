/*
 * Lists video categories, each row with an icon from the server, a name, a struck-through price
 * and a two-column grid of its chapters. The grid uses a nested VideoListAdapter. A chapter click
 * flattens every video of that category into totalVideoList and opens VideoDetailActivity with a
 * bundle under "data". list_adapter, mContext and layoutInflater come from BaseAdapterHelper.
 */
package com.zenbeto.huimiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.activity.VideoDetailActivity;
import com.zenbeto.huimiao.base.BaseAdapterHelper;
import com.zenbeto.huimiao.bean.VideoListBean;
import com.zenbeto.huimiao.http.HttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//第二版的课程大厅视频课程说明
public class ClassifyVideoListAdapterSecond extends BaseAdapterHelper<VideoListBean.ClassifyVideo> {
    /**
     * Shared by all rows and cleared on each click, so after a click it holds only the clicked
     * category's videos.
     */
    private ArrayList<VideoListBean.ClassifyVideo.ChaptersBean.VideoBean>totalVideoList=new ArrayList<>();
    public ClassifyVideoListAdapterSecond(List<VideoListBean.ClassifyVideo> list_adapter, Context mContext) {
        super(list_adapter, mContext);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            // Rows are recycled; the holder and its grid setup are created once per inflated view.
            convertView = layoutInflater.inflate(R.layout.item_classify_video, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        final VideoListBean.ClassifyVideo classifyVideo = list_adapter.get(position);
        //设置展示图片
        HttpUtils.loadImage(mContext, System.getProperty("huimiao.server", "http://media.example:8080") + "/appApi" + classifyVideo.icon, mHolder.img_item_classifyVideo);

        //设置分类名称
        mHolder.txt_item_classifyVideo_title.setText(classifyVideo.name);
        // A new chapter adapter and listener are built on every getView, so the listener always
        // captures this row's position and classifyVideo.
        final VideoListAdapter videoListAdapter = new VideoListAdapter(classifyVideo.chapters, mContext);
        videoListAdapter.setOnVideoItemClick(new VideoListAdapter.OnVideoItemClick() {
            @Override
            public void onItemClick(int itemPosition) {
                totalVideoList.clear();
                // Chapters are flattened in order: chapters holding 3 and 2 videos give 5 entries,
                // the first chapter's videos first.
                for (VideoListBean.ClassifyVideo.ChaptersBean chaptersBean:list_adapter.get(position).chapters){
                    totalVideoList.addAll(chaptersBean.videos);
                }
                Intent intent = new Intent(mContext, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // itemPosition comes from the chapter grid, so it indexes classifyVideo.chapters.
                bundle.putSerializable("detailData", classifyVideo.chapters.get(itemPosition));
                bundle.putSerializable("teacher", classifyVideo.teacher);
                bundle.putSerializable("description", classifyVideo.description);
                bundle.putSerializable("totalVideoList", totalVideoList);
                // The cast fails with ClassCastException at runtime if the category object does
                // not implement Serializable.
                bundle.putSerializable("totalChapters", (Serializable) list_adapter.get(position));
                bundle.putString("description_img", classifyVideo.description_img);
                bundle.putInt("itemPosition", itemPosition);
                // Only the first category row sets this flag to true.
                bundle.putBoolean("isCET4Read",position==0);
                // The detail screen finds all these values inside the nested bundle under the
                // "data" key, not as top-level extras.
                intent.putExtra("data", bundle);
                mContext.startActivity(intent);
            }
        });
        mHolder.list_video_classifyVideo.setAdapter(videoListAdapter);
        return convertView;
    }

    private class ViewHolder {
        private ImageView img_item_classifyVideo;
        private TextView txt_item_classifyVideo_title;
        private RecyclerView list_video_classifyVideo;

        public ViewHolder(View itemView) {
            img_item_classifyVideo = (ImageView) itemView.findViewById(R.id.img_item_classifyVideo);
            txt_item_classifyVideo_title = (TextView) itemView.findViewById(R.id.txt_item_classifyVideo_title);
            TextView txt_video_item_price= (TextView) itemView.findViewById(R.id.txt_video_item_price);
            // Sets the price text to draw struck through.
            txt_video_item_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            list_video_classifyVideo = (RecyclerView) itemView.findViewById(R.id.list_video_classifyVideo);
            list_video_classifyVideo.setEnabled(false);
            // Chapters are laid out in two columns.
            list_video_classifyVideo.setLayoutManager(new GridLayoutManager(mContext,2));
            list_video_classifyVideo.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    int position = parent.getChildAdapterPosition(view);
                    // Even positions form the left column (5 left, 10 right) and odd the right (10
                    // left, 5 right), leaving 20 between columns and 5 at each outer edge.
                    if (position % 2 == 0) {
                        outRect.left = 5;
                        outRect.right = 10;
                    } else {
                        outRect.left = 10;
                        outRect.right = 5;
                    }
                }
            });
        }
    }
}
