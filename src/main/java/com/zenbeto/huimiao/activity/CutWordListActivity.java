/*
 * Shows a word list in a RecyclerView and lets the user toggle a cut mode, in which the adapter
 * shows check boxes. It then starts TestActivity with the cut words. isUnitStudy picks the source:
 * either the saved plan list, or a unit's words chosen by current book id and chapter. For plan
 * study the remaining words are saved back before the test, because the test reads that saved
 * list. Every request code except 17, including the test's 1, ends this screen.
 */
package com.zenbeto.huimiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenbeto.huimiao.R;
import com.zenbeto.huimiao.adapter.CutWordListAdapter;
import com.zenbeto.huimiao.base.BaseActivity;
import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.bean.WordInfo;
import com.zenbeto.huimiao.dao.NmetDaoImpl;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.testactvity.TestActivity;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;

import java.util.ArrayList;

/**
 * 切词列表：计划(studyMode)或单元(isUnitStudy)的单词，可切掉已会的词，再进入测试。
 * The test's result (4370/isComplete for the home tab, taskComplete/completeNum for TaskActivity)
 * is handed on to whoever started this screen.
 */
public class CutWordListActivity extends BaseActivity implements View.OnClickListener {

    /** Read by CutWordListAdapter. */
    public boolean isUnitStudy;
    /**
     * Stays -1 when the intent carries no mode; here it is only forwarded to TestActivity.
     */
    public int studyMode;
    private RecyclerView list_cutWord;
    private TextView btn_cutWord_cut;
    private CutWordListAdapter adapter;
    /**
     * Starts false, so check boxes are hidden until the cut button is pressed; each press flips
     * it.
     */
    private boolean isCutting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_word_list);
        isUnitStudy = getIntent().getBooleanExtra("isUnitStudy", false);
        studyMode = getIntent().getIntExtra("studyMode", -1);
        list_cutWord = (RecyclerView) findViewById(R.id.list_cutWord);
        btn_cutWord_cut = (TextView) findViewById(R.id.btn_cutWord_cut);
        btn_cutWord_cut.setOnClickListener(this);
        findViewById(R.id.btn_cutWord_test).setOnClickListener(this);
        list_cutWord.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CutWordListAdapter(this, getWordList());
        list_cutWord.setAdapter(adapter);
    }

    /** The same words TestActivity will ask. */
    private ArrayList<WordInfo> getWordList() {
        if (!isUnitStudy) {
            return new ArrayList<>(BaseUtils.getStudyWordList(this).wordInfoList);
        }
        // In unit study the current book id picks the source. Book 1 reads the word DAO and book 3
        // the Nmet DAO, each by the chosen task as parent id. Any other book reads words by
        // BOOKNAME and selectChapter minus 7, so a stored 15 asks for 8.
        long role = DataStoreUtil.getLong(this, DataStoreUtil.CurrentBookId);
        long taskId = DataStoreUtil.getLong(this, DataStoreUtil.CHOOSETASK);
        if (role == 1L) {
            return new ArrayList<>(new WordDaoImpl(this).getWordsFromPid(taskId));
        } else if (role == 3L) {
            return new ArrayList<>(new NmetDaoImpl(this).getWordsFromPid(taskId));
        }
        return new WordDaoImpl(this).getWordsFromOtherPid(DataStoreUtil.getString(this, DataStoreUtil.BOOKNAME),
                DataStoreUtil.getLong(this, DataStoreUtil.selectChapter) - 7);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cutWord_cut:
                isCutting = !isCutting;
                btn_cutWord_cut.setText(isCutting ? "完成" : "切词");
                // The same flag drives the button text and the check boxes, so they cannot get out
                // of step.
                adapter.showHideCheckBox(isCutting);
                break;
            case R.id.btn_cutWord_test:
                if (!isUnitStudy) { // the quiz reads the saved plan list: it keeps only the words left
                    StudyWordListBean studyWordListBean = new StudyWordListBean();
                    studyWordListBean.wordInfoList = adapter.getList_adapter();
                    BaseUtils.saveStudyWordList(this, studyWordListBean);
                }
                Intent intent = new Intent(this, TestActivity.class);
                intent.putExtra("cutWords", adapter.getCutWords());
                intent.putExtra("studyMode", studyMode);
                // HomePageFragment may pass -1 (no progress); the test starts at 0 then.
                intent.putExtra("index", Math.max(getIntent().getIntExtra("index", 0), 0));
                // Request code 1 is handled by the else branch of onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 274 of request 17 acts, scrolling to the returned index, or to 0 when the
        // extra is missing.
        if (requestCode == 17) {
            if (resultCode == 274) {
                list_cutWord.scrollToPosition(data.getIntExtra("index", 0));
            }
        } else {
            // Whatever the test returns, including a cancel with null data, is passed on unchanged
            // and this screen closes.
            setResult(resultCode, data);
            finish();
        }
    }
}
