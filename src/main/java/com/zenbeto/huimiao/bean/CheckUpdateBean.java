package com.zenbeto.huimiao.bean;

/**
 * Reply of the update check. appVersion has the form "d.d.d" and downloadLink may list several
 * mirrors separated by "|".
 */
public class CheckUpdateBean {
    public CheckUpdateData data;

    public static class CheckUpdateData {
        public String appVersion;
        /**
         * Split on "|" for each mirror; String.split takes a regex, so escape it.
         */
        public String downloadLink;
        public String appVersionSummary;
        public boolean mustUpdate;
    }
}
