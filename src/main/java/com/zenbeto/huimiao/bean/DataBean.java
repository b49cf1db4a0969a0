package com.zenbeto.huimiao.bean;

import com.zenbeto.huimiao.base.BaseBean;

/**
 * Reply of the app data request. otherData is the Base64 JSON of a LocalDataBean.
 */
public class DataBean extends BaseBean {
    public AppData data;

    /**
     * The stored app data; platform names the system that uploaded it ("Android" or "iOS").
     */
    public static class AppData {
        public int dataVersion;
        /**
         * Decode the Base64 first, then parse the JSON as a LocalDataBean.
         */
        public String otherData;
        public String platform;
    }
}
