/*
 * Plays one course's videos and shows their comments. onCreate unpacks the caller's Bundle and
 * builds the catalogue with one title entry per chapter, placed at the index of that chapter's
 * first video. It then plays that first video of the tapped chapter if the chapter has any. play
 * is the single way a video starts, from onCreate and from list taps. It checks the url and
 * access, marks the row, enables the like button, reports the play and reloads comments.
 */
package com.zenbeto.huimiao.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.ClassVideoListAdapter;
import com.zenbeto.huimiao.adapter.CommentListAdapter;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.base.BaseBean;
import com.zenbeto.huimiao.bean.VideoListBean.ClassifyVideo;
import com.zenbeto.huimiao.bean.VideoListBean.ClassifyVideo.ChaptersBean;
import com.zenbeto.huimiao.bean.VideoListBean.ClassifyVideo.ChaptersBean.VideoBean;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.pop.BuyVipPop;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;
import retrofit2.Response;

/**
 * One course of the video tab: plays a video, lists the course's videos under their chapter
 * titles, and shows the video's comments. Reads the Bundle "data" built by
 * ClassifyVideoListAdapterSecond and starts on the first video of the tapped chapter.
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private VideoView video_videoDetail;
    private View btn_videoDetail_good;
    private ClassVideoListAdapter catalogueAdapter;
    private CommentListAdapter commentListAdapter;
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Read once from the Bundle and used by play to decide whether a video may start.
     */
    private boolean isCET4Read;
    /**
     * Set only after a video passes both checks in play; the like handler sends this video's id.
     */
    private VideoBean playingVideo;

    /**
     * Shared callback for addPlay, whose response and failure are both ignored.
     */
    private Callback<BaseBean> ignore = new Callback<BaseBean>() {
        @Override
        public void onResponse(Response<BaseBean> response) {
        }

        @Override
        public void onFailure(Throwable t) {
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // The Bundle must carry detailData, totalChapters, isCET4Read, teacher, description,
        // description_img, itemPosition and totalVideoList.
        Bundle data = getIntent().getBundleExtra("data");
        ChaptersBean detailData = (ChaptersBean) data.getSerializable("detailData");
        ClassifyVideo totalChapters = (ClassifyVideo) data.getSerializable("totalChapters");
        isCET4Read = data.getBoolean("isCET4Read");

        ((TextView) findViewById(R.id.tv_title)).setText(detailData.name);
        ((TextView) findViewById(R.id.txt_videoDetail_teacher)).setText(data.getString("teacher"));
        ((TextView) findViewById(R.id.txt_videoDetail_description)).setText(data.getString("description"));
        HttpUtils.loadImage(this, data.getString("description_img"), (ImageView) findViewById(R.id.img_videoDetail_description));
        findViewById(R.id.btn_titleBar_back).setOnClickListener(this);
        btn_videoDetail_good = findViewById(R.id.btn_videoDetail_good);
        btn_videoDetail_good.setOnClickListener(this);
        video_videoDetail = (VideoView) findViewById(R.id.video_videoDetail);
        video_videoDetail.setMediaController(new MediaController(this));

        // totalVideoList holds the videos of all chapters in order; each chapter's title goes
        // above its first video, and the tapped chapter's first video is played.
        List<Map<String, Object>> titleList = new ArrayList<>();
        // start is the running index, in the flattened video list, of each chapter's first video;
        // first keeps that index for the chapter at itemPosition.
        int start = 0;
        int first = 0;
        for (int i = 0; i < totalChapters.chapters.size(); i++) {
            Map<String, Object> title = new HashMap<>();
            title.put("position", start);
            title.put("title", totalChapters.chapters.get(i).name);
            titleList.add(title);
            if (i == data.getInt("itemPosition")) {
                first = start;
            }
            // Example: chapters of 3, 2 and 4 videos put titles at 0, 3 and 5, and tapping the
            // second chapter gives first = 3.
            start += totalChapters.chapters.get(i).videos.size();
        }
        // Positions passed to play index this adapter's list, so totalVideoList must follow the
        // same chapter order as totalChapters.
        catalogueAdapter = new ClassVideoListAdapter((ArrayList<VideoBean>) data.getSerializable("totalVideoList"), this);
        catalogueAdapter.setTitleList(titleList);
        ListView list_videoDetail_catalogue = (ListView) findViewById(R.id.list_videoDetail_catalogue);
        list_videoDetail_catalogue.setAdapter(catalogueAdapter);
        list_videoDetail_catalogue.setOnItemClickListener(this);

        commentListAdapter = new CommentListAdapter(commentList, this);
        ((ListView) findViewById(R.id.list_videoDetail_comment)).setAdapter(commentListAdapter);

        // Tests the tapped chapter's own videos, so an empty chapter opens the screen without
        // playback.
        if (!detailData.videos.isEmpty()) {
            play(first);
        }
    }

    private void play(int position) {
        VideoBean video = catalogueAdapter.getList_adapter().get(position);
        // The url check comes before the access check, so a video without a url shows the pending
        // notice even in a paid course.
        if (TextUtils.isEmpty(video.url)) {
            toastInfo("待更新...");
            return;
        }
        // Nothing stores a VIP status (MyVipActivity never learns a pay result), so no user is
        // VIP: only the free CET4 reading course plays, other courses offer VIP instead.
        if (!isCET4Read) {
            new BuyVipPop(this).show();
            return;
        }
        // Selection, like button and comments change only after both checks pass, so a refused tap
        // leaves the current video as it was.
        playingVideo = video;
        catalogueAdapter.setSelect(position);
        btn_videoDetail_good.setEnabled(true);
        video_videoDetail.setVideoURI(Uri.parse(video.url));
        video_videoDetail.start();
        // The play count request runs in the background without affecting playback.
        HttpUtils.getApiServer().addPlay(video.id).enqueue(ignore);
        loadComments(video);
    }

    private void loadComments(VideoBean video) {
        // Old comments are cleared at once, so a failed load leaves an empty list instead of the
        // previous video's comments.
        commentList.clear();
        commentListAdapter.notifyDataSetChanged();
        try {
            // The video id is the topic key; the topic id in the response is handed to the adapter
            // together with the comments.
            CyanSdk.getInstance(this).loadTopic(video.id, new CyanRequestListener<TopicLoadResp>() {
                        @Override
                        public void onRequestSucceeded(TopicLoadResp resp) {
                            commentListAdapter.setTopicId(resp.topic_id);
                            commentList.addAll(resp.comments);
                            commentListAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onRequestFailed(CyanException e) {
                        }
                    });
        } catch (CyanException e) {
            // A CyanException thrown by loadTopic itself is only logged, and the comment list
            // stays empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        play(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titleBar_back:
                finish();
                break;
            case R.id.btn_videoDetail_good:
                // One like per playing; the button is enabled again when a video starts.
                btn_videoDetail_good.setEnabled(false);
                HttpUtils.getApiServer().addGood(playingVideo.id).enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onResponse(Response<BaseBean> response) {
                        // A toast appears only for a body with status 200; on any other outcome
                        // the button stays disabled until play enables it again.
                        if (response.body() != null && response.body().status == 200) {
                            toastInfo("点赞成功");
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
                break;
        }
    }
}
