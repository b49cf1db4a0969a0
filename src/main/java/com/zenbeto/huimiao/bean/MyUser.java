/*
 * Holds one user record, a fan string and a list of wrong-word records, all reachable through
 * public fields as well as through getters and setters. The nested entity classes are plain field
 * carriers. Each one implements Serializable, so a whole MyUser can go through Java serialization,
 * provided the List assigned to wrongWord is serializable too.
 */
package com.zenbeto.huimiao.bean;

import java.io.Serializable;
import java.util.List;

public class MyUser implements Serializable{

    public UserEntity user;
    public String fan;
    public List<WrongWordEntity> wrongWord;

    public void setFan(String fan) {
        this.fan = fan;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setWrongWord(List<WrongWordEntity> wrongWord) {
        this.wrongWord = wrongWord;
    }

    public String getFan() {
        return fan;
    }

    public UserEntity getUser() {
        return user;
    }

    public List<WrongWordEntity> getWrongWord() {
        return wrongWord;
    }

    /**
     * A flat record of profile, progress and contact fields with no logic. Numeric fields default
     * to 0 and string fields to null until they are assigned.
     */
    public static class UserEntity implements Serializable {
        public int id;
        public String username;
        public String password;
        public String nickname;
        public String createTime;
        public String updateTime;
        public int sex;
        public int age;
        public int experience;
        public String roleId;
        public int continueDay;
        public String szschool;
        public String szdepartment;
        public String szmajor;
        public String szregion;
        public String surplusOne;
        public String surplusTwo;
        public String surplusThree;
        public String address;
        public String email;
        public String phone;
        public String imagePath;
        public int totalDay;
        public String totalWord;
        public String feedBack;
    }

    /**
     * Its field names are camel-case counterparts of the wrong_word columns that ReviewFragment
     * queries: insert_time, user_id, word_id and surplus_one.
     */
    public static class WrongWordEntity implements Serializable {
        public int id;
        public String insertTime;
        public int userId;
        public int wordId;
        public String surplusOne;
        public String surplusTwo;
        public String surplusThree;
    }
}
