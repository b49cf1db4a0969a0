/*
 * Shows the leaderboard. On create it fills the header from stored preferences: the night overlay,
 * the avatar and the total experience. It then fetches the ranking list for the stored user id
 * asynchronously. A successful response fills in the nickname, the rank and the list adapter,
 * while a failure or a null body only hides the progress indicator and shows a toast. The back
 * button finishes the activity, and share works only once the list has loaded.
 */
package com.zenbeto.huimiao.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.RankListAdapter;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.RankingInfo;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.pop.ShareDialog;
import com.zenbeto.huimiao.utils.BitmapUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.views.ColorImageView;

import retrofit2.Callback;
import retrofit2.Response;

public class RankingActivity extends BaseActivity implements View.OnClickListener {
    private ListView mine_lv;
    private TextView tv_nickname;


    private TextView tv_pank;
    private RankListAdapter rankListAdapter;
    private ColorImageView btn_pa_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        initView();
        initData();
        bindListener();
    }

    private void initView() {
        View view_ranking_foreground = findViewById(R.id.view_ranking_foreground);
        // The darkening overlay is shown only when the stored theme is exactly NightTheme.
        if(DataStoreUtil.getInt(RankingActivity.this, DataStoreUtil.CHANGETHEME) == R.style.NightTheme){
            view_ranking_foreground.setVisibility(View.VISIBLE);
        }else{
           view_ranking_foreground.setVisibility(View.GONE);
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("排行榜");
        ImageView iv_mine_pic = (ImageView) findViewById(R.id.iv_mine_pic);
        btn_pa_share = (ColorImageView) findViewById(R.id.btn_pa_share);
        btn_pa_share.setImageResource(R.drawable.ic_btn_share);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_pank = (TextView) findViewById(R.id.tv_pank);
        mine_lv = (ListView) findViewById(R.id.mine_lv);
        String userAvatar = DataStoreUtil.getString(this, DataStoreUtil.userAvatar);
        HttpUtils.loadCurrentUserAvatar(this, userAvatar,iv_mine_pic);
        TextView txt_ranking_contribute = (TextView) findViewById(R.id.txt_ranking_contribute);
        txt_ranking_contribute.setText(String.valueOf(DataStoreUtil.getInt(this,DataStoreUtil.totalExperience)));
    }

    private void initData() {
        showLoadingProgress();
        long uid = DataStoreUtil.getLong(this,"userid");
        // The Retrofit callbacks update views directly, so they rely on Android delivery on the
        // main thread.
        HttpUtils.getApiServer().getRankList(String.valueOf(uid)).enqueue(new Callback<RankingInfo>() {
            @Override
            public void onResponse(Response<RankingInfo> response) {
                RankingInfo rankingInfo = response.body();
                // A null body, as Retrofit gives for a non-success status, is treated like a
                // failure and leaves rankListAdapter null.
                if(rankingInfo == null){
                    hideLoadingProgress();
                    toastInfo("加载数据错误，请稍后重试");
                }else{
                    tv_nickname.setText(rankingInfo.getUser().getNickname());
                    tv_pank.setText(String.valueOf(rankingInfo.getRanking()));
                    // The adapter is created only here, and onClick uses it to tell whether the
                    // ranking has loaded.
                    rankListAdapter = new RankListAdapter(rankingInfo.getRankingUsers(), RankingActivity.this);
                    mine_lv.setAdapter(rankListAdapter);
                    hideLoadingProgress();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideLoadingProgress();
                toastInfo("加载数据错误，请稍后重试");
            }
        });
    }

    private void bindListener() {
        findViewById(R.id.btn_titleBar_back).setOnClickListener(this);
        btn_pa_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_titleBar_back:
                finish();
                break;
            case R.id.btn_pa_share:
                // With no loaded ranking there is nothing to share, so the load error is shown
                // again.
                if(rankListAdapter == null){
                    toastInfo("加载数据错误，请稍后重试");
                    break;
                }
                // The screen is captured before the dialog is shown, so the dialog does not appear
                // in the capture.
                BitmapUtils.screenshot(RankingActivity.this);
                ShareDialog shareDialog = new ShareDialog(RankingActivity.this);
                shareDialog.show();
                break;
        }
    }
}
