package com.zenbeto.huimiao.bean;

import java.util.List;

/**
 * Words the plan study has added, with the date each was added.
 */
public class NewStudyWordListBean {
    public List<NewStudyWord> newStudyWordList;

    /**
     * Not static, so creating one takes an enclosing NewStudyWordListBean instance.
     */
    public class NewStudyWord {
        public String wordName;
        public String date;

        public NewStudyWord(String wordName, String date) {
            this.wordName = wordName;
            this.date = date;
        }
    }
}
