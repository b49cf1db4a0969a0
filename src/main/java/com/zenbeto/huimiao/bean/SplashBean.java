package com.zenbeto.huimiao.bean;

/**
 * Reply of the start-up data request: the splash advert.
 */
public class SplashBean {
    public Data data;

    public static class Data {
        public Ad ad;
    }

    public static class Ad {
        public String id;
        public String img;
        public String url;
        public int type;
    }
}
