/*
 * Read-only holder for the ranking reply. The fields are private and the class has no setters or
 * constructor, so only reflection can fill them, as a JSON mapper does.
 */
package com.zenbeto.huimiao.bean;

import java.util.List;

/**
 * Reply of the ranking request: the user, the user's rank and the ranked users in rank order.
 */
public class RankingInfo {
    private RankingUser user;
    private int ranking;
    private List<RankingUser> rankingUsers;

    public RankingUser getUser() {
        return user;
    }

    public int getRanking() {
        return ranking;
    }

    public List<RankingUser> getRankingUsers() {
        return rankingUsers;
    }

    /**
     * Shared shape for the user and for each list entry: nickname, image path, experience points
     * and total days.
     */
    public static class RankingUser {
        private String nickname;
        private String imagePath;
        private int experience;
        private int totalDay;

        public String getNickname() {
            return nickname;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getExperience() {
            return experience;
        }

        public int getTotalDay() {
            return totalDay;
        }
    }
}
