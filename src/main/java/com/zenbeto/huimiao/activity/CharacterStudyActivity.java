/*
 * Builds the word list and mode before the inherited CutWordListActivity.onCreate reads them, so
 * every step here must come before super.onCreate. The list starts at the user's total studied
 * count and holds the daily plan count. Both counts are read from preferences keyed by the user id
 * and book id joined as strings, so user 12 with book 3 uses the key "123".
 */
package com.zenbeto.huimiao.activity;

import android.os.Bundle;

import com.zenbeto.huimiao.bean.StudyWordListBean;
import com.zenbeto.huimiao.dao.WordDaoImpl;
import com.zenbeto.huimiao.utils.BaseUtils;
import com.zenbeto.huimiao.utils.DataStoreUtil;
import com.zenbeto.huimiao.utils.SharePreferencesUtils;

/**
 * 人物刷词：与按计划学习相同的下一批单词（从已学总数起，取每日计划数），以 STUDY_MODE_CHARACTER 走切词列表和测试。
 */
public class CharacterStudyActivity extends CutWordListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        long userId = DataStoreUtil.getLong(this, DataStoreUtil.userid);
        long bookId = DataStoreUtil.getLong(this, DataStoreUtil.CurrentBookId);
        SharePreferencesUtils sharePreferencesUtils = new SharePreferencesUtils(this, String.valueOf(userId).concat(String.valueOf(bookId)));
        StudyWordListBean studyWordListBean = new StudyWordListBean();
        studyWordListBean.wordInfoList = new WordDaoImpl(this).getStudyWordList(
                sharePreferencesUtils.getInt(SharePreferencesUtils.TOTAL_STUDY_WORD_NUM),
                sharePreferencesUtils.getInt(SharePreferencesUtils.PLAN_WORD_NUM),
                DataStoreUtil.getString(this, DataStoreUtil.BOOKNAME));
        BaseUtils.saveStudyWordList(this, studyWordListBean);
        sharePreferencesUtils.putData(SharePreferencesUtils.STUDY_PROGRESS, -1);
        // The mode goes into this activity's own intent, where CutWordListActivity.onCreate reads
        // it as studyMode and later forwards it to the test.
        getIntent().putExtra("studyMode", BaseUtils.STUDY_MODE_CHARACTER);
        super.onCreate(savedInstanceState);
    }
}
