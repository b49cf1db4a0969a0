package com.zenbeto.huimiao.bean;

import java.util.List;

/**
 * A saved list of words to study.
 */
public class StudyWordListBean {
    public List<WordInfo> wordInfoList;
}
