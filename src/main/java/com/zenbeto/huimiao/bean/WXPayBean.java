package com.zenbeto.huimiao.bean;

import com.zenbeto.huimiao.base.BaseBean;

/**
 * Reply of the order request: the fields the WeChat payment request is built from.
 */
public class WXPayBean extends BaseBean {
    public Data data;

    public static class Data {
        public String partnerid;
        public String prepayid;
        public String sign;
        public String noncestr;
        /**
         * Kept as text, the form the WeChat payment request takes.
         */
        public String timestamp;
    }
}
