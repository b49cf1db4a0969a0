package com.zenbeto.huimiao.bean;

import java.util.List;

/**
 * The user record of the login reply; the same class carries the user's study counters in the
 * app data.
 */
public class UserBean {
    public long id;
    public String username;
    public String password;
    public String nickname;
    public int sex;
    public int age;
    public String address;
    public String szschool;
    public int experience;
    public long totalDay;
    public Avatar avatar;
    public long totalStudyTime;
    public int rightAnswerNum;
    public int wrongAnswerNum;
    /**
     * Seven entries in the app data, oldest date first.
     */
    public List<DayStudy> studyWordNumList;

    /**
     * The avatar lies at savepath + "/" + newname.
     */
    public static class Avatar {
        /**
         * Path and file name are kept apart; join them with "/".
         */
        public String savepath;
        public String newname;
    }

    /**
     * Number of words studied on one date.
     */
    public static class DayStudy {
        public String date;
        public int studyNum;
    }
}
