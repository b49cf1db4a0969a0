/*
 * Shows a chapter's title and background, with buttons to study, open a test or go back, and no
 * task pager. onCreate finds the background view, then initView finds the other views and attaches
 * listeners, then initData reads the stored chapter id and sets the title and background. initData
 * needs the views from both earlier steps.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.DataStoreUtil;

public class TaskAnotherActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_title;
    private TextView study;
    private TextView emigrated;
    private LinearLayout iv_back_main;
    private ImageView bg_taskAnother;
    private String taskNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskother);
        // Looked up before initData, which loads the chapter background into it.
        bg_taskAnother = (ImageView) findViewById(R.id.bg_taskAnother);
        initView();
        initData();

    }

    private void initData() {
        long newChapterid = DataStoreUtil.getLong(this, DataStoreUtil.selectChapter);
        logInfo("==newChapterid:" + newChapterid);
        // Stored id minus 7, grouped in bands of ten with each multiple of ten kept in the lower
        // band. For example, stored id 27 gives 20, which falls in the second band, so the title
        // ends with 第20关. Values outside -9 to 70 match no branch and set no background.
        long chaptercountid = newChapterid - 7;
        if (chaptercountid / 10 == 0 || chaptercountid == 10) {
            taskNickName = "景诺学院";
            setTaskBackGround(R.drawable.taskother_bg1);
        } else if (chaptercountid / 10 == 1 || chaptercountid == 20) {
            taskNickName = "迷雾森林";
            setTaskBackGround(R.drawable.taskother_bg2);
        } else if (chaptercountid / 10 == 2 || chaptercountid == 30) {
            taskNickName = "海滨迷城";
            setTaskBackGround(R.drawable.taskother_bg3);
        } else if (chaptercountid / 10 == 3 || chaptercountid == 40) {
            taskNickName = "如烟幻世";
            setTaskBackGround(R.drawable.taskother_bg4);
        } else if (chaptercountid / 10 == 4 || chaptercountid == 50) {
            taskNickName = "楼兰幻境";
            setTaskBackGround(R.drawable.taskother_bg5);
        } else if (chaptercountid / 10 == 5 || chaptercountid == 60) {
            taskNickName = "银月神殿";
            setTaskBackGround(R.drawable.taskother_bg6);
        } else if (chaptercountid / 10 == 6 || chaptercountid == 70) {
            taskNickName = "时光沙漏";
            setTaskBackGround(R.drawable.taskother_bg7);
        }
        taskNickName = taskNickName + "-" + "第" +
                chaptercountid + "关";
        tv_title.setText(taskNickName);
    }

    private void setTaskBackGround(int drawableId) {
        // Passes the drawable id and the target view to HttpUtils.loadImage.
        HttpUtils.loadImage(this, drawableId, bg_taskAnother);
    }

    private void initView() {
        study = (TextView) findViewById(R.id.btn_study);
        tv_title = (TextView) findViewById(R.id.tv_title);
        emigrated = (TextView) findViewById(R.id.btn_emigrated);
        iv_back_main = (LinearLayout) findViewById(R.id.btn_titleBar_back);
        // Listeners are attached here, after every view that can be clicked has been found.
        addListener();
    }

    private void addListener() {
        study.setOnClickListener(this);
        emigrated.setOnClickListener(this);
        iv_back_main.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_emigrated: // 移民
                Intent intent_emigrate = new Intent(this, TestActivity.class);
                startActivityForResult(intent_emigrate, 0);
                break;
            case R.id.btn_study: // 学习
                // No task id is stored here before the study screen opens.
                Intent intent_study = new Intent(this, CutWordListActivity.class);
                intent_study.putExtra("isUnitStudy",true);
                startActivityForResult(intent_study, 0);
                break;
            case R.id.btn_titleBar_back: // 返回
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from both launched screens only go to the base class; nothing on this screen is
        // refreshed.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
