/*
 * Shows one word's details: its name, phonetic text, translation and up to three example sentences
 * with translations, plus a button that speaks it. onCreate binds the views, applies the
 * background, reads the word id and the current book id from DataStoreUtil, and loads the WordInfo
 * from the DAO chosen by book. Book 3 fills only the first example pair; every other book fills
 * all three. Both the back button and the system back key finish with the same slide-down exit.
 */
package com.zenbeto.huimiao.testactvity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.NmetDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.http.HttpUtils;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.TextUtils;
import com.zenbeto.huimiao.utils.WordSpeaker;

/**
 * Description：单词解析 Activity
 */
public class AnalyzeActivity extends BaseActivity {

    @BindView(R.id.btn_analyze_back)
    ImageButton btnAnalyzeBack;
    @BindView(R.id.tv_analyze_wordname)
    TextView tvAnalyzeWordname;
    @BindView(R.id.btn_analyze_sound)
    ImageButton btnAnalyzeSound;
    @BindView(R.id.tv_analyze_wordtrans)
    TextView tvAnalyzeWordtrans;
    @BindView(R.id.tv_analyze_wordtrans_2)
    TextView tvAnalyzeWordtrans2;
    @BindView(R.id.tv_analyze_wordexample1)
    TextView tvAnalyzeWordexample1;
    @BindView(R.id.tv_analyze_wordexample_tran1)
    TextView tvAnalyzeWordexampleTran1;
    @BindView(R.id.tv_analyze_wordexample2)
    TextView tvAnalyzeWordexample2;
    @BindView(R.id.tv_analyze_wordexample_tran2)
    TextView tvAnalyzeWordexampleTran2;
    @BindView(R.id.tv_analyze_wordexample3)
    TextView tvAnalyzeWordexample3;
    @BindView(R.id.tv_analyze_wordexample_tran3)
    TextView tvAnalyzeWordexampleTran3;
    @BindView(R.id.tv_analyze_wordsound)
    TextView tvAnalyzeWordsound;
    @BindView(R.id.bg_analyze)
    ImageView bg_analyze;
    @BindView(R.id.rl_analyze_content)
    RelativeLayout rl_analyze_content;
    @BindView(R.id.tv_analyze_wordexample)
    TextView tvAnalyzeWordexample;

    private WordSpeaker wordSpeaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analyze);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because setBackGroundColor loads an image into bg_analyze,
        // which is null until binding.
        setBackGroundColor(rl_analyze_content);
        wordSpeaker = new WordSpeaker(this);

        //根据传过来的id以及bookId查询该单词的详细信息
        long wid = DataStoreUtil.getLong(getApplicationContext(), "jiexi");
        WordInfo wordInfo;
        //课本
        long bookId = DataStoreUtil.getLong(getApplicationContext(), "CurrentBookId");
        // Only book 3 reads NmetDaoImpl; book 1 and any other id, such as 2, read WordDaoImpl.
        if (bookId == 1) {
            wordInfo = new WordDaoImpl(getApplicationContext()).getWordInfoFromId(wid);
        } else if (bookId == 3) {
            wordInfo = new NmetDaoImpl(getApplicationContext()).getWordInfoFromId(wid);
        } else {
            wordInfo = new WordDaoImpl(getApplicationContext()).getWordInfoFromId(wid);
        }
        // The id must match a word in the chosen DAO, because wordInfo is used from here on
        // without a null check; the name prepared here is what the sound button speaks.
        wordSpeaker.prepareSpeaker(wordInfo.wname);
        tvAnalyzeWordname.setText(wordInfo.wname);
        tvAnalyzeWordsound.setText(wordInfo.wsoundm);
        tvAnalyzeWordtrans2.setText(wordInfo.wtrans);

        // Book 3 blanks the second and third example slots so they show nothing; in both branches
        // getExampleSpan builds each sentence's text from the sentence and the word name.
        if (bookId == 3) {
            tvAnalyzeWordexample1.setText(TextUtils.getExampleSpan(wordInfo.wexamp, wordInfo.wname));
            tvAnalyzeWordexampleTran1.setText(wordInfo.wex_tr);
            tvAnalyzeWordexample2.setText("");
            tvAnalyzeWordexampleTran2.setText("");
            tvAnalyzeWordexample3.setText("");
            tvAnalyzeWordexampleTran3.setText("");
        } else {
            tvAnalyzeWordexample1.setText(TextUtils.getExampleSpan(wordInfo.wexamp, wordInfo.wname));
            tvAnalyzeWordexampleTran1.setText(wordInfo.wex_tr);
            tvAnalyzeWordexample2.setText(TextUtils.getExampleSpan(wordInfo.wexamp2, wordInfo.wname));
            tvAnalyzeWordexampleTran2.setText(wordInfo.wex_tr2);
            tvAnalyzeWordexample3.setText(TextUtils.getExampleSpan(wordInfo.wexamp3, wordInfo.wname));
            tvAnalyzeWordexampleTran3.setText(wordInfo.wex_tr3);
        }
    }

    /**
     * 设置背景色
     */
    private void setBackGroundColor(RelativeLayout rl) {
        // The stored theme id is compared with R.style.NightTheme; in night mode the background is
        // plain black, no image is loaded, and studyMode is not read.
        if (DataStoreUtil.getInt(getApplicationContext(), DataStoreUtil.CHANGETHEME) == R.style.NightTheme) {
            //背景色
            rl.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            //背景图片
            int res_id = DataStoreUtil.getInt(AnalyzeActivity.this, DataStoreUtil.BACKGROUND_DRAWABLE);
            // A stored value of 0 means no background was chosen, so bg_unit_1 is used.
            if (res_id != 0) {
                HttpUtils.loadImage(AnalyzeActivity.this, res_id, bg_analyze);
            } else {
                HttpUtils.loadImage(AnalyzeActivity.this, R.drawable.bg_unit_1, bg_analyze);
            }
            // Gets -1 when the Intent has no studyMode extra.
            int studyMode = getIntent().getIntExtra("studyMode", -1);
            //检测的是汉字或计划模式
            if (studyMode == BaseUtils.STUDY_MODE_CHARACTER | studyMode == BaseUtils.STUDY_MODE_PLAN) {
                rl.setBackgroundColor(Color.parseColor("#d4edd0"));
            }
        }
    }

    @OnClick({R.id.btn_analyze_back, R.id.btn_analyze_sound})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_analyze_back:
                finish();
                // Passing 0 as the enter animation means only the slide-down exit plays;
                // onBackPressed repeats this so both ways out look the same.
                overridePendingTransition(0,R.anim.slide_bottom_out);
                break;
            case R.id.btn_analyze_sound:
                wordSpeaker.speak();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling so the system back key uses the same slide-down exit
        // as the back button.
        finish();
        overridePendingTransition(0,R.anim.slide_bottom_out);
    }

}
